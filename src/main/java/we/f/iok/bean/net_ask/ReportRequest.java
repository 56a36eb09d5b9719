/*
 * Report body with two free-form maps, extendParam and target. Both are stored by reference and
 * stay null if never set.
 */
package we.f.iok.bean.net_ask;

import java.util.Map;

public class ReportRequest extends BaseRequest {
    private Map<String, Object> extendParam;
    private Map<String, Object> target;

    public void setExtendParam(Map<String, Object> extendParam) {
        this.extendParam = extendParam;
    }

    public void setTarget(Map<String, Object> target) {
        this.target = target;
    }
}
