/*
 * Manages AppLovin MAX interstitial and rewarded ads: encrypted server configs are decrypted into
 * TopOnPlacement entries, cached in preferences and kept in a shared map keyed by location code.
 * Base info from the backend yields a list of location codes, and each code is then fetched and
 * turned into a placement through putPlacement. Load methods build a MAX ad object for a placement
 * and attach a listener. Show methods check readiness, swap in a listener that knows whether a
 * reward is owed, and otherwise queue a reload. A main-looper handler collapses reload requests
 * and schedules retries, while the listeners report every lifecycle step and drive RewardManager
 * claims and flushes. After the SDK initializes, its callback queues the first load of each
 * format.
 */
package thep.inne.op.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import thep.inne.op.net.ResponseCallback;
import thep.inne.op.util.AppPrefs;
import thep.inne.op.util.BackgroundTaskRunner;
import thep.inne.op.util.BackgroundTaskRunner.BackgroundCallable;
import thep.inne.op.util.DebugLog;
import thep.inne.op.util.JsonUtil;
import thep.inne.op.deviceinfo.AesCrypto;
import thep.inne.op.strings.StringResolver;
import thep.inne.op.constants.ReportType;
import thep.inne.op.constants.StringConstants;

import we.f.iok.bean.net_answer.AdSouceResponse;
import we.f.iok.bean.net_answer.BaseInfoResponse;
import we.f.iok.bean.net_answer.SourceInfo;
import we.f.iok.bean.net_answer.ZeusResponse;
import we.f.iok.bean.net_ask.AdSouceRequest;
import we.f.iok.bean.net_ask.BaseInfoRequest;
import we.f.iok.bean.net_ask.ReportRequest;
import we.f.iok.bean.net_ask.ReqestObject;
import we.f.iok.bean.work.BILocation;
import we.f.iok.bean.work.TopOnPlacement;

/**
 * Singleton reached through getInstance. The ad objects, the SDK flag, the base info and the
 * placement map are static, while loaded ads, listeners and the handler belong to the instance, so
 * the shared instance is the one expected to be used.
 */
public class AdManager {

    /**
     * Set once by getInstance under the class lock and read without locking on later calls.
     */
    public static AdManager instance;
    /**
     * Starts as null and is created lazily by whichever method first needs it, which is why each
     * user checks for null before calling get. It holds the most recent interstitial created by
     * loadInterstitialAd.
     */
    public static AtomicReference<MaxInterstitialAd> interstitialAd;
    /**
     * Also starts as null and is created lazily. It holds the rewarded instance returned by the
     * SDK factory for the current placement id.
     */
    public static AtomicReference<MaxRewardedAd> rewardedAd;
    /**
     * Becomes true only inside the SDK initialization callback, so initSdk returns early only
     * after a previous initialization has finished.
     */
    public static AtomicBoolean sdkInitialized = new AtomicBoolean(false);
    /**
     * Last decoded base info, overwritten on each successful fetchLocationConfig call, including
     * calls that fall back to the cached copy.
     */
    public static BaseInfoResponse baseInfo = null;
    /**
     * Location code to decoded placement. It is filled by loadPlacements and putPlacement and read
     * by findPlacement. An entry is replaced only when a newer config decodes successfully, so a
     * bad response keeps the older placement.
     */
    public static ConcurrentHashMap<String, TopOnPlacement> placements = new ConcurrentHashMap<>(8);
    /**
     * Ad unit key taken from a placement's target map, mapped to the last MaxAd reported as
     * loaded. selectBestAd compares the revenue of these entries.
     */
    public ConcurrentHashMap<String, MaxAd> loadedAds = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper, so every reload request and the location list posted from network
     * callbacks are handled on the UI thread in the order they are queued.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Carries the location list posted by fetchLocationConfig. Errors are swallowed so
                // that a bad list cannot break the handler.
                case MSG_BASE_INFO_SUCCESS:
                    try {
                        // Unchecked cast. msg.obj is always the list built in fetchLocationConfig,
                        // and it may be null, in which case loadLocations substitutes its two
                        // default locations.
                        List<BILocation> locationInfoList = (List<BILocation>) msg.obj;
                        loadLocations(locationInfoList);

                    } catch (Throwable error) {
                    }
                    break;
                case MSG_LOAD_REWARDED:
                    // Dropping any still-queued duplicates means a burst of reload requests, for
                    // example a hide followed by a failure, produces one load instead of several.
                    handler.removeMessages(MSG_LOAD_REWARDED);
                    loadRewardedAd(StringResolver.resolve("", ""));
                    break;
                case MSG_LOAD_INTERSTITIAL:
                    // Same deduplication for interstitials. A delayed retry that is still waiting
                    // is cancelled because this load replaces it.
                    handler.removeMessages(MSG_LOAD_INTERSTITIAL);
                    loadInterstitialAd(StringResolver.resolve("", ""));
                    break;
                case MSG_SHOW_REWARDED:
                    // Grants a plain reward with a zero amount and shows no ad.
                    RewardManager.sendPlainReward(StringResolver.resolve("", ""), 0D);
                    break;
                default:
                    break;
            }
        }
    };
    public InterstitialListener interstitialListener;
    public RewardedListener rewardedListener;
    public boolean autoShow;

    /**
     * Message codes for the handler. The values only need to be distinct from one another.
     */
    private static final int MSG_LOAD_REWARDED = 257;
    private static final int MSG_LOAD_INTERSTITIAL = 258;
    private static final int MSG_BASE_INFO_SUCCESS = 256;
    private static final int MSG_SHOW_REWARDED = 259;

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }


    /**
     * Creates or reuses the rewarded ad for the placement found under parentStatsKey, attaches a
     * fresh load listener and starts loading. The outcome arrives later through
     * RewardedListener.onAdLoaded or onAdLoadFailed, and both of those feed reports and the retry
     * schedule.
     */
    public final void loadRewardedAd(String parentStatsKey) {
        DebugLog.log(StringResolver.resolve("", ""));
        // The lookup runs before the activity check, so a missing placement may already have
        // started loadPlacements and possibly a base info request.
        TopOnPlacement placement = findPlacement(parentStatsKey);
        Activity activity;
        // The SDK needs an activity. If the tracker throws, for example because no activity exists
        // yet, the load is retried two seconds later through the handler instead of failing for
        // good.
        try {
            activity = CurrentActivityTracker.getCurrentActivity();
        } catch (Throwable e) {
            e.printStackTrace();
            EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), e.getMessage());
            handler.sendEmptyMessageDelayed(MSG_LOAD_REWARDED, 2000);
            return;
        }

        // The static reference may still be null if no earlier method created it.
        if (rewardedAd == null) {
            rewardedAd = new AtomicReference<>();
        }

        if (placement != null) {

            EventReporter.reportDetail(StringResolver.resolve("", ""), parentStatsKey, placement.getPlacementId());

            // The SDK factory is keyed by placement id, so repeated loads for the same id reuse
            // one rewarded object rather than creating a new one each time.
            rewardedAd.set(MaxRewardedAd.getInstance(placement.getPlacementId(), activity));
            // A null from the factory is reported and no retry is queued; a later show or hide
            // callback has to trigger the next attempt.
            if (rewardedAd.get() != null) {
                // A new listener each load resets its click, display and timing state.
                // fromShowCall stays false here, so loading alone never claims a reward.
                rewardedListener = new RewardedListener(placement);
                rewardedAd.get().setListener(rewardedListener);
                rewardedAd.get().loadAd();
            } else {
                EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), parentStatsKey);

            }
        } else {
            // Without a placement nothing is loaded and no retry is queued. The placement can
            // arrive later from loadLocations, and the next call will find it.
            EventReporter.reportDetail(StringResolver.resolve("", ""), parentStatsKey, parentStatsKey + StringResolver.resolve("", ""));
            DebugLog.log(parentStatsKey + StringResolver.resolve("", ""));
        }
    }

    /**
     * Clears every pending message, including delayed reload retries and a queued location list.
     * Loads stop until something queues a new request.
     */
    public void cancelPendingMessages() {
        try {
            handler.removeCallbacksAndMessages(null);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Assembles the extend-param map for a ReportRequest. Report type, request body, location id,
     * source type and duration are always present, and ad details are added only when an ad is
     * known.
     */
    public final Map<String, Object> buildReportParamsWithDuration(String reportType, String requestBody, String nodeSource, String adEnjoyId, MaxAd maxAd, long duration) {
        Map<String, Object> params = new HashMap<>();
        params.put(StringResolver.resolve("", ""), reportType);
        params.put(StringResolver.resolve("", ""), requestBody);
        // Load failures and show attempts pass a null ad, so those reports carry no network,
        // placement, unit or revenue fields.
        if (maxAd != null) {
            params.put(StringResolver.resolve("", ""), maxAd.getNetworkName());
            params.put(StringResolver.resolve("", ""), maxAd.getNetworkPlacement());
            params.put(StringResolver.resolve("", ""), maxAd.getAdUnitId());

            // MAX reports revenue per impression; multiplying by 1000 gives a per-thousand figure,
            // so 0.0025 becomes 2.5.
            params.put(StringResolver.resolve("", ""), maxAd.getRevenue() * 1000);
            params.put(StringResolver.resolve("", ""), maxAd.getRevenuePrecision());
        }
        params.put(StringResolver.resolve("", ""), adEnjoyId);
        params.put(StringResolver.resolve("", ""), StringResolver.resolve("", ""));
        params.put(StringResolver.resolve("", ""), nodeSource);
        // Elapsed milliseconds. buildReportParams passes 0, so only RewardedListener reports carry
        // a real duration.
        params.put(StringConstants.decodedD, duration);
        return params;
    }

    /**
     * Shows the loaded interstitial if it is ready and returns whether showAd was called.
     * needClaim becomes the listener's fromShowCall flag, which decides whether display, failure
     * and hide callbacks claim and flush a reward. Any exception is reported and the current
     * result is returned, which is false unless showAd had already been reached.
     */
    public boolean showInterstitialAd(boolean needClaim) {
        boolean shown = false;
        try {
            TopOnPlacement placement = findPlacement(StringResolver.resolve("", ""));
            // No placement means no ad can exist for this slot, so nothing is reported and the
            // caller gets false.
            if (placement == null) {
                return false;
            }
            // The attempt is reported before readiness is known, so every call that finds a
            // placement sends this report, whatever the outcome.
            ReportRequest requestObject = new ReportRequest();
            requestObject.setExtendParam(buildReportParams(StringResolver.resolve("", ""), StringResolver.resolve("", ""), placement.getSourceType(), placement.getId(), null));
            requestObject.setTarget(placement.getTarget());
            EventReporter.sendReport(requestObject);
            if (interstitialAd == null) {
                interstitialAd = new AtomicReference<>();
            }
            // No ad object yet: a load is started and false is returned, because the new load
            // cannot finish within this call.
            if (interstitialAd.get() == null) {
                loadInterstitialAd(StringResolver.resolve("", ""));
                EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), StringResolver.resolve("", ""));
            } else {
                if (interstitialAd.get().isReady()) {
                    // Replaces the load listener set in loadInterstitialAd, so the close and
                    // revenue callbacks of this impression go to a listener that knows whether a
                    // reward is owed.
                    interstitialListener = new InterstitialListener(placement, needClaim);
                    interstitialAd.get().setListener(interstitialListener);
                    interstitialAd.get().showAd();
                    shown = true;
                    // Reads a counter kept in preferences and only reports it here; nothing in
                    // this method writes it.
                    int showCount = AppPrefs.getInt(StringResolver.resolve("", ""), 0);
                    EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", "") + showCount, showCount + "");
                } else {
                    // The object exists but is not ready. A reload is queued on the handler and a
                    // separate not-ready report is sent, and the caller gets false.
                    handler.sendEmptyMessage(MSG_LOAD_INTERSTITIAL);
                    ReportRequest notReadyRequest = new ReportRequest();
                    notReadyRequest.setExtendParam(buildReportParams(StringResolver.resolve("", ""), StringResolver.resolve("", ""), placement.getSourceType(), placement.getId(), null));
                    notReadyRequest.setTarget(placement.getTarget());
                    EventReporter.sendReport(notReadyRequest);
                    shown = false;
                }
                // Runs on both the shown and not-shown paths, but not when the ad object was
                // missing.
                int count = AppPrefs.getInt(StringResolver.resolve("", ""), 0);
                EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", "") + count, count + "");
            }
        } catch (Throwable e) {
            EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), e.getMessage() + "");

        }
        return shown;
    }


    /**
     * Picks the ready ad with the highest loaded revenue across the two formats. The result map
     * holds the winning key under 1, or an empty string if nothing is ready, and a per-key summary
     * under 2. A format whose ad object does not exist yet has a load started instead.
     */
    public final Map<Integer, String> selectBestAd() {
        String bestKey = "";
        StringBuilder stringBuilder = new StringBuilder();
        Map<Integer, String> resultMap = new HashMap<>();
        try {
            // Starting at zero means a rewarded ad with zero revenue can never win, because its
            // check is strict, while an interstitial with zero revenue can, because its check uses
            // greater-or-equal.
            double maxRevenue = 0.00d;
            if (loadedAds == null) {
                loadedAds = new ConcurrentHashMap<>();
            }

            if (rewardedAd == null) {
                rewardedAd = new AtomicReference<>();
            }

            if (interstitialAd == null) {
                interstitialAd = new AtomicReference<>();
            }

            // Only two candidate keys are checked, one per format. They must match the keys that
            // onAdLoaded writes into loadedAds, or maxAd is always null and that format is never
            // picked.
            List<String> keys = new ArrayList<>();
            keys.add(StringResolver.resolve("", ""));
            keys.add(StringResolver.resolve("", ""));
            for (String key : keys) {
                // May be stale: the entry stays in loadedAds after its ad has been shown, so the
                // readiness check on the live object is what guards against picking a used ad.
                MaxAd maxAd = loadedAds.get(key);
                if (key.equals(StringResolver.resolve("", ""))) { // 插屏广告
                    // No ad object yet: a load starts and the key adds nothing to the summary, so
                    // this format cannot win on this pass.
                    if (interstitialAd.get() == null) {
                        loadInterstitialAd(StringResolver.resolve("", ""));
                    } else if (interstitialAd.get().isReady() && maxAd != null) {
                        double revenue = maxAd.getRevenue();
                        // Greater-or-equal lets the interstitial win ties. If the rewarded key is
                        // checked first with 0.004 and the interstitial then shows 0.004, the
                        // interstitial replaces it; in the opposite order the rewarded check needs
                        // more than 0.004 to win.
                        if (revenue >= maxRevenue) {
                            maxRevenue = revenue;
                            bestKey = key;
                        }
                        stringBuilder.append(StringResolver.resolve("", "") + key + StringResolver.resolve("", "") + maxAd.getAdUnitId() + StringResolver.resolve("", "") + revenue * 1000 + StringResolver.resolve("", ""));
                    } else {
                        stringBuilder.append(StringResolver.resolve("", "") + key + StringResolver.resolve("", ""));
                    }
                } else {
                    if (rewardedAd.get() == null) {
                        loadRewardedAd(StringResolver.resolve("", ""));
                    } else if (rewardedAd.get().isReady() && maxAd != null) {
                        // A strict comparison: an equal rewarded revenue does not replace an
                        // interstitial that was already chosen.
                        if (maxAd.getRevenue() > maxRevenue) {
                            maxRevenue = maxAd.getRevenue();
                            bestKey = key;
                        }
                        stringBuilder.append(StringResolver.resolve("", "") + key + StringResolver.resolve("", "") + maxAd.getAdUnitId() + StringResolver.resolve("", "") + maxAd.getRevenue() * 1000 + StringResolver.resolve("", ""));
                    } else {
                        stringBuilder.append(StringResolver.resolve("", "") + key + StringResolver.resolve("", ""));
                    }
                }
            }
        } catch (Throwable throwable) {
        }
        EventReporter.reportDetail(StringResolver.resolve("", ""), bestKey, stringBuilder.toString());
        // Key 1 is the winning key and key 2 the summary text. showBestAd reads only key 1.
        resultMap.put(1, bestKey);
        resultMap.put(2, stringBuilder.toString());
        return resultMap;
    }

    /**
     * Rewarded counterpart of showInterstitialAd. It always passes true as fromShowCall, so a
     * shown ad claims and flushes a reward through the listener. Unlike the interstitial path
     * there is no catch block, so an exception from the SDK or from reporting reaches the caller.
     */
    public boolean showRewardedAd() {
        TopOnPlacement placement = findPlacement(StringResolver.resolve("", ""));
        boolean  res = false ;
        if (placement == null) {
            return res;
        }
        // Sent for every call that finds a placement, before readiness is checked.
        ReportRequest requestObject = new ReportRequest();
        requestObject.setExtendParam(buildReportParams(StringResolver.resolve("", ""), StringResolver.resolve("", ""), placement.getSourceType(), placement.getId(), null));
        requestObject.setTarget(placement.getTarget());
        EventReporter.sendReport(requestObject);
        if (rewardedAd == null) {
            rewardedAd = new AtomicReference<>();
        }
        // No object yet: a load is started and the method returns false without waiting for it.
        if (rewardedAd.get() == null) {
            loadRewardedAd(StringResolver.resolve("", ""));
            EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), StringResolver.resolve("", ""));
        } else {

            if (rewardedAd.get().isReady()) {
                // The two-argument constructor restarts the duration clock, so durations in
                // show-time reports count from this call rather than from the load.
                rewardedListener = new RewardedListener(placement,true);
                rewardedAd.get().setListener(rewardedListener);
                rewardedAd.get().showAd();
                res= true ;
            } else {
                // Not ready: a not-ready report is sent and a reload is queued on the handler,
                // which also drops any duplicate reload requests.
                ReportRequest notReadyRequest = new ReportRequest();
                notReadyRequest.setExtendParam(buildReportParams(StringResolver.resolve("", ""), StringResolver.resolve("", ""), placement.getSourceType(), placement.getId(), null));
                notReadyRequest.setTarget(placement.getTarget());
                EventReporter.sendReport(notReadyRequest);
                handler.sendEmptyMessage(MSG_LOAD_REWARDED);
            }
        }
        return  res ;
    }


    /**
     * Creates a new interstitial for the placement found under parentStatsKey and starts loading
     * it. The previous object in the reference is simply replaced. The result arrives through
     * InterstitialListener.onAdLoaded or onAdLoadFailed.
     */
    public final void loadInterstitialAd(String parentStatsKey) {
        Activity activity;
        DebugLog.log(StringResolver.resolve("", ""));
        // Same activity requirement as the rewarded path: on failure the load is retried after two
        // seconds. Note that this catches Exception only, where the rewarded path catches
        // Throwable.
        try {
            activity = CurrentActivityTracker.getCurrentActivity();
        } catch (Exception e) {
            e.printStackTrace();
            EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), e.getMessage());
            handler.sendEmptyMessageDelayed(MSG_LOAD_INTERSTITIAL, 2000);
            return;
        }
        if (interstitialAd == null) {
            interstitialAd = new AtomicReference<>();
        }
        // Unlike loadRewardedAd, the placement is looked up only after an activity was obtained,
        // so a missing activity never triggers loadPlacements.
        TopOnPlacement placement = findPlacement(parentStatsKey);
        if (placement != null) {
            EventReporter.reportDetail(StringResolver.resolve("", ""), parentStatsKey, placement.getPlacementId());

            // A fresh object on every load means any readiness of the old ad is lost once this
            // line runs.
            interstitialAd.set(new MaxInterstitialAd(placement.getPlacementId(), activity));
            // fromShowCall is false, so an impression that somehow starts under this listener
            // claims no reward. showInterstitialAd installs its own listener before showing.
            interstitialListener = new InterstitialListener(placement,false);
            interstitialAd.get().setListener(interstitialListener);
            interstitialAd.get().loadAd();
        } else {
            DebugLog.log(parentStatsKey + StringResolver.resolve("", ""));
            EventReporter.reportDetail(StringResolver.resolve("", ""), parentStatsKey, StringResolver.resolve("", ""));
        }
    }

    /**
     * Load placements for both rewarded and interstitial ads from the ad source response.
     */
    public final void loadPlacements() {
        // Builds placements from two built-in encrypted configs first, then overlays any configs
        // cached in preferences by earlier network fetches. It starts a base info fetch when
        // either cached config is missing. The fetch is asynchronous, so its results reach the map
        // later through loadLocations and putPlacement, not during this call.
        String firstConfig = StringResolver.resolve("", "");
        String secondConfig = StringResolver.resolve("", "");
        // fetchPlacement returns null for an empty or undecodable config, so nothing is stored for
        // that key.
        TopOnPlacement firstPlacement = fetchPlacement(firstConfig);
        if (placements == null) {
            placements = new ConcurrentHashMap<>();
        }
        if (firstPlacement != null) {
            DebugLog.log(firstPlacement.getPlacementId());
            placements.put(StringResolver.resolve("", ""), firstPlacement);
        }
        TopOnPlacement secondPlacement = fetchPlacement(secondConfig);
        if (secondPlacement != null) {
            DebugLog.log(secondPlacement.getPlacementId());
            placements.put(StringResolver.resolve("", ""), secondPlacement);
        }
        // The cache keys are read as they are; loadLocations writes its responses under each
        // location code, and these lookups rely on those codes.
        String firstCachedConfig = AppPrefs.getString(StringResolver.resolve("", ""), "");
        String secondCachedConfig = AppPrefs.getString(StringResolver.resolve("", ""), "");
        // Both cached configs must be present to skip the network. One missing config refetches
        // base info, which in turn refetches every location.
        if (TextUtils.isEmpty(firstCachedConfig) || TextUtils.isEmpty(secondCachedConfig)) {
            loadBaseInfo();
        }
        // Runs after the built-in configs, so a cached config that decodes successfully replaces
        // the built-in entry under the same key.
        putPlacement(StringResolver.resolve("", ""), firstCachedConfig);
        putPlacement(StringResolver.resolve("", ""), secondCachedConfig);
    }

    /**
     * Shows whichever ready ad earns more and makes sure the reward flow still runs when nothing
     * can be shown: each fallback claims a zero-revenue reward and flushes it right away. When an
     * ad is shown, the listener claims on display and flushes on hide instead.
     */
    public void showBestAd() {
        int count = AppPrefs.getInt(StringResolver.resolve("", ""), 0);
        EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", "") + count, count + "");
        // Only the key is used. The summary under key 2 was already reported inside selectBestAd.
        String adUnitId = selectBestAd().get(1);
        if (!TextUtils.isEmpty(adUnitId)) {
            // The result is compared against the interstitial key; any other non-empty key is
            // treated as rewarded.
            if (adUnitId.equals(StringResolver.resolve("", ""))) {
                //interstitial ad
                if (!showInterstitialAd(true)) {
                    RewardManager.claimReward(StringResolver.resolve("", ""), 0D, true);
                    RewardManager.flushPendingReward();
                }
            } else {
                //rewarded ad
                if (!showRewardedAd()) {
                    RewardManager.claimReward(StringResolver.resolve("", ""), 0D, true);
                    RewardManager.flushPendingReward();
                }
            }
        } else {
            // No format had a ready ad with a recorded revenue; the interstitial is tried anyway,
            // and its own not-ready handling queues a reload.
            if (!showInterstitialAd(true)) {
                RewardManager.claimReward(StringResolver.resolve("", ""), 0D, true);
                RewardManager.flushPendingReward();
            }
        }
    }

    /**
     * Creates the placement pool if needed and loads placements.
     *
     * @param context Application or Activity context (not used).
     */
    public void initialize(Context context) {
        // The null check matters only if the static map was cleared; the declaration already
        // creates it with capacity 8.
        if (placements == null) {
            placements = new ConcurrentHashMap<>(8);
        }
        loadPlacements();
    }

    /**
     * Retrieves the placement for the given key, triggering a reload if not found.
     *
     * @param parentStatsKey Key identifying the placement.
     * @return TopOnPlacement object or null if not found.
     */
    public synchronized TopOnPlacement findPlacement(String parentStatsKey) {
        // Synchronized so that concurrent misses do not run loadPlacements in parallel. The lock
        // covers only this method, not putPlacement calls made from network callbacks.
        if (placements == null) {
            placements = new ConcurrentHashMap<>();
        }
        // A null key becomes an empty string because ConcurrentHashMap does not accept null keys.
        if (parentStatsKey == null) {
            parentStatsKey = "";
        }

        TopOnPlacement placement = placements.get(parentStatsKey);
        // A miss forces loadPlacements, which may find the entry in the built-in or cached
        // configs. If it has to fetch base info, the second lookup still misses and the caller
        // sees null for now.
        if (placement == null) {
            loadPlacements();
            placement = placements.get(parentStatsKey);
        }
        // Reported only after the reload attempt also missed, so each miss is reported once per
        // call.
        if (placement == null) {
            EventReporter.reportDetail(StringResolver.resolve("", ""), parentStatsKey, parentStatsKey + StringResolver.resolve("", ""));

        }
        return placement;
    }

    /**
     * Returns the shared instance, creating it on first use.
     */
    public static AdManager getInstance() {
        // Double-checked creation: the class lock is taken only while the instance is still null.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }


    /**
     * Parses base ad info and queues location loading.
     *
     * @param baseInfoStr Encrypted base info string.
     */
    public final void fetchLocationConfig(String baseInfoStr) {
        // Decrypts and parses base info, saves it statically and hands its location list to the
        // handler for loading. It also stores the adjust flag and health interval. Empty input
        // returns at once, so a missing cache on a failed network call does nothing.
        if (TextUtils.isEmpty(baseInfoStr)) return;

        try {
            // Decryption and JSON parsing failures both land in the catch block, which reports
            // them along with the raw input.
            String baseInfoJson = AesCrypto.decryptText(baseInfoStr);
            DebugLog.logValue(StringResolver.resolve("", "") + baseInfoJson);
            BaseInfoResponse baseInfoResponse = JsonUtil.fromJson(baseInfoJson, BaseInfoResponse.class);
            // Stored before anything else is read, so a failure later in this method still leaves
            // the new base info in place.
            AdManager.baseInfo = baseInfoResponse;
            List<BILocation> locations = baseInfoResponse.getLocationInfoList();
            // Posted before the preference writes, so location loading goes ahead even if the app
            // info read below throws.
            handler.sendMessage(Message.obtain(handler, MSG_BASE_INFO_SUCCESS, locations));
            // Only a disabled flag is written. An enabled value leaves the stored setting as it
            // was.
            if (!baseInfo.getAppInfo().isEnAdjust()) {
                PreferenceStore.storeEnabled(false);
            }
            PreferenceStore.storeHealthInterval(baseInfo.getHealthIntervalTime());
        } catch (Throwable e) {
            EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", "") + baseInfoStr, e.getMessage());

        }
    }

    /**
     * Decrypts one ad source config and builds a placement from its first source entry only. It
     * returns null for empty input, a decode or parse failure, an empty source list or a blank
     * code id. Errors are reported but never thrown, so callers just see null.
     */
    public final TopOnPlacement fetchPlacement(String adConfig) {
        if (TextUtils.isEmpty(adConfig)) return null;
        TopOnPlacement placement = null;
        try {
            String adConfigJson = AesCrypto.decryptText(adConfig);
            DebugLog.log(adConfigJson);
            if (!TextUtils.isEmpty(adConfigJson)) {
                AdSouceResponse adSouceResponse = JsonUtil.fromJson(adConfigJson, AdSouceResponse.class);
                List<SourceInfo> sourceInfoList = adSouceResponse != null ? adSouceResponse.getSourceInfoList() : null;
                // Extra source entries are ignored; only index 0 becomes the placement.
                if (sourceInfoList != null && sourceInfoList.size() > 0) {
                    SourceInfo sourceInfo = sourceInfoList.get(0);
                    String codeId = sourceInfo.getCodeId();
                    String sourceType = sourceInfo.getSourceType();
                    String id = sourceInfo.getId();
                    // The code id becomes the MAX ad unit id, so an entry without one cannot be
                    // loaded and is dropped.
                    if (!TextUtils.isEmpty(codeId)) {
                        placement = new TopOnPlacement();
                        placement.setPlacementId(codeId);
                        placement.setSourceType(sourceType);
                        placement.setId(id);
                        // The target map is copied onto the placement; reports send it along, and
                        // the listeners read the loadedAds key from it.
                        placement.setTarget(adSouceResponse.getTarget());
                    }
                }
            }
        } catch (Throwable e) {
            EventReporter.reportDetail(StringResolver.resolve("", ""), adConfig, e.getMessage());
        }
        return placement;
    }


    /**
     * Reports the counter that the show paths also report. Listeners call this once per displayed
     * impression.
     */
    public final void logAdStatus() {
        int count = AppPrefs.getInt(StringResolver.resolve("", ""), 0);
        EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", "") + count, count + "");
    }


    /**
     * Flattens a MaxError into one report string: code and message, the mediated network's code
     * and message, then waterfall name, test name and latency, then one block per network
     * response. It returns early when there is no waterfall or no responses. A null error throws
     * inside the try, so the result is just the caught message appended to an empty builder.
     */
    public final String describeError(MaxError error) {
        StringBuilder reportStr = new StringBuilder();
        try {
            reportStr= new StringBuilder(StringResolver.resolve("", "") + error.getCode() + StringResolver.resolve("", "") + error.getMessage()
                    + StringResolver.resolve("", "") + error.getMediatedNetworkErrorCode() + StringResolver.resolve("", "")
                    + error.getMediatedNetworkErrorMessage());
            MaxAdWaterfallInfo waterfallInfo = error.getWaterfall();
            // Load errors usually carry a waterfall; when they do not, only the first part is
            // returned.
            if (waterfallInfo == null) return reportStr.toString();
            reportStr.append(StringResolver.resolve("", ""));
            reportStr.append(waterfallInfo.getName());
            reportStr.append(StringResolver.resolve("", ""));
            reportStr.append(waterfallInfo.getTestName());
            reportStr.append(StringResolver.resolve("", ""));
            reportStr.append(waterfallInfo.getLatencyMillis());
            List<MaxNetworkResponseInfo> networkResponseInfoList = waterfallInfo.getNetworkResponses();
            if (networkResponseInfoList == null || networkResponseInfoList.isEmpty()) return reportStr.toString();
            // Each network response adds its network, latency, credentials and error, so a long
            // waterfall gives a long string.
            for (MaxNetworkResponseInfo networkResponse : networkResponseInfoList) {
                reportStr.append(StringResolver.resolve("", ""));
                reportStr.append(networkResponse.getMediatedNetwork());
                reportStr.append(StringResolver.resolve("", ""));
                reportStr.append(networkResponse.getLatencyMillis());
                reportStr.append(StringResolver.resolve("", ""));
                reportStr.append(networkResponse.getCredentials());
                reportStr.append(StringResolver.resolve("", ""));
                reportStr.append(StringResolver.resolve("", ""));
                reportStr.append(networkResponse.getError());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            reportStr.append(StringResolver.resolve("", ""));
            reportStr.append(e.getMessage());
        }
        return reportStr.toString();
    }

    /**
     * Decodes value with fetchPlacement and stores the result under key only if decoding succeeds.
     * A null or bad config leaves the existing entry in place, which lets network errors fall back
     * to cached configs without wiping a working placement.
     */
    public final void putPlacement(String key, String value) {
        if (placements == null) {
            placements = new ConcurrentHashMap<>();
        }
        // Null becomes an empty string, which fetchPlacement turns into null.
        String config = value == null ? "" : value;
        DebugLog.log(StringResolver.resolve("", "") + key + StringResolver.resolve("", "") + value);
        TopOnPlacement topOnPlacement = fetchPlacement(config);
        if (topOnPlacement != null) {
            placements.put(key, topOnPlacement);
        }
    }

    /**
     * Fetches the ad source config for every location code on a background task and turns each
     * response into a placement through putPlacement. Responses are cached under their location
     * code, so a later network error for that code reuses the last good response.
     */
    public final void loadLocations(List<BILocation> locations) {
        // With no server list, two default location codes are requested, so the map can still be
        // filled.
        if (locations == null || locations.isEmpty()) {
            BILocation firstLocation = new BILocation();
            firstLocation.setAdLocationCode(StringResolver.resolve("", ""));
            BILocation secondLocation = new BILocation();
            secondLocation.setAdLocationCode(StringResolver.resolve("", ""));
            locations = Arrays.asList(firstLocation, secondLocation);
        }
        // Copied into a final local because the anonymous task cannot capture the reassigned
        // parameter.
        final List<BILocation> finalLocations = locations;
        // Runs off the main thread; onComplete does nothing, so completion is only visible through
        // the per-code callbacks.
        BackgroundTaskRunner.execute(new BackgroundCallable<Object>() {
            @Override
            public Object call() throws Throwable {
                try {
                    for (BILocation biLocation : finalLocations) {
                        String code = biLocation.getAdLocationCode();
                        AdSouceRequest requestObject = new AdSouceRequest();
                        requestObject.setAdLocationCode(code);
                        requestObject.setM(StringResolver.resolve("", ""));
                        // code is captured by the callback, so each response is stored under the
                        // location it was requested for.
                        NetRequest.request(requestObject, new ResponseCallback<ZeusResponse>() {
                            @Override
                            public void onError(Throwable throwable) {
                                try {
                                    String adSouceJsonCache = AppPrefs.getString(code, "");
                                    putPlacement(code, adSouceJsonCache);
                                } catch (Throwable throwable1) {
                                }
                            }

                            @Override
                            public void onNext(ZeusResponse zeusResponse) {
                                try {
                                    DebugLog.log(JsonUtil.toJson(zeusResponse));
                                    String adSouceJson = zeusResponse.getData();
                                    // The raw encrypted response is cached before it is decoded,
                                    // so even a response that fails to decode replaces the last
                                    // good cached copy for this code.
                                    AppPrefs.putString(code, adSouceJson);
                                    putPlacement(code, adSouceJson);
                                } catch (Throwable throwable) {
                                }

                            }
                        });
                    }
                } catch (Throwable throwable) {
                }
                return null;
            }

            @Override
            public void onComplete(Object o) {
            }
        });
    }

    /**
     * Sends a request to load base ad information from the backend, and stores the response or falls back to cached data.
     * <p>
     * This method constructs a {@link BaseInfoRequest} and triggers an async network call. On success, it logs
     * the response data, processes it and stores it in preferences. On failure, it retrieves the cached data
     * and processes it.
     * </p>
     * <p>
     * The fetched or cached data is passed to {@link AdManager#fetchLocationConfig(String)} to decode it and
     * queue the ad location list.
     * </p>
     */
    public void loadBaseInfo() {
        // The response feeds fetchLocationConfig, which posts the location list that loadLocations
        // then fetches one code at a time.
        BaseInfoRequest requestObject = new BaseInfoRequest();
        requestObject.setM(StringResolver.resolve("", ""));
        NetRequest.request(requestObject, new ResponseCallback<ZeusResponse>() {
            @Override
            public void onError(Throwable throwable) {
                // A network error falls back to the cached encrypted base info; with no cache,
                // fetchLocationConfig returns without doing anything.
                String baseInfoCache = AppPrefs.getString(StringResolver.resolve("", ""), "");
                DebugLog.log(baseInfoCache);
                fetchLocationConfig(baseInfoCache);
            }

            @Override
            public void onNext(ZeusResponse zeusResponse) {
                String baseInfo = zeusResponse.getData();
                DebugLog.log(baseInfo);
                fetchLocationConfig(baseInfo);
                // An empty response is processed but not cached, so the previous cached copy
                // survives for the next network error.
                if (!TextUtils.isEmpty(baseInfo)) {
                    AppPrefs.putString(StringResolver.resolve("", ""), baseInfo);
                }
            }
        });
    }

    /**
     * Shortcut used by the interstitial paths; it passes zero as the duration.
     */
    public final Map<String, Object> buildReportParams(String reportType, String requestBody, String nodeSource, String adEnjoyId, MaxAd maxAd) {

        return buildReportParamsWithDuration(reportType,requestBody,nodeSource,adEnjoyId,maxAd, 0 );
    }



    /**
     * Interstitial ad listener that handles lifecycle callbacks and reporting.
     */
    public class InterstitialListener implements MaxAdListener {

        /**
         * Per-impression guards: onAdClicked and onAdDisplayed report only the first callback that
         * reaches this listener instance.
         */
        public boolean clicked = false;
        public boolean displayed = false;
        /**
         * True only for listeners installed by a show call that owes a reward; it gates the
         * RewardManager claims and flushes.
         */
        public boolean fromShowCall = false;
        public TopOnPlacement placement;
        /**
         * A new instance is made for each load and each show, so the guards reset per ad.
         */
        public InterstitialListener(TopOnPlacement placement,boolean fromShowCall) {
            this.placement = placement;
            this.fromShowCall = fromShowCall;
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            try {
                if (ad != null) {
                    // Duplicate click callbacks are dropped after the first report.
                    if (!clicked) {
                        clicked = true;
                        ReportRequest requestObject = new ReportRequest();
                        requestObject.setExtendParam(buildReportParams(StringResolver.resolve("", ""), StringResolver.resolve("", ""), placement.getSourceType(), placement.getId(), ad));

                        requestObject.setTarget(placement.getTarget());
                        EventReporter.sendReport(requestObject);
                    }
                } else {
                    EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), StringResolver.resolve("", ""));
                }
            } catch (Throwable t) {
                EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), t.getMessage() + "");

            }
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            try {
                // A failed show that owed a reward still claims and flushes right away, with the
                // ad's revenue, so the caller's reward flow completes.
                if (fromShowCall) {
                    RewardManager.claimReward(StringResolver.resolve("", ""), ad.getRevenue(), true);
                    RewardManager.flushPendingReward();
                }
                // The failure is reported as a one-element JSON list carrying the placement ids
                // and the flattened error.
                ReqestObject reqestObject = new ReqestObject();
                reqestObject.setAdId(placement.getId());
                reqestObject.setrType(ReportType.FAIL);
                reqestObject.setCodeId(placement.getPlacementId());
                reqestObject.setrMsg(describeError(error));
                List<ReqestObject> reqObjects = new ArrayList<>();
                reqObjects.add(reqestObject);
                ReportRequest requestObject = new ReportRequest();
                requestObject.setExtendParam(buildReportParams(StringResolver.resolve("", ""), JsonUtil.toJson(reqObjects), placement.getSourceType(), placement.getId(), ad));
                requestObject.setTarget(placement.getTarget());
                EventReporter.sendReport(requestObject);
            } catch (Throwable t) {
                EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), t.getMessage() + "");

            } finally {
                // A reload is queued after any display failure, whether or not reporting
                // succeeded.
                handler.sendEmptyMessage(MSG_LOAD_INTERSTITIAL);
            }
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            try {
                if (ad != null) {
                    DebugLog.log(StringResolver.resolve("", ""));
                    // Revenue is reported on every display callback, including a repeated one,
                    // before the first-display guard is checked.
                    RewardManager.reportAdRevenue(ad.getRevenue());
                    if (!displayed) {
                        if (fromShowCall) {
                            // The claim happens here, on display; the matching flush waits for
                            // onAdHidden so the reward is released when the ad closes.
                            RewardManager.claimReward(StringResolver.resolve("", ""), ad.getRevenue(), true);
                        }
                        displayed = true;
                        ReportRequest requestObject = new ReportRequest();
                        requestObject.setExtendParam(buildReportParams(StringResolver.resolve("", ""), StringResolver.resolve("", ""), placement.getSourceType(), placement.getId(), ad));
                        requestObject.setTarget(placement.getTarget());
                        EventReporter.sendReport(requestObject);
                        logAdStatus();
                    } else {
                        DebugLog.log(StringResolver.resolve("", ""));
                    }
                } else {
                    EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), StringResolver.resolve("", ""));
                }

            } catch (Throwable t) {
                EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), t.getMessage() + "");
                DebugLog.log(StringResolver.resolve("", "") + t.getMessage());
            }
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            // Releases the reward claimed on display. Listeners from loads skip this.
            if (fromShowCall) {
                RewardManager.flushPendingReward();
            }
            DebugLog.log(StringResolver.resolve("", "") + placement.getTarget().get(StringResolver.resolve("", "")));
            // After each close a fresh interstitial is loaded, since a shown ad cannot be shown
            // again.
            handler.sendEmptyMessage(MSG_LOAD_INTERSTITIAL);
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            try {
                ReqestObject reqestObject = new ReqestObject();
                reqestObject.setAdId(placement.getId());
                reqestObject.setrType(ReportType.FAIL);
                reqestObject.setCodeId(placement.getPlacementId());
                reqestObject.setrMsg(describeError(error));
                List<ReqestObject> reqObjects = new ArrayList<>();
                reqObjects.add(reqestObject);
                ReportRequest requestObject = new ReportRequest();
                requestObject.setExtendParam(buildReportParams(StringResolver.resolve("", ""), JsonUtil.toJson(reqObjects), placement.getSourceType(), placement.getId(), null));
                requestObject.setTarget(placement.getTarget());
                EventReporter.sendReport(requestObject);
            } catch (Throwable t) {
                EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), t.getMessage() + "");

            } finally {
                // Load failures retry after five seconds, longer than the two seconds used when
                // the activity is missing.
                handler.sendEmptyMessageDelayed(MSG_LOAD_INTERSTITIAL, 5 * 1000);
            }
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            try {
                if (loadedAds == null) {
                    loadedAds = new ConcurrentHashMap<>();
                }
                // Keyed by the target map value, not by placement id, so selectBestAd finds it
                // with its fixed keys. A later load overwrites the entry.
                loadedAds.put(String.valueOf(placement.getTarget().get(StringResolver.resolve("", ""))), ad);
                DebugLog.log(StringResolver.resolve("", "") + ad.getRevenue() * 1000);
                ReqestObject reqestObject = new ReqestObject();
                reqestObject.setAdId(placement.getId());
                // The success report shares the structure of the failure report, with a SUCCESS
                // type and a fixed message.
                reqestObject.setrType(ReportType.SUCCESS);
                reqestObject.setCodeId(placement.getPlacementId());
                reqestObject.setrMsg(StringResolver.resolve("", ""));
                List<ReqestObject> reqObjects = new ArrayList<>();
                reqObjects.add(reqestObject);
                ReportRequest requestObject = new ReportRequest();
                requestObject.setExtendParam(buildReportParams(StringResolver.resolve("", ""), JsonUtil.toJson(reqObjects), placement.getSourceType(), placement.getId(), ad));
                requestObject.setTarget(placement.getTarget());
                EventReporter.sendReport(requestObject);
            } catch (Throwable t) {
                EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), t.getMessage() + "");

            }
        }
    }

    /**
     * Rewarded ad listener that tracks ad lifecycle and reward callbacks.
     */
    public class RewardedListener implements MaxRewardedAdListener {

        /**
         * Same per-impression guards as the interstitial listener, plus rewardGranted, which is
         * read by onUserRewarded and logged on hide.
         */
        public boolean clicked = false;
        public boolean displayed = false;
        public boolean rewardGranted = false;
        public boolean fromShowCall = false;
        public TopOnPlacement placement;
        /**
         * Milliseconds at construction. Every duration report is measured from here, so a listener
         * made at 1000 that loads at 3500 reports 2500.
         */
        public long startTime = 0;


        /**
         * Load-time constructor; fromShowCall stays false, so loads never claim rewards.
         */
        public RewardedListener(TopOnPlacement placement) {
            this.placement = placement;
            startTime = System.currentTimeMillis();
        }

        /**
         * Show-time constructor used by showRewardedAd with true.
         */
        public RewardedListener(TopOnPlacement placement , boolean fromShowCall) {
            this.placement = placement;
            this.fromShowCall = fromShowCall ;
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            try {
                if (ad != null) {
                    if (!clicked) {
                        clicked = true;
                        ReportRequest requestObject = new ReportRequest();
                        // The elapsed time since the listener was created goes in the duration
                        // field of the click report.
                        requestObject.setExtendParam(buildReportParamsWithDuration(
                                StringResolver.resolve("", ""),
                                StringResolver.resolve("", ""),
                                placement.getSourceType(),
                                placement.getId(),
                                ad,
                                System.currentTimeMillis() - startTime
                        ));

                        requestObject.setTarget(placement.getTarget());
                        EventReporter.sendReport(requestObject);
                    }
                } else {
                    EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), StringResolver.resolve("", ""));
                }
            } catch (Throwable t) {
                EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), t.getMessage() + "" );

            }
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            try {
                // Same rule as the interstitial path: a failed show that owed a reward is claimed
                // and flushed at once.
                if (fromShowCall) {
                    RewardManager.claimReward(StringResolver.resolve("", ""), ad.getRevenue(), true);
                    RewardManager.flushPendingReward();
                }
                ReqestObject reqestObject = new ReqestObject();
                reqestObject.setAdId(placement.getId());
                reqestObject.setrType(ReportType.FAIL);
                reqestObject.setCodeId(placement.getPlacementId());
                reqestObject.setrMsg(describeError(error));
                List<ReqestObject> reqObjects = new ArrayList<>();
                reqObjects.add(reqestObject);
                ReportRequest requestObject = new ReportRequest();
                requestObject.setExtendParam(buildReportParamsWithDuration(
                        StringResolver.resolve("", ""),
                        JsonUtil.toJson(reqObjects),
                        placement.getSourceType(),
                        placement.getId(),
                        ad,
                        System.currentTimeMillis() - startTime
                ));

                requestObject.setTarget(placement.getTarget());
                EventReporter.sendReport(requestObject);
            } catch (Throwable t) {
                EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), t.getMessage() + "");
            } finally {
                // A reload is queued right away here; only load failures use the five-second
                // delay.
                handler.sendEmptyMessage(MSG_LOAD_REWARDED);
            }
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            try {
                if (ad != null) {
                    // Revenue is reported on each display callback before the repeat guard.
                    RewardManager.reportAdRevenue(ad.getRevenue());
                    if (!displayed) {
                        displayed = true;
                        // The claim uses this impression's revenue, and the flush follows in
                        // onAdHidden.
                        if (fromShowCall) {
                            RewardManager.claimReward(StringResolver.resolve("", ""), ad.getRevenue(), true);
                        }
                        ReportRequest requestObject = new ReportRequest();
                        requestObject.setExtendParam(buildReportParamsWithDuration(
                                StringResolver.resolve("", ""),
                                StringResolver.resolve("", ""),
                                placement.getSourceType(),
                                placement.getId(),
                                ad,
                                System.currentTimeMillis() - startTime
                        ));


                        requestObject.setTarget(placement.getTarget());
                        EventReporter.sendReport(requestObject);
                        logAdStatus();
                    }
                } else {
                    EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), StringResolver.resolve("", ""));
                }
            } catch (Throwable t) {

                EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), t.getMessage() + "");

            }

        }

        @Override
        public void onAdHidden(MaxAd ad) {
            try {
                // Logs the grant flag, but the release below depends only on fromShowCall.
                DebugLog.log(StringResolver.resolve("", "") + rewardGranted);

                // Releases the reward claimed on display when the ad closes.
                if (fromShowCall) {
                    RewardManager.flushPendingReward();
                }

            } catch (Throwable t) {
                EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), t.getMessage() + "");
            } finally {
                // Always reloads after a close, even if the flush threw.
                handler.sendEmptyMessage(MSG_LOAD_REWARDED);
            }
        }


        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            try {
                ReqestObject reqestObject = new ReqestObject();
                reqestObject.setAdId(placement.getId());
                reqestObject.setrType(ReportType.FAIL);
                reqestObject.setCodeId(placement.getPlacementId());
                reqestObject.setrMsg(describeError(error));
                List<ReqestObject> reqObjects = new ArrayList<>();
                reqObjects.add(reqestObject);
                ReportRequest requestObject = new ReportRequest();
                // Duration here measures from the load start to the failure, because this listener
                // was created by loadRewardedAd.
                requestObject.setExtendParam(buildReportParamsWithDuration(
                        StringResolver.resolve("", ""),
                        JsonUtil.toJson(reqObjects),
                        placement.getSourceType(),
                        placement.getId(),
                        null,
                        System.currentTimeMillis() - startTime
                ));


                requestObject.setTarget(placement.getTarget());
                EventReporter.sendReport(requestObject);
            } catch (Throwable t) {
                EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), t.getMessage() + "");

            } finally {
                // The five-second delay keeps a failing ad unit from being retried in a tight
                // loop.
                handler.sendEmptyMessageDelayed(MSG_LOAD_REWARDED, 5 * 1000);
            }
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            try {
                if (loadedAds == null) {
                    loadedAds = new ConcurrentHashMap<>();
                }
                // Same key scheme as the interstitial listener; the entry feeds the revenue
                // comparison in selectBestAd.
                loadedAds.put(String.valueOf(placement.getTarget().get(StringResolver.resolve("", ""))), ad);
                DebugLog.log(StringResolver.resolve("", "") + ad.getRevenue() * 1000);

                ReqestObject reqestObject = new ReqestObject();
                reqestObject.setAdId(placement.getId());
                reqestObject.setrType(ReportType.SUCCESS);
                reqestObject.setCodeId(placement.getPlacementId());
                reqestObject.setrMsg(StringResolver.resolve("", ""));
                List<ReqestObject> reqObjects = new ArrayList<>();
                reqObjects.add(reqestObject);
                ReportRequest requestObject = new ReportRequest();
                // Duration here is the load time, measured from loadRewardedAd.
                requestObject.setExtendParam(buildReportParamsWithDuration(
                        StringResolver.resolve("", ""),
                        JsonUtil.toJson(reqObjects),
                        placement.getSourceType(),
                        placement.getId(),
                        ad,
                        System.currentTimeMillis() - startTime
                ));


                requestObject.setTarget(placement.getTarget());
                EventReporter.sendReport(requestObject);
            } catch (Throwable t) {
                EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), t.getMessage() + "");
            }
        }

        @Override
        public void onRewardedVideoCompleted(MaxAd ad) {
            // Only logged. Reward handling comes from the display and hide callbacks, not from the
            // video's progress.
            DebugLog.log(StringResolver.resolve("", ""));
        }

        @Override
        public void onRewardedVideoStarted(MaxAd maxAd) {
            DebugLog.log(StringResolver.resolve("", ""));
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            try {
                DebugLog.log(StringResolver.resolve("", ""));
                if (ad != null) {
                    // This only sends a report; the reward itself is claimed in onAdDisplayed and
                    // released in onAdHidden.
                    if (!rewardGranted) {
                        ReportRequest requestObject = new ReportRequest();
                        requestObject.setExtendParam(buildReportParamsWithDuration(
                                StringResolver.resolve("", ""),
                                StringResolver.resolve("", ""),
                                placement.getSourceType(),
                                placement.getId(),
                                ad,
                                System.currentTimeMillis() - startTime
                        ));


                        requestObject.setTarget(placement.getTarget());
                        EventReporter.sendReport(requestObject);
                    }
                }
            } catch (Throwable t) {
                EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), t.getMessage() + "");
            }
        }
    }


    /**
     * Initializes the AppLovin SDK with the given SDK key.
     * <p>
     * This method sets up the AppLovin SDK with various configuration settings, including unmuted audio,
     * verbose logging, exception handling, and location collection. It also triggers the loading of
     * rewarded and interstitial ads after the SDK is initialized.
     * </p>
     * <p>
     * If the SDK is already initialized, the method exits without re-initializing it.
     * </p>
     */
    public void initSdk(String name, String appLovinSdkKey) {
        // The flag is set only in the initialization callback, so a call made while initialization
        // is still running passes this check.
        if (sdkInitialized.get()) {
            return;
        }
        EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), StringResolver.resolve("", "") + name + StringResolver.resolve("", "") + appLovinSdkKey);

        DebugLog.log(StringResolver.resolve("", ""));

        // All SDK calls use the application context from the tracker, not an activity, so
        // initialization does not depend on which screen is showing.
        AppLovinSdkSettings settings = new AppLovinSdkSettings(CurrentActivityTracker.getApplication());
        settings.setMuted(false);
        settings.setVerboseLogging(true);
        settings.setExceptionHandlerEnabled(true);
        settings.setLocationCollectionEnabled(true);
        // Creates the SDK instance bound to the given key and settings; the later getInstance call
        // by context returns that instance.
        AppLovinSdk.getInstance(appLovinSdkKey, settings, CurrentActivityTracker.getApplication());
        // The mediation provider is set before initializeSdk, where the SDK expects it.
        AppLovinSdk.getInstance(CurrentActivityTracker.getApplication()).setMediationProvider(StringResolver.resolve("", ""));
        AppLovinSdk.initializeSdk(CurrentActivityTracker.getApplication(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(AppLovinSdkConfiguration config) {
                // Marks the SDK as ready before queuing loads, so later initSdk calls return
                // early.
                sdkInitialized.set(true);
                EventReporter.reportDetail(StringResolver.resolve("", ""), StringResolver.resolve("", ""), StringResolver.resolve("", "") + name + StringResolver.resolve("", "") + appLovinSdkKey);

                // Both loads go through the handler, so they run on the main thread and merge with
                // any reloads already queued.
                handler.sendEmptyMessage(MSG_LOAD_REWARDED);
                handler.sendEmptyMessage(MSG_LOAD_INTERSTITIAL);
                DebugLog.log(StringResolver.resolve("", "") + name + StringResolver.resolve("", "") + appLovinSdkKey);
            }
        });
    }

}
