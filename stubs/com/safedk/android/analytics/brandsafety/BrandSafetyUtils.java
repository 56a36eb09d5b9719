// Stand-in for SafeDK's BrandSafetyUtils: the ad-click hook does nothing here.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String sdkPackageName) {
    }
}
