package thep.inne.op.util;

import android.app.Activity;

public class ActivityUtils {

    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    // The top activity of this process that is alive, or null
    public static Activity findTopActivity() {
        return com.blankj.utilcode.util.ActivityUtils.getTopActivity();
    }
}
