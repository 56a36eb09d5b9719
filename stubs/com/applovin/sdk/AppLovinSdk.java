// Stand-in for the AppLovin SDK's AppLovinSdk: one instance, initialized without reaching any server.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();

    public static AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        return instance;
    }

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
    }

    // Answers later on the main thread, as the SDK does.
    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration config);
    }
}
