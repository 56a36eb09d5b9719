/*
 * Parent of every request type here except ReqestObject; holds one string, m.
 */
package we.f.iok.bean.net_ask;

public class BaseRequest {
    private String m;

    public void setM(String m) {
        this.m = m;
    }
}
