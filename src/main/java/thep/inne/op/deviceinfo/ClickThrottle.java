/*
 * Flags a call as a rapid click when it comes within intervalMillis of the previous call.
 */
package thep.inne.op.deviceinfo;

public class ClickThrottle {
    public static long lastClickTime = 0;
    public static int intervalMillis = 400; // 默认 400 毫秒

    // 判断是否是快速点击
    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        boolean isRapid = (currentTime - lastClickTime) <= intervalMillis;
        // Updated even on rapid calls, so taps every 300 ms all count as rapid.
        lastClickTime = currentTime;
        return isRapid;
    }

}
