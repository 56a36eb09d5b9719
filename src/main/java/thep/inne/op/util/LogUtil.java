/*
 * Writes a debug line under this class's name, printing a null message as "null".
 */
package thep.inne.op.util;

import android.util.Log;

public class LogUtil {

    public static void log(String msg) {
        Log.d(LogUtil.class.getSimpleName(), String.valueOf(msg));
    }
}
