// Stand-in for the Cocos2d-x engine's Cocos2dxJavascriptJavaBridge: evalString only.
// No script engine here: it logs the script and keeps it in `evaluated`.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> evaluated = new ArrayList<>();

    public static int evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", "evalString: " + value);
        evaluated.add(value);
        return 0;
    }
}
