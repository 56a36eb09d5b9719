/*
 * Wraps AppPrefs with static getters and setters, and each one resolves its preference key through
 * StringResolver.resolve at call time instead of keeping keys in fields. The counters are
 * read-modify-write pairs of getInt and putInt. saveDeviceInfo gathers values from DeviceInfo,
 * LocaleHelper and LocationLookup and writes them in one pass. A few getters and saveDeviceInfo
 * rely on CurrentActivityTracker.getApplication() returning the running Application. The balance
 * is kept as text, and addToBalance parses it, adds to it and writes it back.
 */
package thep.inne.op.ads;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.megan.lucky.balls.R;

import java.util.UUID;

import thep.inne.op.constants.StringConstants;
import thep.inne.op.deviceinfo.DeviceInfo;
import thep.inne.op.strings.StringResolver;
import thep.inne.op.util.AppPrefs;
import thep.inne.op.util.LocaleHelper;
import thep.inne.op.util.LocationLookup;
import thep.inne.op.util.TimeFormatter;

public class PreferenceStore {

    public static String getStoredLabel() {
        // A key that has never been written yields an empty string rather than null.
        return AppPrefs.getString(StringResolver.resolve("", ""), "");
    }


    public static String getStorageKey() {
        // The fallback is also resolved text, so a missing entry returns that text instead of
        // null.
        return AppPrefs.getString(StringResolver.resolve("", ""), StringResolver.resolve("", ""));
    }

    public static void storeRetryCount(int val) {
        AppPrefs.putInt(StringResolver.resolve("", ""), val);
    }

    public static int getRetryCount() {
        // Defaults to 0, so a read before any storeRetryCount call gives 0, and
        // incrementRetryCount builds on that value.
        return AppPrefs.getInt(StringResolver.resolve("", ""), 0);
    }

    public static void incrementRetryCount() {
        // Reads through getRetryCount and writes the value plus one, so a stored 2 becomes 3 and
        // an unset counter becomes 1.
        AppPrefs.putInt(StringResolver.resolve("", ""), getRetryCount() + 1);
    }

    public static void incrementLaunchCount() {
        // With no stored value the default 0 is read, so the first call stores 1.
        int count = AppPrefs.getInt(StringResolver.resolve("", ""), 0);
        AppPrefs.putInt(StringResolver.resolve("", ""), count + 1);
    }

    public static void storeChannel(String val) {
        AppPrefs.putString(StringResolver.resolve("", ""), val);
    }


    public static void storeRandomUuid() {
        // Overwrites any existing id every time, unlike getOrCreateUuid, which writes only when
        // the stored value is empty.
        AppPrefs.putString(StringResolver.resolve("", ""), UUID.randomUUID().toString());
    }


    // Returns the stored id, creating and saving a random one when none exists yet.
    public static String getOrCreateUuid() {

        String prefs = AppPrefs.getString(StringResolver.resolve("", ""), "");
        // TextUtils.isEmpty treats both null and "" as absent, and in either case a fresh UUID is
        // generated, saved and returned in the same call.
        if (TextUtils.isEmpty(prefs)) {
            prefs = UUID.randomUUID().toString();
            AppPrefs.putString(StringResolver.resolve("", ""), prefs);
        }
        return prefs;
    }

    public static void storeTimestamp(long pref) {
        // Zero counts as no timestamp, so nothing is written and both stored longs keep their
        // previous values.
        if (pref != 0L) {

            AppPrefs.putLong(StringResolver.resolve("", ""), pref);
            // The timestamp is formatted with one resolved pattern and parsed back with another
            // through TimeFormatter, and SetLongPrefs stores the result under its own key, so how
            // much of the time survives depends on those patterns.
            SetLongPrefs(TimeFormatter.parse(TimeFormatter.format(pref, StringResolver.resolve("", "")),
                    StringResolver.resolve("", "")));
        }
    }

    public static String GetTimestampPref() {
        // Returns the resolved text itself and never reads a preference.
        return StringResolver.resolve("", "");
    }

    public static void SetLongPrefs(long pref) {

        AppPrefs.putLong(StringResolver.resolve("", ""), pref);

    }

    public static void storeNetErrorCount(int pref) {

        AppPrefs.putInt(StringResolver.resolve("", ""), pref);
    }

    public static int getNetErrorCount() {
        return AppPrefs.getInt(StringResolver.resolve("", ""), 0);
    }

    public static void incrementNetErrorCount() {
        AppPrefs.putInt(StringResolver.resolve("", ""), getNetErrorCount() + 1);
    }

    public static void storeEnabled(boolean pref) {

        AppPrefs.putBoolean(StringResolver.resolve("", ""), pref);
    }

    public static boolean getStoredEnabled() {
        return AppPrefs.getBoolean(StringResolver.resolve("", ""), false);
    }

    public static int getLevel() {
        return AppPrefs.getInt(StringResolver.resolve("", ""), 0);
    }

    public static String getStoredAppName() {
        return AppPrefs.getString(StringResolver.resolve("", ""), StringResolver.resolve("", ""));
    }

    public static void storeAttributionNetwork(String network) {
        // Null or empty values are ignored, so an earlier stored network survives.
        if (!TextUtils.isEmpty(network)) {
            AppPrefs.putString(StringResolver.resolve("", ""), network);
        }
    }

    public static String GetPrefs3() {
        return AppPrefs.getString(StringResolver.resolve("", ""), StringResolver.resolve("", ""));
    }

    public static int GetUIpref() {
        // Returns 1 when the key is unset.
        return AppPrefs.getInt(StringResolver.resolve("", ""), 1);
    }

    public static String getCurrencyUnit() {
        // The fallback is string resource R.string.bl of the current Application, so with nothing
        // stored the result follows the app's resources for the active locale.
        return AppPrefs.getString(StringResolver.resolve("", ""), CurrentActivityTracker.getApplication().getString(R.string.bl));
    }

    public static void storeAppVersionCode(int val) {
        AppPrefs.putInt(StringResolver.resolve("", ""), val);
    }

    public static String getUserId() {
        return AppPrefs.getString(StringResolver.resolve("", ""), "");
    }

    public static void storeUserId(String userId) {
        // Null or empty ids are skipped, which keeps any previously stored id.
        if (!TextUtils.isEmpty(userId)) {
            AppPrefs.putString(StringResolver.resolve("", ""), userId);
        }
    }

    public static String getLevelPrefix() {
        // Same fallback scheme as getCurrencyUnit, here with resource R.string.ak.
        return AppPrefs.getString(StringResolver.resolve("", ""), CurrentActivityTracker.getApplication().getString(R.string.ak));
    }

    public static void storeAppVersionName(String versionName) {
        // Stored as given, even when null or empty, unlike storeUserId.
        AppPrefs.putString(StringResolver.resolve("", ""), versionName);
    }

    public static int GetPowerOption() {
        // Returns 105 when the key is unset.
        return AppPrefs.getInt(StringResolver.resolve("", ""), 105);
    }

    // Stores a snapshot of device and app information in the preferences.
    public static void saveDeviceInfo() {
        // Values are written one at a time, so if a DeviceInfo call throws, the writes issued
        // before it remain and the later ones are skipped.
        Application app = CurrentActivityTracker.getApplication();
        AppPrefs.putString(StringResolver.resolve("", ""), DeviceInfo.getNetworkCountryIso(app));

        // Android version
        AppPrefs.putString(StringResolver.resolve("", ""), StringResolver.resolve("", "") + Build.VERSION.RELEASE);

        AppPrefs.putString(StringResolver.resolve("", ""), DeviceInfo.getSystemStringSetting(app));

        AppPrefs.putLong(StringResolver.resolve("", ""), DeviceInfo.getFirstInstallTime(app));
        AppPrefs.putLong(StringResolver.resolve("", ""), DeviceInfo.getLastUpdateTime(app));

        AppPrefs.putLong(StringResolver.resolve("", ""), DeviceInfo.getElapsedRealtimeMillis());

        AppPrefs.putString(StringResolver.resolve("", ""), DeviceInfo.getScreenDensity(app));

        // Two screen dimensions go under separate keys, chosen by the second argument to
        // getScreenDimension.
        AppPrefs.putInt(StringResolver.resolve("", ""), DeviceInfo.getScreenDimension(app, 2));
        AppPrefs.putInt(StringResolver.resolve("", ""), DeviceInfo.getScreenDimension(app, 1));

        AppPrefs.putInt(StringResolver.resolve("", ""), DeviceInfo.getBatteryLevel(app));

        // DeviceInfo returns an int here, and only a value of exactly 1 is stored as true.
        AppPrefs.putBoolean(StringResolver.resolve("", ""), DeviceInfo.isSecureSettingEnabled(app) == 1);

        AppPrefs.putBoolean(StringResolver.resolve("", ""), DeviceInfo.isPluggedIn(app) == 1);

        AppPrefs.putString(StringResolver.resolve("", ""), DeviceInfo.getDeviceMacAddress(app));

        AppPrefs.putInt(StringResolver.resolve("", ""), DeviceInfo.hasActiveNetworkInterface());

        AppPrefs.putString(StringResolver.resolve("", ""), DeviceInfo.getNetworkCountryIso2());
        // When the two resolved strings match ignoring case, the write just made is replaced with
        // the value stored under StringConstants.decodedC, falling back on a fresh
        // getNetworkCountryIso2() result.
        if (StringResolver.resolve("", "").equalsIgnoreCase(StringResolver.resolve("", ""))) {
            AppPrefs.putString(StringResolver.resolve("", ""), AppPrefs.getString(StringConstants.decodedC, DeviceInfo.getNetworkCountryIso2()));
        }

        AppPrefs.putString(StringResolver.resolve("", ""), DeviceInfo.getTimeZoneName());

        // Current locale language
        AppPrefs.putString(StringResolver.resolve("", ""), LocaleHelper.getCurrentLocale().getLanguage());
        // City and country stay empty when no location is known
        String city = "";
        String country = "";
        // If no location is available, city and country stay "" and the formatted string is built
        // from empty parts.
        LocationLookup.Location location = LocationLookup.current();
        if (location != null) {
            city = location.getCity();
            country = location.getCountry();
        }
        // Uses String.format with a resolved pattern, so placeholders beyond the two supplied
        // arguments would throw and extra arguments would be ignored.
        String cityAndCountry = String.format(StringResolver.resolve("", ""), city, country);
        AppPrefs.putString(StringResolver.resolve("", ""), cityAndCountry);

        AppPrefs.putString(StringResolver.resolve("", ""), DeviceInfo.getDefaultValue());
        AppPrefs.putString(StringResolver.resolve("", ""), DeviceInfo.getDeviceModel(app));

        AppPrefs.putInt(StringResolver.resolve("", ""), DeviceInfo.getDeviceRamMb(app));

        AppPrefs.putString(StringResolver.resolve("", ""), DeviceInfo.getWifiInfo(app, 1));

        AppPrefs.putString(StringResolver.resolve("", ""), DeviceInfo.getWifiInfo(app, 2));

        AppPrefs.putBoolean(StringResolver.resolve("", ""), DeviceInfo.isProxyEnabled(app) == 1);


    }

    public static void storeAppCode(String appCode) {
        AppPrefs.putString(StringResolver.resolve("", ""), appCode);
    }

    public static String GetPrefs4() {
        return AppPrefs.getString(StringResolver.resolve("", ""), "");
    }

    public static boolean isFName() {
        return AppPrefs.getBoolean(StringResolver.resolve("", ""), false);
    }

    public static void storeLevel(int pref) {
        AppPrefs.putInt(StringResolver.resolve("", ""), pref);
    }

    public static String GetStringValue() {
        return AppPrefs.getString(StringResolver.resolve("", ""), "");
    }

    public static String getBalanceText() {
        return AppPrefs.getString(StringResolver.resolve("", ""), StringResolver.resolve("", ""));
    }

    public static void storeAttributionAdgroup(String adgroup) {
        // Null or empty adgroups are skipped, which keeps the previous value.
        if (!TextUtils.isEmpty(adgroup)) {
            AppPrefs.putString(StringResolver.resolve("", ""), adgroup);
        }
    }

    public static void storeHealthInterval(int val) {
        AppPrefs.putInt(StringResolver.resolve("", ""), val);
    }

    // Adds the given amount to the stored value; an unparsable stored value is skipped.
    public static void addToBalance(double amount) {
        try {
            // Any parse failure is caught, including the NullPointerException Double.parseDouble
            // throws for null, and amount is then left unchanged: a stored "12.5" plus 2.5 writes
            // "15.0", but a stored "abc" plus 2.5 writes "2.5".
            amount += Double.parseDouble(getBalanceText());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Concatenation uses Double.toString, so whole numbers gain ".0" and large values switch
        // to exponent form such as "1.0E7", which parseDouble can still read back.
        storeBalanceText("" + amount);
    }

    public static void storeBalanceText(String val) {
        AppPrefs.putString(StringResolver.resolve("", ""), val);
    }

    public static void storeCurrencyUnit(String unit) {
        // A non-empty unit is stored directly and the method returns, so the mapping below runs
        // only when the caller passes null or "".
        if (!TextUtils.isEmpty(unit)) {
            AppPrefs.putString(StringResolver.resolve("", ""), unit);
            return;
        }
        String stored = GetPrefs3();
        String mapped;
        // Compares the GetPrefs3 value case-insensitively against three resolved strings in order;
        // the first match chooses its replacement, and anything else gets the final resolved
        // default.
        if (stored.equalsIgnoreCase(StringResolver.resolve("", ""))) {
            mapped = StringResolver.resolve("", "");
        } else if (stored.equalsIgnoreCase(StringResolver.resolve("", ""))) {
            mapped = StringResolver.resolve("", "");
        } else if (stored.equalsIgnoreCase(StringResolver.resolve("", ""))) {
            mapped = StringResolver.resolve("", "");
        } else {
            mapped = StringResolver.resolve("", "");
        }

        AppPrefs.putString(StringResolver.resolve("", ""), mapped);
    }

    public static void storeAudit(boolean val) {
        AppPrefs.putBoolean(StringResolver.resolve("", ""), val);
    }
}
