/*
 * Sets up the Adjust SDK from a resolved app token and environment plus the secret values in
 * AppConfig. It then keeps Adjust informed of foreground and background changes through activity
 * lifecycle callbacks. Attribution updates from Adjust are passed on to RewardManager. Callers get
 * the one shared object through getInstance and call init with the Application, which registers
 * that object for lifecycle events.
 */
package thep.inne.op.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;

import thep.inne.op.util.AppPrefs;
import thep.inne.op.strings.StringResolver;
import thep.inne.op.constants.AppConfig;

public class AdjustTracker implements Application.ActivityLifecycleCallbacks, OnAttributionChangedListener {
    /**
     * Volatile, so the double-checked locking in getInstance never hands another thread a partly
     * constructed object.
     */
    public volatile static AdjustTracker instance;
    public static AdjustTracker getInstance() {
        if (instance == null) {
            synchronized (AdjustTracker.class) {
                // This second check inside the lock stops two threads that both passed the outer
                // check from each creating an instance.
                if (instance == null) {
                    instance = new AdjustTracker();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        String appToken = StringResolver.resolve("", "");
        StringResolver.resolve("", "");
        String environment = StringResolver.resolve("", "");
        AdjustConfig config = new AdjustConfig(application, appToken, environment);
        config.setAppSecret(
                AppConfig.ADJUST_SECRET_ID,
                AppConfig.ADJUST_INFO_1,
                AppConfig.ADJUST_INFO_2,
                AppConfig.ADJUST_INFO_3,
                AppConfig.ADJUST_INFO_4
        );
        // Allows the SDK to keep sending its queued data while the app is in the background.
        config.setSendInBackground(true);
        config.setLogLevel(LogLevel.ERROR);
        config.setOnAttributionChangedListener(this);
        // Adjust is created before this object is registered for lifecycle events, so the first
        // onResume call reaches an SDK that is already set up.
        Adjust.onCreate(config);
        application.registerActivityLifecycleCallbacks(this);
        EventReporter.reportDetail(StringResolver.resolve("", ""), "", "");
        // Saves a true flag in AppPrefs under a resolved key once setup has finished.
        AppPrefs.putBoolean(StringResolver.resolve("", ""), true);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The resume and pause pair is how Adjust learns about session starts and ends; the other
        // lifecycle hooks do nothing.
        Adjust.onResume();
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        Adjust.onPause();
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        RewardManager.reportAttribution(attribution);
    }
}
