/*
 * Parsed ad-source answer with a list of SourceInfo entries and a free-form target map; both are
 * null when absent from the JSON.
 */
package we.f.iok.bean.net_answer;

import java.util.List;
import java.util.Map;

public class AdSouceResponse {
    private List<SourceInfo> sourceInfoList;
    private Map<String, Object> target;

    public List<SourceInfo> getSourceInfoList() {
        return sourceInfoList;
    }

    public Map<String, Object> getTarget() {
        return target;
    }
}
