package thep.inne.op.util;

import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

import thep.inne.op.ads.CurrentActivityTracker;

/**
 * Reports the app's current locale from its resource configuration.
 */
public class LocaleHelper {

    // The locale of the app's current configuration
    public static Locale getCurrentLocale() {
        Configuration configuration = CurrentActivityTracker.getApplication().getResources().getConfiguration();
        // Android 7 brought a locale list; its first entry is the primary locale, which matches
        // the single field used before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }
}
