/*
 * Static readers of device, network, battery, install and locale state, each read straight from an
 * Android system service, Settings or the JVM defaults. Several return 1 or 0 instead of a
 * boolean. The two methods with a which parameter choose between a pair of values. None of them
 * checks permissions: the telephony and Wi-Fi readers call their services directly.
 */
package thep.inne.op.deviceinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

// Device readings for the device sign-up (PreferenceStore.saveDeviceInfo) and the request params
public class DeviceInfo {

    public static String getNetworkCountryIso(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The ISO country code of the registered mobile network, in lower case; it is empty when
        // no network is registered.
        return manager.getNetworkCountryIso();
    }

    // The device's Android id
    public static String getSystemStringSetting(Context context) {
        // On Android 8 and later the value differs per app signing key and per user.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static long getFirstInstallTime(Context context) {
        try {
            // Epoch milliseconds; 0 if the app's own package cannot be found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static long getLastUpdateTime(Context context) {
        try {
            // Same lookup as getFirstInstallTime; the two values are equal until the app is first
            // updated.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static long getElapsedRealtimeMillis() {
        // Milliseconds since boot, including time spent in deep sleep.
        return SystemClock.elapsedRealtime();
    }

    public static String getScreenDensity(Context context) {
        // The density as a float string, e.g. "2.75" on a 440 dpi screen (440 / 160).
        return String.valueOf(context.getResources().getDisplayMetrics().density);
    }

    // which: 1 the width, otherwise (2) the height, in pixels
    public static int getScreenDimension(Context context, int which) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Any which other than 1, not just 2, gives the height; both values follow the current
        // orientation.
        return which == 1 ? metrics.widthPixels : metrics.heightPixels;
    }

    // Percent
    public static int getBatteryLevel(Context context) {
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    // 1 when accessibility is on
    public static int isSecureSettingEnabled(Context context) {
        // 0 when the setting has never been written.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
    }

    // 1 when the device is plugged in; the sticky battery broadcast may be missing
    public static int isPluggedIn(Context context) {
        // A null receiver registers nothing; the call only returns the last sticky battery intent.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // EXTRA_PLUGGED is 0 on battery and a nonzero plug type for AC, USB or wireless, which is
        // folded into 1 here.
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0 ? 1 : 0;
    }

    public static String getDeviceMacAddress(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // On Android 6 and later this returns the fixed value "02:00:00:00:00:00", not the
        // hardware address.
        return manager.getConnectionInfo().getMacAddress();
    }

    // 1 when a network interface other than loopback is up
    public static int hasActiveNetworkInterface() {
        try {
            // Stops at the first match; a device with only loopback or no interfaces gives 0.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.isUp() && !networkInterface.isLoopback()) {
                    return 1;
                }
            }
        } catch (SocketException e) {
            // A failed enumeration counts as having no interface.
            return 0;
        }
        return 0;
    }

    // The country of the default locale
    public static String getNetworkCountryIso2() {
        // This reads the JVM default locale, not the network: e.g. "US" for en_US, and empty for a
        // language-only locale.
        return Locale.getDefault().getCountry();
    }

    public static String getTimeZoneName() {
        // A zone id such as "Europe/Berlin".
        return TimeZone.getDefault().getID();
    }

    public static String getDefaultValue() {
        return "";
    }

    public static String getDeviceModel(Context context) {
        // The context is not used; the model comes from Build.
        return Build.MODEL;
    }

    public static int getDeviceRamMb(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        // totalMem in bytes divided by 1,048,576 and truncated, e.g. 3,900,000,000 bytes gives
        // 3719.
        return (int) (info.totalMem / (1024 * 1024));
    }

    // which: 1 the SSID, otherwise (2) the BSSID of the current Wi-Fi connection
    public static String getWifiInfo(Context context, int which) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = manager.getConnectionInfo();
        // A valid UTF-8 SSID comes wrapped in double quotes; any which other than 1 gives the
        // BSSID.
        return which == 1 ? info.getSSID() : info.getBSSID();
    }

    // 1 when an HTTP proxy is set
    public static int isProxyEnabled(Context context) {
        // The context is not used; the value comes from the JVM's http.proxyHost property.
        return TextUtils.isEmpty(System.getProperty("http.proxyHost")) ? 0 : 1;
    }

    // 1 when USB debugging is on
    public static int isAdbEnabled(Context context) {
        // 0 when the setting has never been written.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
    }

    // "WIFI", "MOBILE", ...; empty with no active network
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    public static int getCurrentHourOfDay() {
        // Hour on the 24-hour clock (0 to 23) in the default time zone.
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
