/*
 * Opens WithdrawActivity after the game's MainActivity and checks its screen. This covers the
 * status-bar spacer, the balance and level lines, hiding the loading window, the gear grid filled
 * from a WithdrawResponse and the window it opens, the tab backgrounds, the toast button, submit
 * and back. Clicks go through ClickThrottle's shared static lastClickTime. A second click right
 * after the first is ignored, so a test resets that time before any click that must count. The
 * activity's private preferences file is cleared before each test, so the submit test can see
 * whether anything was written.
 */
package thep.inne.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.megan.lucky.balls.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import thep.inne.op.ads.PreferenceStore;
import thep.inne.op.util.SdkInitializer;
import thep.inne.op.withdraw.WithdrawActivity;

import we.f.iok.bean.net_answer.WithdrawResponse;
import we.f.iok.window.LoadingWindow;

/** The withdraw screen: balance and level, the gear grid and its window, tabs, the toast button, submit, back. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {
    SharedPreferences prefs;
    WithdrawActivity activity;

    @Before
    public void freshState() {
        AppRun.reset();
        Context app = RuntimeEnvironment.getApplication();
        // Uses the preferences file named after the package, in private mode.
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // commit() writes synchronously, so the file is empty before the activity opens.
        prefs.edit().clear().commit();
    }

    // Opened from the game screen, as showWithdraw does: the game registered the activity tracker.
    WithdrawActivity open() throws Exception {
        Robolectric.buildActivity(com.android.game.MainActivity.class).setup();
        ActivityController<WithdrawActivity> controller = Robolectric.buildActivity(WithdrawActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    void click(int id) {
        // performClick skips touch handling, but the activity's ClickThrottle still decides
        // whether the click counts.
        activity.findViewById(id).performClick();
    }

    @Test
    public void opensWithItsViewsAndHidesLoadingOnTheAnswer() throws Exception {
        open();
        // The loading window is recognised by its loading_progress view, and is already showing
        // right after setup.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.loading_progress) != null));
        PreferenceStore.storeLevel(3);
        // The level is read again only when the balance is refreshed, so this call has to follow
        // storeLevel.
        activity.refreshBalance();
        // The top spacer's height is set to the status bar's height.
        assertEquals(SdkInitializer.getStatusBarHeight(), activity.findViewById(R.id.ii).getLayoutParams().height);
        assertTrue(((TextView) activity.findViewById(R.id.fx)).getText().toString().startsWith(activity.getString(R.string.bl)));
        TextView level = activity.findViewById(R.id.fz);
        assertEquals(View.VISIBLE, level.getVisibility());
        // The level line is string ak followed by the number, so level 3 ends in "3".
        assertEquals(activity.getString(R.string.ak) + 3, level.getText().toString());
        AppRun.settle();
        // Once the server's answer has been handled, the static LoadingWindow.dialog is null.
        assertNull(LoadingWindow.dialog);
    }

    @Test
    public void levelLineIsHiddenAtLevelZero() throws Exception {
        open();
        PreferenceStore.storeLevel(0);
        activity.refreshBalance();
        // At level 0 the level line is removed from the layout (GONE), not just blanked.
        assertEquals(View.GONE, activity.findViewById(R.id.fz).getVisibility());
    }

    @Test
    public void gearGridFillsAndAClickOpensTheGearWindowWithItsIcon() throws Exception {
        open();
        // Five amounts; only the last one carries a ruleGroup with a btn_toast text.
        WithdrawResponse data = new Gson().fromJson("{\"amounts\":[{\"amount\":\"10\"},{\"amount\":\"20\"},{\"amount\":\"30\"},"
                + "{\"amount\":\"40\"},{\"amount\":\"50\",\"ruleGroup\":{\"btn_toast\":\"Reach level 5\"}}]}", WithdrawResponse.class);
        // Hands the parsed answer to the activity's handler as what = 256. Idling the main looper
        // then runs it before the assertions.
        activity.handler.sendMessage(Message.obtain(activity.handler, 256, data));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.gearList.getVisibility());
        // RecyclerView makes its item views only during layout, so without measure and layout
        // getChildAt would return null. A raw 1080 used as a MeasureSpec has mode UNSPECIFIED and
        // size 1080.
        activity.gearList.measure(1080, 1920);
        activity.gearList.layout(0, 0, 1080, 1920);
        assertEquals(5, activity.gearList.getAdapter().getItemCount());
        // The first gear is selected as soon as the grid fills.
        assertTrue(activity.gearList.getChildAt(0).isSelected());
        // Clicking the fifth item selects amount "50" and opens the gear window with that amount.
        activity.gearList.getChildAt(4).performClick();
        assertEquals("50", activity.gearAdapter.getSelectedAmount().getAmount());
        assertTrue(activity.gearWindow.popupWindow.isShowing());
        assertEquals(R.mipmap.ag, shadowOf(activity.gearWindow.icon.getDrawable()).getCreatedFromResId());
        assertEquals("50", activity.gearWindow.amountText.getText().toString());

        // The previous click was only moments ago, so the throttle must be reset for this click to
        // count.
        clickThrottleReset();
        click(R.id.pd);
        // The toast's text is read from its message TextView.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("Reach level 5", toast.getText().toString());
    }

    @Test
    public void tabsSwapTheirBackgroundsAndRapidClicksAreIgnored() throws Exception {
        open();
        click(R.id.h9);
        // After h9 the left tab shows mipmap d and the right tab shows c.
        assertEquals(R.mipmap.d, shadowOf(activity.leftTab.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.c, shadowOf(activity.rightTab.getBackground()).getCreatedFromResId());
        click(R.id.h8);
        // The click on h8 came right after h9, so it was ignored and the backgrounds are
        // unchanged.
        assertEquals(R.mipmap.d, shadowOf(activity.leftTab.getBackground()).getCreatedFromResId());
        clickThrottleReset();
        click(R.id.h8);
        // With the throttle reset, h8 counts and the backgrounds swap back.
        assertEquals(R.mipmap.c, shadowOf(activity.leftTab.getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.d, shadowOf(activity.rightTab.getBackground()).getCreatedFromResId());
    }

    @Test
    public void submitWritesPrefsOnlyWhenAnAccountIsGiven() throws Exception {
        open();
        // Cleared again after open(), so that anything the screen wrote while opening doesn't
        // count as a submit.
        prefs.edit().clear().commit();
        // With the account field empty, submit writes nothing.
        click(R.id.ow);
        assertTrue(prefs.getAll().isEmpty());
        // The account is padded with spaces; the test only checks that something was written.
        activity.accountInput.setText("  acc@example.com ");
        clickThrottleReset();
        click(R.id.ow);
        assertFalse(prefs.getAll().isEmpty());
    }

    @Test
    public void backFinishesTheScreen() throws Exception {
        open();
        click(R.id.bn);
        assertTrue(activity.isFinishing());
    }

    static void clickThrottleReset() {
        // Setting the last click to time 0 makes the next click count, whatever interval
        // ClickThrottle requires.
        thep.inne.op.deviceinfo.ClickThrottle.lastClickTime = 0;
    }
}
