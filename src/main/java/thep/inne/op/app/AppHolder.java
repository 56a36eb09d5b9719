/*
 * An Application that stores itself in a static field as early as attachBaseContext, so other code
 * can reach it before onCreate. onCreate starts utilcodex. It then builds a config from resolved
 * channel and app codes, the app label, the debuggable flag and the package version, and hands it
 * to RewardManager. If the package lookup fails, only the version fields stay unset.
 */
package thep.inne.op.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.blankj.utilcode.util.Utils;

import thep.inne.op.ads.RewardManager;
import thep.inne.op.strings.StringResolver;

import we.f.iok.bean.work.DefaultConfigBean;

public class AppHolder extends Application {
    /**
     * Set before onCreate runs and never cleared.
     */
    public static Application application;

    public static Application getApplication() {
        return application;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        application = this;
        RewardManager.attachMultiDex(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // utilcodex tracks the activities from here on
        Utils.init(this);
        DefaultConfigBean configBean = new DefaultConfigBean();
        configBean.setChannel(StringResolver.resolve("", ""));
        configBean.setAppCode(StringResolver.resolve("", ""));
        configBean.setAppName(getApplicationInfo().loadLabel(getPackageManager()).toString());
        // Read from the installed package's debuggable flag, not from any build setting in code.
        configBean.setDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The int versionCode field, which holds the low 32 bits of the long version code on
            // newer Android.
            configBean.setAppVersionCode(info.versionCode);
            configBean.setAppVersionName(info.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        RewardManager.initConfig(this, configBean);
    }
}
