package thep.inne.op.util;

import android.content.Intent;

import thep.inne.op.ads.CurrentActivityTracker;

public class IntentLauncher {

    // Started from the application context: the intent carries FLAG_ACTIVITY_NEW_TASK
    public static void launch(Intent intent) {
        CurrentActivityTracker.getApplication().startActivity(intent);
    }
}
