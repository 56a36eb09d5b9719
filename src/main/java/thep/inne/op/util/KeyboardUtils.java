package thep.inne.op.util;

import android.app.Activity;

/**
 * Hides the soft keyboard of the given activity through utilcodex.
 */
public class KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(activity);
    }
}
