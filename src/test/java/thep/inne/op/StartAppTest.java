/*
 * Starts the app as Android would, then prints a description of the launched activity and the
 * number of requests made to the reward server before and after the launch. It asserts that the
 * Application is AppHolder, that the first activity is SplashActivity, that the Application sends
 * requests of its own before any activity exists, that the launch sends more, and that the net
 * error window shows a Retry button.
 */
package thep.inne.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.megan.lucky.balls.R;

import thep.inne.op.app.AppHolder;
import thep.inne.op.withdraw.SplashActivity;

/** Starts the app the way Android does and prints what the screen shows (the README's run command). */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    // The reward server stand-in runs before the Application starts.
    @BeforeClass
    public static void startServer() {
        AppRun.reset();
    }

    @Test
    public void startsTheSplashAndShowsTheNetErrorWindow() throws Exception {
        // Settles first, so every request the Application sent at startup is counted in atStart
        // before the launch adds more.
        AppRun.settle();
        int atStart = AppRun.server.requests.size();
        Activity activity = AppRun.launch();
        System.out.println(AppRun.describe(activity));
        System.out.println("reward server: " + atStart + " requests at the start, " + AppRun.server.requests.size() + " now");

        assertTrue(RuntimeEnvironment.getApplication() instanceof AppHolder);
        assertEquals(RuntimeEnvironment.getApplication(), AppHolder.getApplication());
        assertTrue(activity instanceof SplashActivity);
        assertTrue(atStart > 0);
        assertTrue(AppRun.server.requests.size() > atStart);
        Dialog window = AppRun.shownDialog();
        assertNotNull(window);
        // The label is read from the button itself, as the default-locale resources give it.
        assertEquals("Retry", ((Button) window.findViewById(R.id.net_error_retry)).getText().toString());
    }
}
