/*
 * Mutable app settings: channel, app code, version code and name, app name and a debug flag, each
 * with a getter and a setter. Every field starts at its Java default until set. A reader that runs
 * before the bean is filled sees null strings, a version code of 0 and debug as false.
 */
package we.f.iok.bean.work;

public class DefaultConfigBean {
    private String channel;
    private String appCode;
    private int appVersionCode;
    private String appVersionName;
    private String appName;
    private boolean debug;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
