/*
 * Anything that can present itself over a given Activity.
 */
package thep.inne.op.dialog;

import android.app.Activity;

public interface Displayable {
    void show(Activity activity);
}
