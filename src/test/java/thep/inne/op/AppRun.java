/*
 * Shared test harness. One RewardServer is started per JVM when the class first loads, with
 * reward.server set to its url. It also offers helpers to reset static state, launch the launcher
 * activity, drive the main looper until quiet and render the screen as text. Tests call reset in
 * @Before, then act, and call settle before reading the server's request list or the script's
 * evaluated calls. The server and its recorded requests outlive every test, so callers compare
 * counts rather than expect zero.
 */
package thep.inne.op;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import rewardserver.RewardServer;

/**
 * Runs the app as Android would under Robolectric: the reward server stand-in on loopback (the app's NetRequest
 * is pointed at it by the reward.server setting), the launcher activity, then the main looper until the screen
 * settles, time-outs included.
 */
public class AppRun {
    public static final RewardServer server = startServer();

    private static RewardServer startServer() {
        try {
            RewardServer server = new RewardServer();
            System.setProperty("reward.server", server.url());
            return server;
        } catch (Exception e) {
            // A failed start is rethrown unchecked, which fails class initialization; every later
            // use of AppRun in that JVM then errors too.
            throw new IllegalStateException(e);
        }
    }

    // Static state of the app and the stand-ins goes back to how a fresh process has it.
    public static void reset() {
        thep.inne.op.constants.AppConfig.isWhiteBao = false;
        // useNewReward defaults to true here; tests that need the old path set it false
        // themselves.
        thep.inne.op.constants.AppConfig.useNewReward = true;
        thep.inne.op.constants.AppConfig.enabled = true;
        org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.evaluated.clear();
        org.cocos2dx.javascript.SDKWrapper.getInstance().calls.clear();
        thep.inne.op.ads.AdManager.sdkInitialized.set(false);
        thep.inne.op.ads.AdManager.placements.clear();
        // The instance is nulled so no state from an earlier test survives in the old singleton.
        thep.inne.op.ads.AdManager.instance = null;
        thep.inne.op.ads.RewardManager.profitCache.clear();
        thep.inne.op.ads.CurrentActivityTracker.currentActivity = null;
        thep.inne.op.deviceinfo.NotificationHelper.instance = null;
        thep.inne.op.deviceinfo.ClickThrottle.lastClickTime = 0;
        com.adjust.sdk.Adjust.config = null;
        // Only the reference is cleared; a dialog left from an earlier test is not dismissed.
        we.f.iok.window.NetErrorWindow.dialog = null;
    }

    /**
     * Finds the launcher activity through the package manager from the manifest instead of naming
     * a class. It builds that activity with the same intent, runs setup (create, start, resume)
     * and settles. get(0) throws if no launcher activity is declared.
     */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        // The class name makes the intent explicit, so the activity receives the intent a launcher
        // tap would deliver.
        main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main);
        controller.setup();
        settle();
        return controller.get();
    }

    // Runs the main looper, with the background requests, until nothing more is due within the next 5 s.
    public static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long quiet = 0;
        // Stops after 5 consecutive quiet rounds or 200 rounds in total. The 50 ms sleeps put the
        // worst case at about 200 × 50 = 10 s.
        for (int round = 0; round < 200 && quiet < 5; round++) {
            looper.idle();
            // A real sleep lets background request threads finish and post their results to the
            // main looper.
            Thread.sleep(50);
            // Work still pending after idle means the round is not quiet, and the streak restarts.
            if (!looper.isIdle()) {
                quiet = 0;
                continue;
            }
            Duration next = looper.getNextScheduledTaskTime();
            // Quiet when nothing is scheduled (zero time) or the next task is over 5000 ms away.
            // Example: a task due at uptime + 1200 ms is not quiet, so the branch below advances
            // 1200 ms.
            if (next.isZero() || next.toMillis() - android.os.SystemClock.uptimeMillis() > 5000) {
                quiet++;
            } else {
                // The shadow clock is advanced exactly to the next task so timeouts fire; max(0,
                // …) covers a task whose time has already passed.
                looper.idleFor(Duration.ofMillis(Math.max(0, next.toMillis() - android.os.SystemClock.uptimeMillis())));
                quiet = 0;
            }
        }
    }

    /**
     * Only Robolectric's latest dialog is checked; an older dialog still showing behind it is not
     * returned.
     */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    // What the screen shows: the activity, any window over it, their texts and buttons.
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("activity ").append(activity.getClass().getName()).append('\n');
        describe(activity.getWindow().getDecorView(), out, "  ");
        Dialog dialog = shownDialog();
        if (dialog != null) {
            out.append("window over it\n");
            describe(dialog.getWindow().getDecorView(), out, "  ");
        }
        return out.toString();
    }

    /**
     * Depth-first walk in child order; a view that is not VISIBLE prunes its whole subtree. The
     * indent is passed on unchanged, so nested views print at the same depth.
     */
    private static void describe(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText is a TextView subclass, so it is excluded here and handled by the next branch.
        // Buttons and clickable TextViews print as [button] even when their text is empty.
        if (view instanceof TextView && !(view instanceof android.widget.EditText)) {
            String text = ((TextView) view).getText().toString();
            if (view instanceof Button || view.isClickable()) out.append(indent).append("[button] ").append(text).append('\n');
            else if (!text.isEmpty()) out.append(indent).append(text).append('\n');
        } else if (view instanceof android.widget.EditText) {
            out.append(indent).append("[input] ").append(((TextView) view).getHint()).append('\n');
        } else if (!(view instanceof ViewGroup)) {
            out.append(indent).append('<').append(view.getClass().getSimpleName()).append(">\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out, indent);
            }
        }
    }
}
