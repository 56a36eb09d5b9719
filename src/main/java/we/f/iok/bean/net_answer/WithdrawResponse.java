/*
 * Read-only withdraw state: a double account balance, an int level and a list of Amount entries.
 * Nothing can be set through its own methods, and the list getter returns the stored reference
 * itself.
 */
package we.f.iok.bean.net_answer;

import java.util.List;

public class WithdrawResponse {
    private double accountDollar;
    private int level;
    private List<Amount> amounts;

    public double getAccountDollar() {
        return accountDollar;
    }

    public int getLevel() {
        return level;
    }

    public List<Amount> getAmounts() {
        return amounts;
    }

    /**
     * One selectable amount: amount and unit strings plus a RuleGroup holding button toast text;
     * WithdrawGearWindow.setAmount displays its amount string.
     */
    public static class Amount {
        private String amount;
        private String unit;
        private RuleGroup ruleGroup;

        public String getAmount() {
            return amount;
        }

        public String getUnit() {
            return unit;
        }

        public RuleGroup getRuleGroup() {
            return ruleGroup;
        }
    }

    public static class RuleGroup {
        private String btn_toast;

        public String getBtn_toast() {
            return btn_toast;
        }
    }
}
