// Stand-in for the Cocos2d-x engine's Cocos2dxHelper: runOnGLThread only.
// There is no GL thread here, so the task runs on the main thread.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
