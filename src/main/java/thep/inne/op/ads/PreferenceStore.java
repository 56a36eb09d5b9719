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

    public static String GetVal() {
        return AppPrefs.getString(StringResolver.resolve("", ""), "");
    }


    public static String GetPrefs() {
        return AppPrefs.getString(StringResolver.resolve("", ""), StringResolver.resolve("", ""));
    }

    public static void SetIntPrefs(int val) {
        AppPrefs.putInt(StringResolver.resolve("", ""), val);
    }

    public static int GetCount() {
        return AppPrefs.getInt(StringResolver.resolve("", ""), 0);
    }

    public static void IncrementCount() {
        AppPrefs.putInt(StringResolver.resolve("", ""), GetCount() + 1);
    }

    public static void IncrementIntPref() {
        int count = AppPrefs.getInt(StringResolver.resolve("", ""), 0);
        AppPrefs.putInt(StringResolver.resolve("", ""), count + 1);
    }

    public static void SetPrefs(String val) {
        AppPrefs.putString(StringResolver.resolve("", ""), val);
    }


    public static void SetStringPrefs() {
        AppPrefs.putString(StringResolver.resolve("", ""), UUID.randomUUID().toString());
    }


    // Returns the stored id, creating and saving a random one when none exists yet.
    public static String GetStringPrefs() {

        String prefs = AppPrefs.getString(StringResolver.resolve("", ""), "");
        if (TextUtils.isEmpty(prefs)) {
            prefs = UUID.randomUUID().toString();
            AppPrefs.putString(StringResolver.resolve("", ""), prefs);
        }
        return prefs;
    }

    public static void SetTimestampPrefs(long pref) {
        if (pref != 0L) {

            AppPrefs.putLong(StringResolver.resolve("", ""), pref);
            SetLongPrefs(TimeFormatter.parse(TimeFormatter.format(pref, StringResolver.resolve("", "")),
                    StringResolver.resolve("", "")));
        }
    }

    public static String GetTimestampPref() {
        return StringResolver.resolve("", "");
    }

    public static void SetLongPrefs(long pref) {

        AppPrefs.putLong(StringResolver.resolve("", ""), pref);

    }

    public static void SetTallyPref(int pref) {

        AppPrefs.putInt(StringResolver.resolve("", ""), pref);
    }

    public static int GetTallyPref() {
        return AppPrefs.getInt(StringResolver.resolve("", ""), 0);
    }

    public static void IncrementTallyPref() {
        AppPrefs.putInt(StringResolver.resolve("", ""), GetTallyPref() + 1);
    }

    public static void SetBooleanPrefs(boolean pref) {

        AppPrefs.putBoolean(StringResolver.resolve("", ""), pref);
    }

    public static boolean GetBooleanPrefs() {
        return AppPrefs.getBoolean(StringResolver.resolve("", ""), false);
    }

    public static int GetIntPrefs() {
        return AppPrefs.getInt(StringResolver.resolve("", ""), 0);
    }

    public static String GetPrefs2() {
        return AppPrefs.getString(StringResolver.resolve("", ""), StringResolver.resolve("", ""));
    }

    public static void SetNonEmptyPrefs(String currentLocale) {
        if (!TextUtils.isEmpty(currentLocale)) {
            AppPrefs.putString(StringResolver.resolve("", ""), currentLocale);
        }
    }

    public static String GetPrefs3() {
        return AppPrefs.getString(StringResolver.resolve("", ""), StringResolver.resolve("", ""));
    }

    public static int GetUIpref() {
        return AppPrefs.getInt(StringResolver.resolve("", ""), 1);
    }

    public static String GetIntPrefs1() {
        return AppPrefs.getString(StringResolver.resolve("", ""), CurrentActivityTracker.getApplication().getString(R.string.bl));
    }

    public static void SetPref3(int val) {
        AppPrefs.putInt(StringResolver.resolve("", ""), val);
    }

    public static String GetGSFID() {
        return AppPrefs.getString(StringResolver.resolve("", ""), "");
    }

    public static void SetGSFID(String currentLocale) {
        if (!TextUtils.isEmpty(currentLocale)) {
            AppPrefs.putString(StringResolver.resolve("", ""), currentLocale);
        }
    }

    public static String GetKillprefCID() {
        return AppPrefs.getString(StringResolver.resolve("", ""), CurrentActivityTracker.getApplication().getString(R.string.ak));
    }

    public static void SetKillprefCID(String gsfId) {
        AppPrefs.putString(StringResolver.resolve("", ""), gsfId);
    }

    public static int GetPowerOption() {
        return AppPrefs.getInt(StringResolver.resolve("", ""), 105);
    }

    // Stores a snapshot of device and app information in the preferences.
    public static void SaveData() {
        Application app = CurrentActivityTracker.getApplication();
        AppPrefs.putString(StringResolver.resolve("", ""), DeviceInfo.getNetworkCountryIso(app));

        // Android version
        AppPrefs.putString(StringResolver.resolve("", ""), StringResolver.resolve("", "") + Build.VERSION.RELEASE);

        AppPrefs.putString(StringResolver.resolve("", ""), DeviceInfo.getSystemStringSetting(app));

        AppPrefs.putLong(StringResolver.resolve("", ""), DeviceInfo.getFirstInstallTime(app));
        AppPrefs.putLong(StringResolver.resolve("", ""), DeviceInfo.getLastUpdateTime(app));

        AppPrefs.putLong(StringResolver.resolve("", ""), DeviceInfo.getElapsedRealtimeMillis());

        AppPrefs.putString(StringResolver.resolve("", ""), DeviceInfo.getScreenDensity(app));

        AppPrefs.putInt(StringResolver.resolve("", ""), DeviceInfo.getScreenDimension(app, 2));
        AppPrefs.putInt(StringResolver.resolve("", ""), DeviceInfo.getScreenDimension(app, 1));

        AppPrefs.putInt(StringResolver.resolve("", ""), DeviceInfo.getBatteryLevel(app));

        AppPrefs.putBoolean(StringResolver.resolve("", ""), !(DeviceInfo.isSecureSettingEnabled(app) != 1));

        AppPrefs.putBoolean(StringResolver.resolve("", ""), !(DeviceInfo.isPluggedIn(app) != 1));

        AppPrefs.putString(StringResolver.resolve("", ""), DeviceInfo.getDeviceMacAddress(app));

        AppPrefs.putInt(StringResolver.resolve("", ""), DeviceInfo.hasActiveNetworkInterface());

        AppPrefs.putString(StringResolver.resolve("", ""), DeviceInfo.getNetworkCountryIso2());
        if (StringResolver.resolve("", "").equalsIgnoreCase(StringResolver.resolve("", ""))) {
            AppPrefs.putString(StringResolver.resolve("", ""), AppPrefs.getString(StringConstants.decodedC, DeviceInfo.getNetworkCountryIso2()));
        }

        AppPrefs.putString(StringResolver.resolve("", ""), DeviceInfo.getTimeZoneName());

        // Current locale language
        AppPrefs.putString(StringResolver.resolve("", ""), LocaleHelper.getCurrentLocale().getLanguage());
        // City and country stay empty when no location is known
        String city = "";
        String country = "";
        LocationLookup.Location location = LocationLookup.current();
        if (location != null) {
            city = location.getCity();
            country = location.getCountry();
        }
        String cityAndCountry = String.format(StringResolver.resolve("", ""), city, country);
        AppPrefs.putString(StringResolver.resolve("", ""), cityAndCountry);

        AppPrefs.putString(StringResolver.resolve("", ""), DeviceInfo.getDefaultValue());
        AppPrefs.putString(StringResolver.resolve("", ""), DeviceInfo.getDeviceModel(app));

        AppPrefs.putInt(StringResolver.resolve("", ""), DeviceInfo.getDeviceRamMb(app));

        AppPrefs.putString(StringResolver.resolve("", ""), DeviceInfo.getWifiInfo(app, 1));

        AppPrefs.putString(StringResolver.resolve("", ""), DeviceInfo.getWifiInfo(app, 2));

        AppPrefs.putBoolean(StringResolver.resolve("", ""), (DeviceInfo.isProxyEnabled(app) != 1 ? false : true));


    }

    public static void SetPrefs3(String urlString) {
        AppPrefs.putString(StringResolver.resolve("", ""), urlString);
    }

    public static String GetPrefs4() {
        return AppPrefs.getString(StringResolver.resolve("", ""), "");
    }

    public static boolean isFName() {
        return AppPrefs.getBoolean(StringResolver.resolve("", ""), false);
    }

    public static void SetIntPrefs1(int pref) {
        AppPrefs.putInt(StringResolver.resolve("", ""), pref);
    }

    public static String GetStringValue() {
        return AppPrefs.getString(StringResolver.resolve("", ""), "");
    }

    public static String GetDoubleValue() {
        return AppPrefs.getString(StringResolver.resolve("", ""), StringResolver.resolve("", ""));
    }

    public static void SetNonEm1(String currentLocale) {
        if (!TextUtils.isEmpty(currentLocale)) {
            AppPrefs.putString(StringResolver.resolve("", ""), currentLocale);
        }
    }

    public static void SetIntPrefs4(int val) {
        AppPrefs.putInt(StringResolver.resolve("", ""), val);
    }

    // Adds the given amount to the stored value; an unparsable stored value is skipped.
    public static void SetDoublePref(double pref) {
        try {
            pref += Double.parseDouble(GetDoubleValue());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        SetDoubleValue("" + pref);
    }

    public static void SetDoubleValue(String val) {
        AppPrefs.putString(StringResolver.resolve("", ""), val);
    }

    public static void SetNonEmptyPrefs6(String currentLocale) {
        if (!TextUtils.isEmpty(currentLocale)) {
            AppPrefs.putString(StringResolver.resolve("", ""), currentLocale);
            return;
        }
        String stored = GetPrefs3();
        String mapped;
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

    public static void SetPref7(boolean val) {
        AppPrefs.putBoolean(StringResolver.resolve("", ""), val);
    }
}
