/*
 * Request body that adds an adLocationCode string to the m field inherited from BaseRequest.
 */
package we.f.iok.bean.net_ask;

public class AdSouceRequest extends BaseRequest {
    private String adLocationCode;

    public void setAdLocationCode(String adLocationCode) {
        this.adLocationCode = adLocationCode;
    }
}
