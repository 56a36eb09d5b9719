// Stand-in for the AppLovin MAX SDK's MaxInterstitialAd: no network; a load always fills with an ad of `revenue`.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {
    public static double revenue = 0.01;

    private final String adUnitId;
    private MaxAdListener listener;
    private MaxAd ad;
    private boolean ready;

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
                MaxAdListener current = listener;
                if (current != null) {
                    current.onAdDisplayed(shown);
                    current.onAdHidden(shown);
                }
            }
        });
    }
}
