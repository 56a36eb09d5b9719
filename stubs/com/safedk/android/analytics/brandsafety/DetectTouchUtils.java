// Stand-in for SafeDK's DetectTouchUtils: the touch hook does nothing here.
package com.safedk.android.analytics.brandsafety;

import android.view.MotionEvent;

public class DetectTouchUtils {
    public static void activityOnTouch(String sdkPackageName, MotionEvent event) {
    }
}
