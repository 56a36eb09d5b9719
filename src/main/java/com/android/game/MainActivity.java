/*
 * Hosts the Cocos2d-x game as an Android activity and forwards its lifecycle, intent,
 * configuration and result callbacks to the SDKWrapper singleton. On creation it also sets up the
 * ad, reward and SDK helpers. Its static methods are entry points the game script calls into Java:
 * they play merge sounds with vibration, report events, show ads, request rewards, open links and
 * build a JSON parameter string. Most of them check AppConfig.isWhiteBao first and, when it is
 * set, return early or give a fixed value instead of reaching the reward and ad paths.
 * AppConfig.useNewReward chooses between two reward request routes.
 */
package com.android.game;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.util.Locale;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

import thep.inne.op.withdraw.GameBaseActivity;
import thep.inne.op.util.DebugLog;
import thep.inne.op.util.VibrationHelper;
import thep.inne.op.util.AppPrefs;
import thep.inne.op.util.AppLifecycleHelper;
import thep.inne.op.util.IntentLauncher;
import thep.inne.op.util.SdkInitializer;
import thep.inne.op.strings.StringResolver;
import thep.inne.op.constants.AppConfig;
import thep.inne.op.ads.AdManager;
import thep.inne.op.ads.PreferenceStore;
import thep.inne.op.ads.RewardManager;
import thep.inne.op.ads.EventReporter;
import thep.inne.op.deviceinfo.NotificationHelper;
import thep.inne.op.deviceinfo.SoundPlayer;

import we.f.iok.ui_activity.MineActivity;

public class MainActivity extends GameBaseActivity {
    /**
     * Registers this instance with CurrentActivityTracker; nothing in this class calls it.
     */
    public void setActivity(){
        thep.inne.op.ads.CurrentActivityTracker.updateCurrentActivity(this);
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SdkInitializer runs before the task-root check, so it also runs for an instance that is
        // not the task root and returns right after.
        SdkInitializer.init(this);
        // When the activity is launched into an existing task rather than as its root, the rest of
        // setup is skipped. The wrapper, reward parameters, ad SDK and lifecycle callbacks are set
        // up only by the root instance.
        if (!isTaskRoot()) {
            return;
        }

        // DO OTHER INITIALIZATION BELOW
        SDKWrapper.getInstance().init(this);
        if(AppConfig.useNewReward)
            RewardManager.loadProfitParams();
        // The ad SDK starts after SDKWrapper and, under useNewReward, after the reward parameters
        // are loaded.
        AdManager.getInstance().initSdk("",StringResolver.resolve("", ""));
        //register activity lifecycle callbacks
        AppLifecycleHelper.register(this);
    }
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // TestCpp should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        // The wrapper receives the surface before it is handed back to the Cocos2d-x base class.
        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    @Override
    public void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
        // Reports an event on every resume, including the first one after creation.
        EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), "");
    }

    @Override
    public void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Mirrors onCreate, so only the task-root instance tears down the wrapper, flushes
            // rewards and unregisters callbacks. Any Throwable here is swallowed, so no exception
            // escapes onDestroy.
            if (!isTaskRoot()) {
                return;
            }
            SDKWrapper.getInstance().onDestroy();
            RewardManager.notifyRewardFlush();
            AppLifecycleHelper.unregister(this);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SDKWrapper.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    public void onBackPressed() {
        // Back is not passed to super, so the back key never finishes this activity. The task is
        // moved behind others instead, and with false this happens only when this activity is the
        // task root.
        SDKWrapper.getInstance().onBackPressed();
        moveTaskToBack(false);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent rather than the one that
        // created the activity.
        setIntent(intent);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    //java调用cocos2d的相关静态方法
    //播放音频
    public static void playMergeAudio(String para){
        // para must be an integer string, or parseInt throws NumberFormatException. Each step adds
        // 0.1 to the rate, so "3" gives 1.3, "0" gives 1.0 and "-2" gives 0.8.
        float rate = (float) (1.0 + (Integer.parseInt(para) * 0.1));
        SoundPlayer.getInstance().play(rate);

        //震动
        long[] pattern = { 40, 10, 10, 60 };

        // A 120 ms vibration comes first, then the pattern with -1 as its repeat argument.
        VibrationHelper.vibrate(120L);

        VibrationHelper.vibratePattern(pattern, -1);

    }

    /**
     * With isWhiteBao set the maximum is fixed at 2000; otherwise RewardManager.findNearestAmount
     * decides it.
     */
    public static int getmaxValueReward(){
        if(AppConfig.isWhiteBao)
            return 2000;
        return RewardManager.findNearestAmount();
    }

    public static String getUnifyCurrency(){
        return PreferenceStore.getCurrencyUnit();
    }

    public static void buryPoint(String para1, String para2) {
        if(AppConfig.isWhiteBao){ // White Version
            return;
        }

        EventReporter.reportDetail(para1, "", para2);
    }
    /**
     * Empty body; calling it has no effect.
     */
    public static void getEveryRewardAmount() {
    }
    public static void showWithdraw(){
        if(AppConfig.isWhiteBao){//White Version
            return;
        }
        EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), "");
        // Uses the static Cocos2d-x context because this static method has no activity instance.
        MineActivity.onWithdrawEvent(Cocos2dxActivity.getContext());
    }

    public static void getMergeReward(){
        if(AppConfig.isWhiteBao){//White Account
            // With isWhiteBao set, RewardManager.evaluateEmpty runs in place of any reward
            // request.
            RewardManager.evaluateEmpty();
            return;
        }
        if(AppConfig.useNewReward)
            RewardManager.handleReward(0,"");
        else
            RewardManager.requestNewReward();
    }

    public static boolean requestIsWhiteBao(){
        return AppConfig.isWhiteBao;
    }


    /**
     * With key 0 an ad is shown through AdManager. Any other key turns off auto show, stores a
     * zero balance and, under useNewReward, sends a reward request.
     */
    public static void showVideo(int key){
        if(AppConfig.isWhiteBao){
            RewardManager.storeBalance(0.0);
            return;
        }

        // When the stored enabled flag is true, the call is reported and ends with a zero balance
        // before any ad is shown.
        if(PreferenceStore.getStoredEnabled()){
            EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", "") + PreferenceStore.getStoredEnabled(), StringResolver.resolve("", ""));
            RewardManager.storeBalance(0.0);
            return;
        }

        DebugLog.log(StringResolver.resolve("", "") + key);
        if(key==0){
            AdManager.getInstance().showBestAd();
        }
        else {
            AdManager.getInstance().setAutoShow(false);
            RewardManager.storeBalance(0.0);
            if(AppConfig.useNewReward)
                RewardManager.sendRewardRequest(StringResolver.resolve("", ""), 0.0, false, false, true);
        }
    }

    public static void TermsofUse(){
        Uri uri = Uri.parse(StringResolver.resolve("", ""));
        Intent intent = new Intent(StringResolver.resolve("", ""),uri);
        // The new-task flag allows starting the intent from a context that is not an activity,
        // which this static method cannot rule out.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentLauncher.launch(intent);
    }

    public static void PrivacyPolicy(){
        Uri uri = Uri.parse(StringResolver.resolve("", ""));
        Intent intent = new Intent(StringResolver.resolve("", ""),uri);
        // Same steps as TermsofUse, with its own resolved strings.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentLauncher.launch(intent);
    }

    public static String getTotalReward(){
        DebugLog.log(StringResolver.resolve("", ""));
        if(AppConfig.isWhiteBao){ //White Version
            return StringResolver.resolve("", "");
        }

        // Refreshes the notification text before returning the balance text.
        NotificationHelper.getInstance().updateText();
        return PreferenceStore.getBalanceText();
    }


    public static String getCommonParm(){
        JSONObject data = new JSONObject();
        // Any exception while filling the object is swallowed, so the caller gets only the keys
        // added before it, possibly "{}". For example, a null stored app name fails at toLowerCase
        // and leaves only the language key.
        try {
            //add data
            String lang=RewardManager.currentLanguage();
            if(AppConfig.isWhiteBao) {
                lang = StringResolver.resolve("", "");
            }
            data.put(StringResolver.resolve("", ""), lang);
            data.put(StringResolver.resolve("", ""), PreferenceStore.getStoredAppName().toLowerCase(Locale.ROOT));
            // Reads an int preference that defaults to 5 when absent; a fixed 3 is added next.
            data.put(StringResolver.resolve("", ""), AppPrefs.getInt(StringResolver.resolve("", ""),5));

            data.put(StringResolver.resolve("", ""), 3);
            data.put(StringResolver.resolve("", ""), PreferenceStore.getUserId());
        } catch (Exception e) {
        }
        DebugLog.log(data.toString());

        return data.toString();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Each touch event goes to DetectTouchUtils with a fixed package tag before normal
        // dispatch, and the dispatch result is returned unchanged.
        DetectTouchUtils.activityOnTouch("com.applovin", motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }
}
