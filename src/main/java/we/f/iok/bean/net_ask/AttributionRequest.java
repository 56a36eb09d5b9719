/*
 * Request body carrying attribution details on top of BaseRequest's m field: install referrer, ad
 * group, ad id, campaign, click label, cost amount, currency and type, creative, event, network,
 * tracker name and token, deep-link url and a click time. It has setters only, so it is built up
 * field by field. Fields that are never set stay null.
 */
package we.f.iok.bean.net_ask;

public class AttributionRequest extends BaseRequest {
    private String fbInstallReferrer;
    private String adgroup;
    private String adid;
    private String campaign;
    private String clickLabel;
    /**
     * Boxed Double rather than double, so an unset cost stays null instead of becoming 0.0.
     */
    private Double costAmount;
    private String costCurrency;
    private String costType;
    private String creative;
    private String event;
    private String network;
    private String trackerName;
    private String trackerToken;
    private String deepLinkUrl;
    /**
     * The click time is kept as text, not as a number like DeviceRequest's long requestTime.
     */
    private String ggClickTime;

    public void setFbInstallReferrer(String fbInstallReferrer) {
        this.fbInstallReferrer = fbInstallReferrer;
    }

    public void setAdgroup(String adgroup) {
        this.adgroup = adgroup;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setClickLabel(String clickLabel) {
        this.clickLabel = clickLabel;
    }

    public void setCostAmount(Double costAmount) {
        this.costAmount = costAmount;
    }

    public void setCostCurrency(String costCurrency) {
        this.costCurrency = costCurrency;
    }

    public void setCostType(String costType) {
        this.costType = costType;
    }

    public void setCreative(String creative) {
        this.creative = creative;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setTrackerName(String trackerName) {
        this.trackerName = trackerName;
    }

    public void setTrackerToken(String trackerToken) {
        this.trackerToken = trackerToken;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    public void setGgClickTime(String ggClickTime) {
        this.ggClickTime = ggClickTime;
    }
}
