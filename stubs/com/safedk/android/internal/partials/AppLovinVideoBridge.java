// Stand-in for SafeDK's AppLovinVideoBridge: its String(byte[], charset) wrapper, as the plain constructor.
package com.safedk.android.internal.partials;

import java.io.UnsupportedEncodingException;

public class AppLovinVideoBridge {
    public static String stringInit(byte[] bytes, String charsetName) throws UnsupportedEncodingException {
        return new String(bytes, charsetName);
    }
}
