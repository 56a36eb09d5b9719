/*
 * Wraps a list of ResponseParams key/value pairs; the getter hands back the same list reference.
 */
package we.f.iok.bean.net_answer;

import java.util.List;

public class PriceRule {
    private List<ResponseParams> responseParams;

    public List<ResponseParams> getResponseParams() {
        return responseParams;
    }
}
