// Stand-in for the AppLovin MAX SDK's MaxRewardedAd: one instance per ad unit id; loads as the interstitial
// stand-in does, and a show always rewards.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxInterstitialAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, null);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return instances.computeIfAbsent(adUnitId, MaxRewardedAd::new);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void show(MaxAdListener current, MaxAd shown) {
        MaxRewardedAdListener rewarded = (MaxRewardedAdListener) current;
        rewarded.onAdDisplayed(shown);
        rewarded.onRewardedVideoStarted(shown);
        rewarded.onRewardedVideoCompleted(shown);
        rewarded.onUserRewarded(shown, new MaxReward());
        rewarded.onAdHidden(shown);
    }
}
