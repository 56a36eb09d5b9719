/*
 * Robolectric tests that open MainActivity fresh for each test after AppRun.reset and settle. They
 * then call its static bridge methods directly, as the game script would. Checks cover the engine
 * view and SDKWrapper lifecycle, ad loading, sound and vibration, config-driven return values and
 * server reporting counted through AppRun's request list. They also cover started activities and
 * the balance notification. AppConfig flags flipped inside a test are restored by the next test's
 * reset.
 */
package thep.inne.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.ViewGroup;

import com.android.game.MainActivity;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.megan.lucky.balls.R;

import java.util.Arrays;
import java.util.HashMap;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import thep.inne.op.ads.AdManager;
import thep.inne.op.ads.CurrentActivityTracker;
import thep.inne.op.ads.PreferenceStore;
import thep.inne.op.ads.RewardManager;
import thep.inne.op.constants.AppConfig;
import thep.inne.op.deviceinfo.SoundPlayer;
import thep.inne.op.strings.StringResolver;
import thep.inne.op.withdraw.WithdrawActivity;

import we.f.iok.bean.net_answer.ProfitResponse;
import we.f.iok.bean.work.TopOnPlacement;

/** The game screen and each bridge call that the game's script makes, called as the engine would. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    Application app;
    MainActivity activity;

    @Before
    public void openGame() throws Exception {
        AppRun.reset();
        app = RuntimeEnvironment.getApplication();
        // setup drives create, start and resume, so lifecycle calls reach SDKWrapper before settle
        // lets background work finish.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.settle();
    }

    /**
     * Settles, then returns the server's running request total; tests compare it before and after
     * an action.
     */
    int asked() throws InterruptedException {
        AppRun.settle();
        return AppRun.server.requests.size();
    }

    @Test
    public void screenOpensWithTheEngineViewAdsAndTracker() throws Exception {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The engine's surface view must be the first child of the content frame.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // containsAll ignores order and extra entries; only the presence of these four calls is
        // checked.
        assertTrue(SDKWrapper.getInstance().calls.containsAll(Arrays.asList("init", "setGLSurfaceView", "onStart", "onResume")));
        assertTrue(AdManager.sdkInitialized.get());
        assertEquals(activity, CurrentActivityTracker.getCurrentActivity());
        // Back is handed to SDKWrapper and leaves the activity running, not finishing.
        activity.onBackPressed();
        assertTrue(SDKWrapper.getInstance().calls.contains("onBackPressed"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sdkInitLoadsTheRewardedAdOfThePlacement() throws Exception {
        TopOnPlacement placement = new TopOnPlacement();
        placement.setPlacementId("unit-r");
        placement.setTarget(new HashMap<>());
        // Registered under the key the app's resolver produces, with an empty target map.
        AdManager.placements.put(StringResolver.resolve("", ""), placement);
        // Setup already set the flag; clearing it lets this initSdk call run as a first
        // initialization with the placement in place.
        AdManager.sdkInitialized.set(false);
        AdManager.getInstance().initSdk("", "");
        AppRun.settle();
        assertTrue(MaxRewardedAd.getInstance("unit-r", activity).isReady());
    }

    @Test
    public void playMergeAudioPlaysTheSoundAndVibrates() {
        MainActivity.playMergeAudio("2");
        // Fires the load-complete callback for ads_s; the shadow then records the play.
        shadowOf(SoundPlayer.getInstance().soundPool).notifyResourceLoaded(R.raw.ads_s, true);
        assertTrue(shadowOf(SoundPlayer.getInstance().soundPool).wasResourcePlayed(R.raw.ads_s));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrator patterns alternate off and on starting with off, all in ms: wait 40, vibrate
        // 10, wait 10, vibrate 60.
        assertTrue(Arrays.equals(new long[]{40, 10, 10, 60}, shadowOf(vibrator).getPattern()));
    }

    @Test
    public void maxValueRewardIs2000ForTheWhiteVersionAndAtLeastThatWithoutData() {
        AppConfig.isWhiteBao = true;
        // With the flag set the value is exactly 2000. Without it, and with preferences wiped, it
        // is only required to be at least 2000.
        assertEquals(2000, MainActivity.getmaxValueReward());
        AppConfig.isWhiteBao = false;
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().clear().commit();
        assertTrue(MainActivity.getmaxValueReward() >= 2000);
    }

    @Test
    public void unifyCurrencyFallsBackToTheResource() {
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().clear().commit();
        // Wiped preferences hold no stored currency, so the bl string resource is returned.
        assertEquals(app.getString(R.string.bl), MainActivity.getUnifyCurrency());
    }

    @Test
    public void requestIsWhiteBaoFollowsTheConfig() {
        assertFalse(MainActivity.requestIsWhiteBao());
        AppConfig.isWhiteBao = true;
        assertTrue(MainActivity.requestIsWhiteBao());
    }

    @Test
    public void commonParamsCarryTheUserId() throws Exception {
        PreferenceStore.storeUserId("user-7");
        String json = MainActivity.getCommonParm();
        // Parsing throws on invalid JSON, which fails the test before the user id is checked.
        new JSONObject(json);
        assertTrue(json.contains("user-7"));
    }

    @Test
    public void buryPointReachesTheServerExceptInTheWhiteVersion() throws Exception {
        int before = asked();
        MainActivity.buryPoint("level", "3");
        // Normally the call reaches the server, but once isWhiteBao is set the count is recomputed
        // and stays unchanged.
        assertTrue(asked() > before);
        AppConfig.isWhiteBao = true;
        before = asked();
        MainActivity.buryPoint("level", "3");
        assertEquals(before, asked());
    }

    @Test
    public void showWithdrawOpensTheWithdrawScreen() {
        MainActivity.showWithdraw();
        // The start is recorded on this activity's shadow, and its target must be
        // WithdrawActivity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mergeRewardWithoutProfitTellsTheScriptAndAsksAgain() throws Exception {
        int before = asked();
        // The profit cache is empty after reset, yet the script is still told and the server is
        // asked.
        MainActivity.getMergeReward();
        assertTrue(asked() > before);
        assertFalse(Cocos2dxJavascriptJavaBridge.evaluated.isEmpty());
    }

    @Test
    public void mergeRewardWithCachedProfitAddsItToTheBalance() throws Exception {
        ProfitResponse profit = new com.google.gson.Gson().fromJson("{\"rewardDollar\":0.5,\"showAdv\":0,\"isNew\":0}", ProfitResponse.class);
        RewardManager.profitCache.put(StringResolver.resolve("", ""), profit);
        MainActivity.getMergeReward();
        // 0.5 added to a wiped balance reads back as 0.5 straight away, before settling; the
        // script update is checked after settling.
        assertEquals(0.5, Double.parseDouble(PreferenceStore.getBalanceText()), 1e-9);
        AppRun.settle();
        assertFalse(Cocos2dxJavascriptJavaBridge.evaluated.isEmpty());
    }

    @Test
    public void showVideoWithoutAdsFallsBackToAClaimedReward() throws Exception {
        // No placement is registered after reset, so no ad is ready; key 0 still ends with the
        // script being told.
        MainActivity.showVideo(0);
        AppRun.settle();
        assertFalse(Cocos2dxJavascriptJavaBridge.evaluated.isEmpty());
    }

    @Test
    public void showVideoWithAnotherKeyAsksForTheRewardInstead() throws Exception {
        AdManager.getInstance().setAutoShow(true);
        int before = asked();
        // With autoShow set beforehand, key 1 turns it off, asks the server and tells the script.
        MainActivity.showVideo(1);
        assertFalse(AdManager.getInstance().autoShow);
        assertTrue(asked() > before);
        assertFalse(Cocos2dxJavascriptJavaBridge.evaluated.isEmpty());
    }

    @Test
    public void termsAndPrivacyOpenAViewIntentInANewTask() {
        MainActivity.TermsofUse();
        MainActivity.PrivacyPolicy();
        // Two starts are recorded on the application's shadow, one per call. Each needs
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when starting from a non-activity
        // context.
        for (int i = 0; i < 2; i++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertNotNull(intent);
            assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }

    @Test
    public void totalRewardUpdatesTheNotificationAndReturnsTheBalance() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the device's notification service under the name that the app asks for
        ((ShadowContextImpl) Shadow.extract(app.getBaseContext())).setSystemService(StringResolver.resolve("", ""), manager);
        // The stored text comes back unchanged, and exactly one notification is posted through the
        // routed manager.
        PreferenceStore.storeBalanceText("1.5");
        assertEquals("1.5", MainActivity.getTotalReward());
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
