package thep.inne.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;

import com.megan.lucky.balls.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import thep.inne.op.strings.StringResolver;
import thep.inne.op.withdraw.SplashActivity;

import we.f.iok.ui_activity.OpenActivity;

/** The splash flow: an answer that the app can't use brings the net error window, whose retry asks again. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void freshState() {
        AppRun.reset();
    }

    @Test
    public void retryDismissesTheWindowAndAsksTheServerAgain() throws Exception {
        AppRun.launch();
        Dialog first = AppRun.shownDialog();
        int asked = AppRun.server.requests.size();
        first.findViewById(R.id.net_error_retry).performClick();
        assertFalse(first.isShowing());
        AppRun.settle();
        assertTrue(AppRun.server.requests.size() > asked);
        assertNotNull(AppRun.shownDialog());
        assertNotSame(first, AppRun.shownDialog());
    }

    @Test
    public void sessionBranchInitsTheSessionAndLoadsTheConfig() throws Exception {
        SplashActivity splash = (SplashActivity) AppRun.launch();
        AppRun.shownDialog().dismiss();
        int asked = AppRun.server.requests.size();
        SplashActivity.getHandler(splash).sendEmptyMessage(256);
        AppRun.settle();
        assertEquals(2, SplashActivity.getState(splash).get());
        assertTrue(AppRun.server.requests.size() >= asked + 4);
        assertNotNull(AppRun.shownDialog());
    }

    @Test
    public void openedFromTheNotificationRunsTheSameFlow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenActivity.class)
                .putExtra(StringResolver.resolve("", ""), true);
        OpenActivity open = Robolectric.buildActivity(OpenActivity.class, intent).setup().get();
        AppRun.settle();
        Dialog window = AppRun.shownDialog();
        assertNotNull(window);
        assertEquals(open, ((ContextWrapper) window.getContext()).getBaseContext());
    }
}
