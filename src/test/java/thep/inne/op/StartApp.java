package thep.inne.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.megan.lucky.balls.R;

import thep.inne.op.app.AppHolder;
import thep.inne.op.withdraw.SplashActivity;

/** Starts the app the way Android does and prints what the screen shows (the README's run command). */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void startsTheSplashAndShowsTheNetErrorWindow() throws Exception {
        int asked = AppRun.server.requests.size();
        Activity activity = AppRun.launch();
        System.out.println(AppRun.describe(activity));

        assertTrue(RuntimeEnvironment.getApplication() instanceof AppHolder);
        assertEquals(RuntimeEnvironment.getApplication(), AppHolder.getApplication());
        assertTrue(activity instanceof SplashActivity);
        assertTrue(AppRun.server.requests.size() > asked);
        Dialog window = AppRun.shownDialog();
        assertNotNull(window);
        assertEquals("Retry", ((Button) window.findViewById(R.id.net_error_retry)).getText().toString());
    }
}
