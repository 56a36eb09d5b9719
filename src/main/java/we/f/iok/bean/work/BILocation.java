/*
 * Mutable holder of one adLocationCode string, the same field name AdSouceRequest carries.
 */
package we.f.iok.bean.work;

public class BILocation {
    private String adLocationCode;

    public String getAdLocationCode() {
        return adLocationCode;
    }

    public void setAdLocationCode(String adLocationCode) {
        this.adLocationCode = adLocationCode;
    }
}
