// Stand-in for the AppLovin MAX SDK's MaxRewardedAd: one instance per ad unit id; no network,
// a load always fills with an ad of `revenue` and a show always rewards.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    public static double revenue = 0.01;

    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private MaxAd ad;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd rewardedAd = instances.get(adUnitId);
        if (rewardedAd == null) {
            rewardedAd = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, rewardedAd);
        }
        return rewardedAd;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ad = new MaxAd(adUnitId, revenue);
                ready = true;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        final MaxAd shown = ad;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MaxRewardedAdListener current = listener;
                if (current != null) {
                    current.onAdDisplayed(shown);
                    current.onRewardedVideoStarted(shown);
                    current.onRewardedVideoCompleted(shown);
                    current.onUserRewarded(shown, new MaxReward());
                    current.onAdHidden(shown);
                }
            }
        });
    }
}
