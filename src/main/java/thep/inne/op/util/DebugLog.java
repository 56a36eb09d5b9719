/*
 * Prints log messages through one static Config that holds an on/off switch, a tag and a priority;
 * log and logValue print the same way.
 */
package thep.inne.op.util;

import android.util.Log;

public class DebugLog {
    /**
     * Shared by every caller, so a change made through getConfig applies to all later messages.
     */
    private static final Config config = new Config();

    public static Config getConfig() {
        return config;
    }

    public static void log(String msg) {
        config.print(msg);
    }

    public static void logValue(String value) {
        config.print(value);
    }

    public static class Config {
        private boolean enabled = true;
        private String tag = DebugLog.class.getSimpleName();
        /**
         * Priority passed to Log.println; DEBUG unless changed.
         */
        private int logLevel = Log.DEBUG;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setLogLevel(int logLevel) {
            this.logLevel = logLevel;
        }

        /**
         * Accepts a mode and ignores it.
         */
        public void setMode(int mode) {
        }

        // Logged values may be null (a failed decryption), which Log.println refuses
        void print(String msg) {
            if (enabled) {
                Log.println(logLevel, tag, String.valueOf(msg));
            }
        }
    }
}
