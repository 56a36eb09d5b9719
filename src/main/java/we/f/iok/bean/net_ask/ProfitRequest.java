/*
 * Request body with a free-form String-to-Object map, stored by reference, not copied.
 */
package we.f.iok.bean.net_ask;

import java.util.Map;

public class ProfitRequest extends BaseRequest {
    private Map<String, Object> data;

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
