/*
 * Stores whether a session is active as a boolean preference under a resolved key.
 */
package thep.inne.op.util;

import thep.inne.op.strings.StringResolver;

public class SessionManager {

    public static void setSessionActive(boolean active) {
        AppPrefs.putBoolean(StringResolver.resolve("", ""), active);
    }
}
