/*
 * Parsed base-info answer carrying location entries, an AppInfo block and an interval.
 */
package we.f.iok.bean.net_answer;

import java.util.List;
import we.f.iok.bean.work.BILocation;

public class BaseInfoResponse {
    private List<BILocation> locationInfoList;
    private AppInfo appInfo;
    /**
     * 0 when the answer omits the field.
     */
    private int healthIntervalTime;

    public List<BILocation> getLocationInfoList() {
        return locationInfoList;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public int getHealthIntervalTime() {
        return healthIntervalTime;
    }

    public static class AppInfo {
        /**
         * false when the answer omits the field; the private fields have no setters and are filled
         * in by parsing.
         */
        private boolean enAdjust;

        public boolean isEnAdjust() {
            return enAdjust;
        }
    }
}
