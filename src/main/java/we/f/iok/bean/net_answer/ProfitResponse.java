/*
 * Read-only profit result: a double rewardDollar, int fields showAdv and isNew, and an extData
 * string. When Gson fills it from partial JSON, the absent fields keep Java defaults of 0 and
 * null.
 */
package we.f.iok.bean.net_answer;

public class ProfitResponse {
    private double rewardDollar;
    private int showAdv;
    private int isNew;
    private String extData;

    public double getRewardDollar() {
        return rewardDollar;
    }

    public int getShowAdv() {
        return showAdv;
    }

    public int getIsNew() {
        return isNew;
    }

    public String getExtData() {
        return extData;
    }
}
