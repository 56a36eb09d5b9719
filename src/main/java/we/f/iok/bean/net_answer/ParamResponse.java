/*
 * Read-only holder of a single data string, with no setter.
 */
package we.f.iok.bean.net_answer;

public class ParamResponse {
    private String data;

    public String getData() {
        return data;
    }
}
