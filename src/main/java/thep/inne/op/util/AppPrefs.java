/*
 * Typed static reads and writes on one SharedPreferences file named after the package, reached
 * through CurrentActivityTracker's application. The typed putters use apply() unless setFlag has
 * turned on the shared commitMode. putStringFlagged chooses per call. A read that hits a
 * ClassCastException returns the default.
 */
package thep.inne.op.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import thep.inne.op.ads.CurrentActivityTracker;

// The app's preferences; a read returns the default where the stored value has another type
public class AppPrefs {
    // When true, puts are written with commit() (synchronously) instead of apply()
    private static boolean commitMode;

    private static SharedPreferences getPrefs() {
        Application app = CurrentActivityTracker.getApplication();
        // Fetched on every access rather than cached here; the file is private to this app.
        return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    private static void save(SharedPreferences.Editor editor, boolean commit) {
        if (commit) {
            // commit blocks until the disk write ends and returns success, which is ignored here;
            // apply queues the write and returns at once.
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static void setFlag(boolean commit) {
        // Global for the whole process: it affects every later putString, putInt, putLong,
        // putFloat and putBoolean, but not putStringFlagged.
        commitMode = commit;
    }

    public static void putStringFlagged(String key, String value, boolean commit) {
        save(getPrefs().edit().putString(key, value), commit);
    }

    public static String getString(String key, String defValue) {
        try {
            return getPrefs().getString(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putString(String key, String value) {
        save(getPrefs().edit().putString(key, value), commitMode);
    }

    public static int getInt(String key, int defValue) {
        try {
            return getPrefs().getInt(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putInt(String key, int value) {
        save(getPrefs().edit().putInt(key, value), commitMode);
    }

    public static long getLong(String key, long defValue) {
        try {
            return getPrefs().getLong(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putLong(String key, long value) {
        save(getPrefs().edit().putLong(key, value), commitMode);
    }

    public static float getFloat(String key, float defValue) {
        try {
            return getPrefs().getFloat(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putFloat(String key, float value) {
        save(getPrefs().edit().putFloat(key, value), commitMode);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        try {
            return getPrefs().getBoolean(key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }

    public static void putBoolean(String key, boolean value) {
        save(getPrefs().edit().putBoolean(key, value), commitMode);
    }
}
