/*
 * Read-only holder of a user id, a registration time and a PriceRule, with getters and no setters.
 */
package we.f.iok.bean.net_answer;

public class DataResponse {
    private String userId;
    private long registerTime;
    private PriceRule rules;

    public String getUserId() {
        return userId;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public PriceRule getRules() {
        return rules;
    }
}
