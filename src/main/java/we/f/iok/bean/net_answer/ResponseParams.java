/*
 * One key/value string pair in a PriceRule, readable only through getters.
 */
package we.f.iok.bean.net_answer;

public class ResponseParams {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
