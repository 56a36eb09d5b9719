// Stand-in for the AppLovin SDK's AppLovinSdkSettings: the settings the app gives the SDK.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkSettings {
    private boolean muted;
    private boolean verboseLogging;
    private boolean exceptionHandlerEnabled;
    private boolean locationCollectionEnabled;

    public AppLovinSdkSettings(Context context) {
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }

    public void setExceptionHandlerEnabled(boolean exceptionHandlerEnabled) {
        this.exceptionHandlerEnabled = exceptionHandlerEnabled;
    }

    public void setLocationCollectionEnabled(boolean locationCollectionEnabled) {
        this.locationCollectionEnabled = locationCollectionEnabled;
    }
}
