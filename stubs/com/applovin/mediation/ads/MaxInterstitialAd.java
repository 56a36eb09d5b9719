// Stand-in for the AppLovin MAX SDK's MaxInterstitialAd: no network; a load always fills with an ad of `revenue`,
// a show answers displayed, then hidden. MaxRewardedAd shares it.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    private static final double revenue = 0.01;

    protected final String adUnitId;
    protected MaxAdListener listener;
    private MaxAd ad;
    private boolean ready;

    /**
     * This stub ignores the activity, unlike the SDK, which shows the ad in it.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ad = new MaxAd(adUnitId, revenue);
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        final MaxAd shown = ad;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                show(listener, shown);
            }
        });
    }

    protected void show(MaxAdListener current, MaxAd shown) {
        current.onAdDisplayed(shown);
        current.onAdHidden(shown);
    }
}
