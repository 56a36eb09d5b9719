/*
 * Read-only holder of a single data string, the same shape as ParamResponse.
 */
package we.f.iok.bean.net_answer;

public class ZeusResponse {
    private String data;

    public String getData() {
        return data;
    }
}
