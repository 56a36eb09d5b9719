/*
 * Holds an account balance from a JSON answer; the balance is 0 when the field is absent.
 */
package we.f.iok.bean.net_answer;

public class AccountResponse {
    private double accountDollar;

    public double getAccountDollar() {
        return accountDollar;
    }
}
