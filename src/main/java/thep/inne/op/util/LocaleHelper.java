package thep.inne.op.util;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Build;

import java.util.Locale;

import thep.inne.op.ads.CurrentActivityTracker;

public class LocaleHelper {

    // The locale of the app's current configuration, or the default one when there is no app yet
    public static Locale getCurrentLocale() {
        Application app = CurrentActivityTracker.getApplication();
        if (app == null) {
            return Locale.getDefault();
        }
        Configuration configuration = app.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }
}
