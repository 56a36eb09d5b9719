/*
 * Follows LoadingWindow's single-dialog pattern, with a retry control. show reads the current
 * activity and dismisses any existing dialog. It then builds a non-cancelable error dialog whose
 * retry view calls the listener. dismiss closes that dialog and clears the static field, which
 * tests also null directly between runs.
 */
package we.f.iok.window;

import android.app.Activity;
import android.app.Dialog;

import com.megan.lucky.balls.R;

import thep.inne.op.ads.CurrentActivityTracker;

/**
 * Shown over the current activity when a request fails; its retry control hands on to the listener.
 */
public class NetErrorWindow {
    public static Dialog dialog;

    public interface OnRetryListener {
        void onRetry();
    }

    public static void show(final OnRetryListener listener) {
        try {
            Activity activity = CurrentActivityTracker.getCurrentActivity();
            dismiss();
            dialog = new Dialog(activity);
            dialog.setContentView(R.layout.net_error_window);
            dialog.setCancelable(false);
            // A click only calls the listener and does not close the dialog, so the listener
            // decides whether to call dismiss.
            dialog.findViewById(R.id.net_error_retry).setOnClickListener(v -> listener.onRetry());
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
