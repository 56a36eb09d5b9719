// Stand-in for the AppLovin SDK's AppLovinSdkSettings: the settings the app gives the SDK; there is no SDK to use them.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {

    public AppLovinSdkSettings(Context context) {
    }

    public void setMuted(boolean muted) {
    }

    public void setVerboseLogging(boolean verboseLogging) {
    }

    public void setExceptionHandlerEnabled(boolean exceptionHandlerEnabled) {
    }

    public void setLocationCollectionEnabled(boolean locationCollectionEnabled) {
    }
}
