/*
 * Standalone record of an ad id, an int rType, a code id and a message. It does not extend
 * BaseRequest, so it has no m field.
 */
package we.f.iok.bean.net_ask;

public class ReqestObject {
    private String adId;
    private int rType;
    private String codeId;
    private String rMsg;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setrType(int rType) {
        this.rType = rType;
    }

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setrMsg(String rMsg) {
        this.rMsg = rMsg;
    }
}
