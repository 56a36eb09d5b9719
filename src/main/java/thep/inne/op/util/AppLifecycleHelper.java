/*
 * Adds one shared CurrentActivityTracker to the application's activity lifecycle callbacks, or
 * removes it, reaching the application through any of its activities.
 */
package thep.inne.op.util;

import android.app.Activity;

import thep.inne.op.ads.CurrentActivityTracker;

public class AppLifecycleHelper {
    /**
     * One instance for all calls, so unregister removes exactly what register added.
     */
    private static final CurrentActivityTracker tracker = new CurrentActivityTracker();

    public static void register(Activity activity) {
        activity.getApplication().registerActivityLifecycleCallbacks(tracker);
    }

    public static void unregister(Activity activity) {
        activity.getApplication().unregisterActivityLifecycleCallbacks(tracker);
    }
}
