/*
 * Runs the startup sequence that ends by opening MainActivity. onCreate calls init, which either
 * sends message 256 at once when a user id is already stored, or first makes sure an advertising
 * id is cached and then sends 259 to register the device. The main-looper handler turns message
 * codes into steps: 259 registers the device through requestDeviceParams, 256 loads remote
 * settings through loadConfig, 258 opens MainActivity and 257 shows a retry window. The shared
 * state counter keeps each step from running twice. Network replies are decrypted with AesCrypto,
 * parsed from JSON and saved to PreferenceStore and AppPrefs before the next message is sent, and
 * each step reports an event.
 */
package thep.inne.op.withdraw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnDeviceIdsRead;
import com.android.game.MainActivity;
import com.megan.lucky.balls.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import thep.inne.op.ads.EventReporter;
import thep.inne.op.ads.NetRequest;
import thep.inne.op.ads.PreferenceStore;
import thep.inne.op.ads.ReferrerHelper;
import thep.inne.op.ads.RewardManager;
import thep.inne.op.net.ResponseCallback;
import thep.inne.op.deviceinfo.AesCrypto;
import thep.inne.op.deviceinfo.DeviceInfo;
import thep.inne.op.strings.StringResolver;
import thep.inne.op.util.AppPrefs;
import thep.inne.op.util.DebugLog;
import thep.inne.op.util.JsonUtil;

import we.f.iok.bean.net_answer.DataResponse;
import we.f.iok.bean.net_answer.LoadResponse;
import we.f.iok.bean.net_answer.ParamResponse;
import we.f.iok.bean.net_answer.PriceRule;
import we.f.iok.bean.net_answer.ResponseParams;
import we.f.iok.bean.net_ask.BaseRequest;
import we.f.iok.bean.net_ask.DeviceRequest;
import we.f.iok.bean.net_ask.ParamRequest;
import we.f.iok.window.NetErrorWindow;

public class SplashActivity extends BaseActivity {

    // -1 idle, 0 initializing, 1 device request sent, 2 config loading
    public final AtomicInteger state = new AtomicInteger(-1);

    /**
     * The handler is bound to the main looper, so every step runs on the UI thread whichever
     * thread the network or Adjust callbacks post from. Codes are checked in three groups: 257 and
     * 258 first, then 259 and 260, then 256.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 257:
                    handleNetError(SplashActivity.this);
                    return;
                case 258:
                    goToMainActivity(SplashActivity.this);
                    return;
            }
            switch (msg.what) {
                case 259:
                    // Removing the pending 260 stops the 3000 ms timeout from firing after the
                    // advertising id has already arrived. Removing queued 259 messages drops
                    // duplicates.
                    getHandler(SplashActivity.this).removeMessages(260);
                    getHandler(SplashActivity.this).removeMessages(259);
                    // The Adjust callback and the timeout can both lead to 259. For example, if
                    // the timeout fires at 3000 ms and the callback at 3500 ms, the second 259
                    // sees state 1 and returns, so only one device request is sent.
                    if (getState(SplashActivity.this).get() == 1) return;
                    getState(SplashActivity.this).set(1);
                    fetchDeviceParams(SplashActivity.this);
                    return;
                case 260:
                    // timeout while waiting for the advertising id
                    getHandler(SplashActivity.this).sendEmptyMessage(259);
                    return;
            }
            if (msg.what == 256) {
                // State 2 makes a second 256 return here, so the session is set up and the
                // settings request is sent only once per run.
                if (getState(SplashActivity.this).get() == 2) return;
                getState(SplashActivity.this).set(2);
                RewardManager.initSession();
                triggerLoadConfig(SplashActivity.this);
                EventReporter.reportSessionStart();
            }
        }
    };

    public final void requestDeviceParams() {
        EventReporter.reportDetail(
                StringResolver.resolve("", ""),
                StringResolver.resolve("", ""),
                "");
        DeviceRequest request = new DeviceRequest();
        // The secret is computed from this request's own time and id, so it must be set on the
        // same object after construction.
        request.setSecret(RewardManager.buildSignature(request.getRequestTime(), request.getRequestId()));
        NetRequest.request(request, new ResponseCallback<ParamResponse>() {

            @Override
            public void onNext(ParamResponse response) {
                String decrypted = AesCrypto.decryptText(response.getData());
                DebugLog.log(decrypted);
                DataResponse data = JsonUtil.fromJson(decrypted, DataResponse.class);
                PreferenceStore.storeUserId(data.getUserId());
                PreferenceStore.storeTimestamp(data.getRegisterTime());
                // The user id, register time and rules are all saved before 256 is sent, so the
                // settings step starts only after they are stored.
                forwardPriceRule(SplashActivity.this, data.getRules());
                ReferrerHelper.getInstance().startConnection();
                getHandler(SplashActivity.this).sendEmptyMessage(256);
                EventReporter.reportDetail(
                        StringResolver.resolve("", ""),
                        StringResolver.resolve("", ""),
                        "");
            }

            @Override
            public void onError(Throwable t) {
                DebugLog.log(t.getMessage());
                // On failure, state stays at 1. Only the retry button resets it, because otherwise
                // a later 259 would return early.
                getHandler(SplashActivity.this).sendEmptyMessage(257);
                EventReporter.reportDetail(
                        StringResolver.resolve("", ""),
                        StringResolver.resolve("", ""),
                        t.getMessage());
            }
        });
    }

    public final void applyPriceRule(PriceRule rule) {
        if (rule == null) return;
        try {
            List<ResponseParams> params = rule.getResponseParams();
            // A null or empty list returns before any event is reported.
            if (params == null || params.isEmpty()) return;
            StringBuilder keys = new StringBuilder();
            StringBuilder values = new StringBuilder();
            for (ResponseParams param : params) {
                if (param == null) continue;
                if (StringResolver.resolve("", "").equalsIgnoreCase(param.getKey())) {
                    try {
                        // The value is parsed before anything is appended. A value that is not a
                        // float, such as "abc", throws here and is caught, and that entry adds
                        // nothing to keys or values. A value such as "1.5" is stored as 1.5f.
                        float factor = Float.parseFloat(param.getValue());
                        AppPrefs.putFloat(StringResolver.resolve("", ""), factor);
                        keys.append(param.getKey()).append(StringResolver.resolve("", ""));
                        values.append(param.getValue()).append(StringResolver.resolve("", ""));
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                } else if (StringResolver.resolve("", "").equalsIgnoreCase(param.getKey())) {
                    try {
                        float factor = Float.parseFloat(param.getValue());
                        AppPrefs.putFloat(StringResolver.resolve("", ""), factor);
                        keys.append(param.getKey()).append(StringResolver.resolve("", ""));
                        values.append(param.getValue()).append(StringResolver.resolve("", ""));
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }
            // This event is sent whenever the list is non-empty, even when no entry matched and
            // both strings are empty.
            EventReporter.reportDetail(StringResolver.resolve("", ""), keys.toString(), values.toString());
        } catch (Throwable t) {
            DebugLog.log(t.getMessage());
        }
    }

    public final void showNetErrorWindow() {
        // The error counter is incremented every time the window is shown, and the retry counter
        // only when the user taps retry.
        PreferenceStore.incrementNetErrorCount();
        NetErrorWindow.show(new NetErrorWindow.OnRetryListener() {

            @Override
            public void onRetry() {
                PreferenceStore.incrementRetryCount();
                NetErrorWindow.dismiss();
                // The state is reset to -1 before init runs. Otherwise a leftover 1 or 2 would
                // make the handler drop the next 259 or 256, and the sequence would stall.
                getState(SplashActivity.this).set(-1);
                retryInit(SplashActivity.this);
            }
        });
    }

    public final void init() {
        // A second call while state is 0 is ignored, so overlapping calls do not start two
        // sequences.
        if (state.get() == 0) return;
        state.set(0);
        DebugLog.log(StringResolver.resolve("", ""));
        RewardManager.initDeviceInfo(this);
        // A stored user id means registration already happened (requestDeviceParams saves it), so
        // the flow skips straight to 256.
        if (TextUtils.isEmpty(PreferenceStore.getUserId())) {
            String adId = AppPrefs.getString(StringResolver.resolve("", ""), "");
            DebugLog.log(StringResolver.resolve("", "") + adId);
            if (!TextUtils.isEmpty(adId)) {
                // A cached advertising id lets registration start at once without asking Adjust.
                handler.sendEmptyMessage(259);
            } else {
                Adjust.getGoogleAdId(SplashActivity.this, new OnDeviceIdsRead() {

                    @Override
                    public void onGoogleAdIdRead(String adid) {
                        AppPrefs.putString(StringResolver.resolve("", ""), adid);
                        getHandler(SplashActivity.this).sendEmptyMessage(259);
                    }
                });
                // This is a 3000 ms fallback. If Adjust has not answered by then, 260 forwards to
                // 259 and registration goes ahead without a saved id.
                handler.sendEmptyMessageDelayed(260, 3000);
            }
        } else {
            DebugLog.log(StringResolver.resolve("", ""));
            handler.sendEmptyMessage(256);
        }
    }

    public final void loadConfig() {
        BaseRequest request = new ParamRequest();
        request.setM(StringResolver.resolve("", ""));
        NetRequest.request(request, new ResponseCallback<ParamResponse>() {

            @Override
            public void onNext(ParamResponse response) {
                // The payload is decrypted separately for parsing and for logging. Both the audit
                // flag and the merge number come from the conf object.
                LoadResponse loaded = JsonUtil.fromJson(AesCrypto.decryptText(response.getData()), LoadResponse.class);
                DebugLog.log(AesCrypto.decryptText(response.getData()));
                PreferenceStore.storeAudit(loaded.getConf().isAudit());
                AppPrefs.putInt(StringResolver.resolve("", ""), loaded.getConf().getMergeNum());
                // 258 is sent only after both settings are stored, so they are saved before
                // MainActivity is launched.
                getHandler(SplashActivity.this).sendEmptyMessage(258);
                EventReporter.reportDetail(
                        StringResolver.resolve("", ""),
                        StringResolver.resolve("", ""),
                        "");
            }

            @Override
            public void onError(Throwable t) {
                // This path sends the same 257 as the device step, so both failures lead to the
                // same retry window.
                getHandler(SplashActivity.this).sendEmptyMessage(257);
                EventReporter.reportDetail(
                        StringResolver.resolve("", ""),
                        StringResolver.resolve("", ""),
                        t.getMessage());
            }
        });
    }

    public final void startMainActivity() {
        EventReporter.reportDetail(StringResolver.resolve("", ""), "", "");
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        // The splash activity finishes right after starting MainActivity, so Back does not return
        // to it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityTracked(this, intent);
        SplashActivity.this.finish();
    }

    public static void startActivityTracked(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        // A null intent returns before click detection or startActivity.
        if (intent == null) {
            return;
        }
        // The intent is passed to BrandSafetyUtils with the applovin package name before the
        // activity is started.
        BrandSafetyUtils.detectAdClick(intent, "com.applovin");
        activity.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is handed to DetectTouchUtils before normal dispatch. The result still comes
        // from the superclass.
        DetectTouchUtils.activityOnTouch("com.applovin", event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the launcher brings an existing task to the front, this instance finishes at once,
        // so the startup sequence does not run again over the running task.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Both branches report the same event shape and differ only by the boolean extra. The ADB
        // status is appended as text to the third value.
        if (getIntent().getBooleanExtra(StringResolver.resolve("", ""), false)) {
            EventReporter.reportDetail(
                    StringResolver.resolve("", ""),
                    StringResolver.resolve("", ""),
                    StringResolver.resolve("", "") + DeviceInfo.isAdbEnabled(getApplication()));
        } else {
            EventReporter.reportDetail(
                    StringResolver.resolve("", ""),
                    StringResolver.resolve("", ""),
                    StringResolver.resolve("", "") + DeviceInfo.isAdbEnabled(getApplication()));
        }
        // init runs last, after the launch event has been reported.
        init();
    }

    /**
     * These static helpers let the handler and anonymous callbacks reach instance members through
     * a SplashActivity argument. Each one only returns the field or calls the matching instance
     * method.
     */
    public static AtomicInteger getState(SplashActivity splashActivity) {
        return splashActivity.state;
    }

    public static void goToMainActivity(SplashActivity splashActivity) {
        splashActivity.startMainActivity();
    }

    public static Handler getHandler(SplashActivity splashActivity) {
        return splashActivity.handler;
    }

    public static void handleNetError(SplashActivity splashActivity) {
        splashActivity.showNetErrorWindow();
    }

    public static void fetchDeviceParams(SplashActivity splashActivity) {
        splashActivity.requestDeviceParams();
    }

    public static void retryInit(SplashActivity splashActivity) {
        splashActivity.init();
    }

    public static void triggerLoadConfig(SplashActivity splashActivity) {
        splashActivity.loadConfig();
    }

    public static void forwardPriceRule(SplashActivity splashActivity, PriceRule priceRule) {
        splashActivity.applyPriceRule(priceRule);
    }
}
