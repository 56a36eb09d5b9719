/*
 * Robolectric tests that drive the app's ad, reward, attribution, event and notification code
 * against the local reward server that AppRun starts. Before each test, freshState resets static
 * app state, drops the referrer helper singleton and wipes the package-named shared preferences.
 * Server traffic is measured with asked(), which settles the main looper and counts recorded
 * requests. Assertions therefore compare counts before and after an action. Replies to the game
 * script are checked through the strings collected in Cocos2dxJavascriptJavaBridge.evaluated.
 */
package thep.inne.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.android.game.MainActivity;
import com.google.gson.Gson;
import com.megan.lucky.balls.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import thep.inne.op.ads.AdManager;
import thep.inne.op.ads.AdjustTracker;
import thep.inne.op.ads.EventReporter;
import thep.inne.op.ads.PreferenceStore;
import thep.inne.op.ads.ReferrerHelper;
import thep.inne.op.ads.RewardManager;
import thep.inne.op.deviceinfo.NotificationHelper;
import thep.inne.op.strings.StringResolver;
import thep.inne.op.util.AppPrefs;

import we.f.iok.bean.net_answer.ProfitResponse;
import we.f.iok.bean.net_ask.ReportRequest;
import we.f.iok.bean.net_ask.ZeusEvent;
import we.f.iok.bean.work.TopOnPlacement;
import we.f.iok.ui_activity.OpenActivity;

/** Ads and rewards, the balance notification, attribution and events, through the app's own code. */
@RunWith(RobolectricTestRunner.class)
public class AdsRewardsTest {
    /**
     * Key produced by the app's own StringResolver. It is used as the placement, profit-cache,
     * preference and system-service name, so each entry sits under the key the app resolves.
     */
    static final String HIDDEN = StringResolver.resolve("", "");
    Application app;

    @Before
    public void freshState() {
        AppRun.reset();
        // AppRun.reset does not touch ReferrerHelper, so it is cleared here and each test gets a
        // newly built helper.
        ReferrerHelper.instance = null;
        app = RuntimeEnvironment.getApplication();
        // commit rather than apply, so the wipe is finished before the test reads any preference.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Settles first so requests made on background threads or by delayed posts are counted. The
     * result is the server's running total since it started, not a per-test count.
     */
    int asked() throws InterruptedException {
        AppRun.settle();
        return AppRun.server.requests.size();
    }

    @Test
    public void bestAdIsShownTheRewardClaimedAndTheAdLoadedAgain() throws Exception {
        TopOnPlacement placement = new TopOnPlacement();
        placement.setPlacementId("unit-1");
        Map<String, Object> target = new HashMap<>();
        target.put(HIDDEN, HIDDEN);
        placement.setTarget(target);
        // Registering the placement before the activity is built is what lets its setup load an ad
        // for unit-1.
        AdManager.placements.put(HIDDEN, placement);
        // Building MainActivity runs create, start and resume; settle then lets the interstitial
        // load complete.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppRun.settle();
        assertTrue(AdManager.interstitialAd.get().isReady());
        int before = asked();

        AdManager.getInstance().showBestAd();
        // The listener is captured right after the show call and checked once the looper has
        // settled.
        AdManager.InterstitialListener shown = AdManager.getInstance().interstitialListener;
        AppRun.settle();
        assertTrue(shown.fromShowCall && shown.displayed);
        // Ready again with more requests than before: after being shown, the ad was loaded again
        // and traffic reached the server.
        assertTrue(AdManager.interstitialAd.get().isReady());
        assertTrue(asked() > before);
        assertTrue(!Cocos2dxJavascriptJavaBridge.evaluated.isEmpty());
    }

    @Test
    public void claimAndFlushTellTheScriptTheClaimedAmount() throws Exception {
        // Gson sets only rewardDollar to 0.25; the other fields keep 0 and null.
        RewardManager.profitCache.put(HIDDEN, new Gson().fromJson("{\"rewardDollar\":0.25}", ProfitResponse.class));
        RewardManager.claimReward(HIDDEN, 0, true);
        // The claim both holds 0.25 as pending and adds it to the balance. The balance starts from
        // a wiped store, so it reads back exactly 0.25.
        assertEquals(0.25, RewardManager.pendingReward, 1e-9);
        assertEquals(0.25, Double.parseDouble(PreferenceStore.getBalanceText()), 1e-9);
        RewardManager.flushPendingReward();
        AppRun.settle();
        // After the flush, pending is -1 and the script has received a string containing 0.25.
        assertEquals(-1, RewardManager.pendingReward, 1e-9);
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated.stream().anyMatch(s -> s.contains("0.25")));
    }

    @Test
    public void oldRewardRequestAsksTheServerAndTellsTheScript() throws Exception {
        // Selects the old reward path. AppRun.reset sets useNewReward back to true for the next
        // test.
        thep.inne.op.constants.AppConfig.useNewReward = false;
        int before = asked();
        MainActivity.getMergeReward();
        assertTrue(asked() > before);
        assertTrue(!Cocos2dxJavascriptJavaBridge.evaluated.isEmpty());
    }

    @Test
    public void adRevenueStartsAdjustOnlyWhenItQualifiesInTheFirst300Minutes() {
        // Stored time 301 minutes ago, one past the 300-minute window: 301 × 60000 = 18,060,000
        // ms. Even 0.01 leaves Adjust unconfigured.
        AppPrefs.putLong(HIDDEN, System.currentTimeMillis() - 301 * 60000L);
        RewardManager.reportAdRevenue(0.01);
        assertNull(Adjust.config);
        AppPrefs.putLong(HIDDEN, System.currentTimeMillis());
        // Now inside the window, but 0.0005 does not qualify, so config stays null.
        RewardManager.reportAdRevenue(0.0005);
        assertNull(Adjust.config);
        AppPrefs.putLong(HIDDEN, System.currentTimeMillis());
        // Inside the window with 0.01, Adjust.config is set, starting from the null that
        // AppRun.reset left.
        RewardManager.reportAdRevenue(0.01);
        assertNotNull(Adjust.config);
    }

    @Test
    public void attributionIsReportedToTheServer() throws Exception {
        int before = asked();
        // A null attribution sends nothing, so the count is unchanged.
        AdjustTracker.getInstance().onAttributionChanged(null);
        assertEquals(before, asked());
        AdjustAttribution attribution = new AdjustAttribution();
        // A filled attribution, here with network "organic", adds at least one request.
        attribution.network = "organic";
        AdjustTracker.getInstance().onAttributionChanged(attribution);
        assertTrue(asked() > before);
    }

    @Test
    public void referrerSetupIsReportedAndAFailedUploadRetriedThreeTimes() throws Exception {
        int before = asked();
        // Starting the connection leads to at least two requests once settled.
        ReferrerHelper.getInstance().startConnection();
        assertTrue(asked() >= before + 2);

        // Port 1 on loopback has no listener, so every upload to this url fails.
        System.setProperty("reward.server", "http://127.0.0.1:1/");
        try {
            // A cached value under the resolved key gives sendReferrer(null) something to upload.
            AppPrefs.putString(HIDDEN, "cached-attribution");
            ReferrerHelper.getInstance().sendReferrer(null);
            AppRun.settle();
            // After settling, the helper's retry counter stands at exactly 3.
            assertEquals(3, ReferrerHelper.getInstance().retryCount);
        } finally {
            // The finally block restores the url so later tests in the same JVM reach the running
            // server.
            System.setProperty("reward.server", AppRun.server.url());
        }
    }

    @Test
    public void eventsReachTheServer() throws Exception {
        int before = asked();
        EventReporter.reportDetail("a", "b", "c");
        EventReporter.reportEvent(new ZeusEvent());
        EventReporter.sendReport(new ReportRequest());
        // >= because one call may issue more than one request, so only the lower bound of three is
        // checked.
        assertTrue(asked() >= before + 3);
    }

    @Test
    public void balanceNotificationShowsTheAmountAndOpensTheSplashFlow() {
        // The app's lookup under the resolved service name is routed to this manager, so posted
        // notifications are recorded by its shadow.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService(HIDDEN, manager);
        NotificationHelper.getInstance().updateText();

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // FLAG_ONGOING_EVENT marks the notification as ongoing, so the user cannot swipe it away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The tap target is read from the PendingIntent's saved intent and must be OpenActivity.
        assertEquals(OpenActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // apply inflates the RemoteViews into real views, so the text can be read from a TextView.
        TextView text = NotificationHelper.getInstance().remoteViews.apply(app, null).findViewById(R.id.g_);
        String prefix = app.getString(R.string.q4);
        // The text begins with the q4 string directly followed by the bl string.
        assertTrue(text.getText().toString().startsWith(prefix + app.getString(R.string.bl)));
        ForegroundColorSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ForegroundColorSpan.class);
        // Only the first ForegroundColorSpan is checked; it must carry color b1.
        assertEquals(app.getColor(R.color.b1), spans[0].getForegroundColor());
    }
}
