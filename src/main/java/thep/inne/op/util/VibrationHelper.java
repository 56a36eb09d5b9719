package thep.inne.op.util;

import android.content.Context;
import android.os.Vibrator;

import thep.inne.op.ads.CurrentActivityTracker;

/**
 * Vibrates through the application's Vibrator service, either for a duration or by a pattern.
 */
public class VibrationHelper {

    private static Vibrator getVibrator() {
        return (Vibrator) CurrentActivityTracker.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static void vibrate(long millis) {
        getVibrator().vibrate(millis);
    }

    // repeat: index in the pattern to repeat from, -1 for once
    public static void vibratePattern(long[] pattern, int repeat) {
        getVibrator().vibrate(pattern, repeat);
    }
}
