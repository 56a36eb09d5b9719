/*
 * Mutable ad placement record: a placement id, a source type, an id and a target map. The tests
 * register one in AdManager.placements under a resolved key. They then find the ad unit named by
 * its placementId ready, for example MaxRewardedAd "unit-r". The target map is stored by
 * reference.
 */
package we.f.iok.bean.work;

import java.util.Map;

public class TopOnPlacement {
    private String placementId;
    private String sourceType;
    private String id;
    private Map<String, Object> target;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Map<String, Object> getTarget() {
        return target;
    }

    public void setTarget(Map<String, Object> target) {
        this.target = target;
    }
}
