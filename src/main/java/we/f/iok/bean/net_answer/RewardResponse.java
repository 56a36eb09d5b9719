/*
 * Read-only reward result; unlike ProfitResponse, both dollar amounts here are kept as strings,
 * not numbers.
 */
package we.f.iok.bean.net_answer;

public class RewardResponse {
    private String rewardDollar;
    private String accountDollar;

    public String getRewardDollar() {
        return rewardDollar;
    }

    public String getAccountDollar() {
        return accountDollar;
    }
}
