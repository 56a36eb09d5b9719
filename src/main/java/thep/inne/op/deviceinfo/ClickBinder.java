/*
 * Attaches one click listener to views of the activity now in front, found by id. A null listener,
 * null or empty ids, and null entries are skipped.
 */
package thep.inne.op.deviceinfo;

import android.app.Activity;
import android.view.View;

import thep.inne.op.ads.CurrentActivityTracker;

public class ClickBinder {

    public static void bindClick(View.OnClickListener listener, Integer... ids) {
        if (listener == null) {
            return;
        }

        if (ids == null || ids.length < 1) {
            return;
        }

        for (Integer id : ids) {
            if (id != null) {
                try {
                    // A failure for one id, such as no tracked activity or a missing view, is
                    // printed and the loop goes on.
                    Activity activity = CurrentActivityTracker.getCurrentActivity();
                    View view = activity.findViewById(id);
                    view.setOnClickListener(listener);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

}
