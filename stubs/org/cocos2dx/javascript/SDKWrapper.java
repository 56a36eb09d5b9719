// Stand-in for the Cocos2d-x JS template's SDKWrapper: hands the activity's lifecycle to the SDK classes.
// There are no SDK classes here: it records the name of each call it gets in `calls`.
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class SDKWrapper {
    private static SDKWrapper instance;

    /**
     * Only this stub has this list; nothing clears it, so names pile up across tests for the
     * single instance.
     */
    public final List<String> calls = new ArrayList<>();

    public static SDKWrapper getInstance() {
        if (instance == null) {
            instance = new SDKWrapper();
        }
        return instance;
    }

    public void init(Context context) {
        calls.add("init");
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        calls.add("setGLSurfaceView");
    }

    public void onResume() {
        calls.add("onResume");
    }

    public void onPause() {
        calls.add("onPause");
    }

    public void onDestroy() {
        calls.add("onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult");
    }

    public void onNewIntent(Intent intent) {
        calls.add("onNewIntent");
    }

    public void onRestart() {
        calls.add("onRestart");
    }

    public void onStop() {
        calls.add("onStop");
    }

    public void onBackPressed() {
        calls.add("onBackPressed");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        calls.add("onConfigurationChanged");
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        calls.add("onRestoreInstanceState");
    }

    public void onSaveInstanceState(Bundle outState) {
        calls.add("onSaveInstanceState");
    }

    public void onStart() {
        calls.add("onStart");
    }
}
