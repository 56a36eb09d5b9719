/*
 * Reads install referrer details from Google Play with InstallReferrerClient and turns the
 * referrer URL and click time into an AttributionRequest. It encrypts the request as JSON and
 * uploads it through NetRequest.uploadAttribution. startConnection opens the client and, on an OK
 * response, passes the details to sendReferrer. sendReferrer caches the encrypted payload in
 * AppPrefs before uploading, so a retry can resend it from the cache. On error, a main-looper
 * Handler calls sendReferrer(null) again after five seconds, up to three times. On success, the
 * cache is cleared and AdManager loads its base info.
 */
package thep.inne.op.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import thep.inne.op.net.ResponseCallback;
import thep.inne.op.util.AppPrefs;
import thep.inne.op.util.JsonUtil;
import thep.inne.op.deviceinfo.AesCrypto;
import thep.inne.op.strings.StringResolver;

import we.f.iok.bean.net_answer.ZeusResponse;
import we.f.iok.bean.net_ask.AttributionRequest;

public class ReferrerHelper {
    public static volatile ReferrerHelper instance;
    /**
     * Counts the resends made by retryHandler; its value is added to each reported upload event.
     */
    public int retryCount = 0;
    /**
     * Set when a connection starts, so the callbacks can report how many milliseconds setup or
     * disconnect took.
     */
    public long connectStartTime = 0;
    /**
     * Holds the client of the latest connection; it is ended before a new one is built and set to
     * null when the service disconnects.
     */
    public InstallReferrerClient referrerClient;

    public static ReferrerHelper getInstance() {
        if (instance == null) {
            synchronized (ReferrerHelper.class) {
                if (instance == null) {
                    instance = new ReferrerHelper();
                }
            }
        }
        return instance;
    }

    // Retries sending the cached attribution data up to three times
    public Handler retryHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Message code 291 is the one posted by the upload error callback.
            if (msg.what == 291) {
                // Any other pending 291 messages are dropped, so failures that overlap lead to
                // only one retry.
                retryHandler.removeMessages(291);
                // Example: the first failure moves retryCount from 0 to 1 and resends. Once
                // retryCount reaches 3, the next failure ends the chain. That allows at most four
                // upload attempts.
                if (retryCount < 3) {
                    retryCount++;
                    sendReferrer(null);
                } else {
                    retryHandler.removeCallbacks(null);
                }
            }
        }
    };

    public final void sendReferrer(ReferrerDetails referrerDetails) {
        String cacheJson = "";
        // Fresh details build and cache a new payload, while the retry path passes null and reuses
        // the cached one.
        if (referrerDetails != null) {
            AttributionRequest request = buildAttributionRequest(referrerDetails);
            cacheJson = AesCrypto.encryptText(JsonUtil.toJson(request));
            AppPrefs.putString(StringResolver.resolve("", ""), cacheJson);
        } else {
            cacheJson = AppPrefs.getString(StringResolver.resolve("", ""), "");
        }
        // An empty cache means there is nothing to send, for example after a successful upload has
        // cleared it.
        if (TextUtils.isEmpty(cacheJson)) return;
        EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), StringResolver.resolve("", "") + retryCount);
        NetRequest.uploadAttribution(cacheJson, new ResponseCallback<ZeusResponse>() {
            @Override
            public void onNext(ZeusResponse object) {
                EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), StringResolver.resolve("", "") + retryCount);
                // The cache is cleared after success, so any retry still queued finds it empty and
                // returns early.
                AppPrefs.putString(StringResolver.resolve("", ""), "");
                AdManager.getInstance().loadBaseInfo();
            }

            @Override
            public void onError(final Throwable t) {
                EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), t.getMessage() + StringResolver.resolve("", "") + retryCount);
                // The retry is sent back to retryHandler on the main looper after 5000 ms.
                retryHandler.sendEmptyMessageDelayed(291, 5000);
            }
        });
    }

    public void startConnection() {
        try {
            if (referrerClient != null) {
                // The previous client is closed before a new one replaces it.
                referrerClient.endConnection();
            }
            connectStartTime = System.currentTimeMillis();
            EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), "");
            referrerClient = InstallReferrerClient.newBuilder(CurrentActivityTracker.getContext()).build();
            referrerClient.startConnection(new InstallReferrerStateListener() {
                @Override
                public void onInstallReferrerSetupFinished(int responseCode) {
                    try {
                        EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), "" + responseCode + StringResolver.resolve("", "") + (System.currentTimeMillis() - connectStartTime));
                        // A response other than OK is only reported with its code and elapsed
                        // time; nothing is uploaded.
                        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                            ReferrerDetails referrerDetails = referrerClient.getInstallReferrer();
                            if (referrerDetails != null) {
                                String url = referrerDetails.getInstallReferrer();
                                long clickTimeSeconds = referrerDetails.getReferrerClickTimestampSeconds();
                                long beginTimeSeconds = referrerDetails.getInstallBeginTimestampSeconds();
                                boolean googlePlayInstant = referrerDetails.getGooglePlayInstantParam();
                                EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), StringResolver.resolve("", "") + url + StringResolver.resolve("", "") + clickTimeSeconds + StringResolver.resolve("", "") + beginTimeSeconds + StringResolver.resolve("", "") + googlePlayInstant);
                                sendReferrer(referrerDetails);
                            } else {
                                EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), StringResolver.resolve("", ""));
                            }
                        }
                    } catch (Throwable e) {
                        EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), "" + responseCode + StringResolver.resolve("", "") + e.getMessage());
                        e.printStackTrace();
                    } finally {
                        // The connection is closed in finally, so it ends whether the details were
                        // read or an exception was thrown.
                        referrerClient.endConnection();
                    }
                }

                @Override
                public void onInstallReferrerServiceDisconnected() {
                    EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), StringResolver.resolve("", "") + (System.currentTimeMillis() - connectStartTime));
                    // Setting the client to null means the next startConnection skips calling
                    // endConnection on it.
                    referrerClient = null;
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), e.getMessage());
        }
    }

    /**
     * Only the referrer URL and click time go into the request; the install begin time and instant
     * flag are reported but not sent. For example, a click time of 12345 seconds becomes the
     * string "12345".
     */
    public final AttributionRequest buildAttributionRequest(ReferrerDetails referrerDetails) {
        String url = referrerDetails.getInstallReferrer();
        long clickTimeSeconds = referrerDetails.getReferrerClickTimestampSeconds();
        AttributionRequest request = new AttributionRequest();
        request.setM(StringResolver.resolve("", ""));
        request.setDeepLinkUrl(url);
        request.setGgClickTime(clickTimeSeconds + "");
        return request;
    }
}
