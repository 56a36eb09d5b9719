/*
 * Thin wrappers over utilcodex BarUtils; init and initSdk do the same thing.
 */
package thep.inne.op.util;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;

// Status-bar helpers
public class SdkInitializer {

    public static void init(Activity activity) {
        // Makes the status bar transparent so the content draws beneath it.
        BarUtils.transparentStatusBar(activity);
    }

    public static void initSdk(Activity activity) {
        BarUtils.transparentStatusBar(activity);
    }

    public static void setStatusBarVisibility(Activity activity, boolean visible) {
        BarUtils.setStatusBarVisibility(activity, visible);
    }

    public static void setStatusBarLightMode(Activity activity, boolean lightMode) {
        BarUtils.setStatusBarLightMode(activity, lightMode);
    }

    /**
     * Height in pixels, read from the system resources.
     */
    public static int getStatusBarHeight() {
        return BarUtils.getStatusBarHeight();
    }
}
