/*
 * Keeps at most one loading dialog, in the static dialog field. show first dismisses any current
 * dialog. It then builds a non-cancelable one over the activity that CurrentActivityTracker
 * reports, and hide dismisses and clears it.
 */
package we.f.iok.window;

import android.app.Dialog;

import com.megan.lucky.balls.R;

import thep.inne.op.ads.CurrentActivityTracker;

/**
 * A loading indicator over the current activity while a request runs.
 */
public class LoadingWindow {
    public static Dialog dialog;

    public static void show() {
        try {
            hide();
            dialog = new Dialog(CurrentActivityTracker.getCurrentActivity());
            dialog.setContentView(R.layout.loading_window);
            dialog.setCancelable(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hide() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
