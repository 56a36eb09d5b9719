/*
 * Keeps a process-wide reference to the latest live Activity, fed by lifecycle callbacks, and
 * gives static access to it and to the Application held by AppHolder. getCurrentActivity returns
 * the stored Activity if ActivityUtils reports it alive. Otherwise it falls back to
 * ActivityUtils.findTopActivity and caches that result. It throws when neither lookup gives a live
 * activity. The holder is created lazily by whichever static method runs first.
 */
package thep.inne.op.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicReference;

import thep.inne.op.app.AppHolder;
import thep.inne.op.util.ActivityUtils;
import thep.inne.op.util.LogUtil;
import thep.inne.op.strings.StringResolver;

public class CurrentActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = StringResolver.resolve("", "");
    /**
     * Null until first use; updateCurrentActivity, clearActivity and getCurrentActivity each
     * create it on demand.
     */
    public static AtomicReference<Activity> currentActivity;

    public static void updateCurrentActivity(Activity activity) {
        // Activities that are finishing or destroyed are skipped, so updates never replace the
        // stored one with an activity that is going away.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (currentActivity == null) {
            currentActivity = new AtomicReference<>();
        }
        currentActivity.set(activity);
    }

    public static void clearActivity(Activity activity) {
        if (currentActivity == null) {
            currentActivity = new AtomicReference<>();
        }
        if (currentActivity.get() != null) {
            // The reference is cleared only when the destroyed activity is the stored one;
            // destroying a background activity leaves the current one in place.
            if (activity != null && activity.hashCode() == currentActivity.get().hashCode() && currentActivity.get().equals(activity)) {
                currentActivity.set(null);
            }
        }
    }

    public static Application getApplication() {
        return AppHolder.getApplication();
    }

    public static Context getContext() {
        return AppHolder.getApplication();
    }

    public static Activity getCurrentActivity() throws Exception {
        if (currentActivity == null) {
            currentActivity = new AtomicReference<>();
        }
        // For example, after the stored activity was destroyed, get() returns null, and the code
        // falls through to the top-activity lookup.
        if (ActivityUtils.isAlive(currentActivity.get())) {
            return currentActivity.get();
        }
        Activity topActivity = ActivityUtils.findTopActivity();
        if (!ActivityUtils.isAlive(topActivity)) {
            LogUtil.log(TAG);
            // This is a checked Exception, so every caller has to handle the case where no live
            // activity exists.
            throw new Exception(StringResolver.resolve("", ""));
        }
        currentActivity.set(topActivity);
        return topActivity;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Creation, pause, save-state and resume all refresh the reference; start and stop leave
        // it unchanged.
        updateCurrentActivity(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        clearActivity(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        updateCurrentActivity(activity);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        updateCurrentActivity(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        updateCurrentActivity(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }
}
