/*
 * Drives the splash flow through AppRun.launch() and the activity's handler. It checks that the
 * net error window appears, that retry dismisses it and sends new requests, that message 256 moves
 * the splash state and sends further requests, and that OpenActivity started with the notification
 * extra shows the same window. The last test sets the last known network location and shadows
 * Geocoder, to show that LocationLookup answers only once the coarse location permission is
 * granted.
 */
package thep.inne.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;

import com.megan.lucky.balls.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import thep.inne.op.strings.StringResolver;
import thep.inne.op.util.LocationLookup;
import thep.inne.op.withdraw.SplashActivity;

import we.f.iok.ui_activity.OpenActivity;

/**
 * The splash flow: an answer that the app can't use brings the net error window, whose retry asks again. The
 * location that the device snapshot stores is looked up only with the permission.
 */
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
        // Counts the requests before the click, so the later comparison only counts requests that
        // the retry caused.
        int asked = AppRun.server.requests.size();
        first.findViewById(R.id.net_error_retry).performClick();
        // The window closes on the click itself, before AppRun.settle() runs.
        assertFalse(first.isShowing());
        AppRun.settle();
        assertTrue(AppRun.server.requests.size() > asked);
        assertNotNull(AppRun.shownDialog());
        // The retry's answer is again one the app can't use, so a new Dialog instance appears; the
        // first window is not shown again.
        assertNotSame(first, AppRun.shownDialog());
    }

    @Test
    public void sessionBranchInitsTheSessionAndLoadsTheConfig() throws Exception {
        SplashActivity splash = (SplashActivity) AppRun.launch();
        // The launch's window is dismissed first, so the final check sees a window that is shown
        // after the branch.
        AppRun.shownDialog().dismiss();
        int asked = AppRun.server.requests.size();
        // Sends what = 256 straight to the activity's handler, with no server answer involved;
        // this is the message the test name calls the session branch.
        SplashActivity.getHandler(splash).sendEmptyMessage(256);
        AppRun.settle();
        // The branch leaves the state at 2 and sends at least four more requests, for the session
        // init and the config load.
        assertEquals(2, SplashActivity.getState(splash).get());
        assertTrue(AppRun.server.requests.size() >= asked + 4);
        assertNotNull(AppRun.shownDialog());
    }

    @Test
    public void openedFromTheNotificationRunsTheSameFlow() throws Exception {
        // The extra's key comes from StringResolver, and its value is true.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenActivity.class)
                .putExtra(StringResolver.resolve("", ""), true);
        OpenActivity open = Robolectric.buildActivity(OpenActivity.class, intent).setup().get();
        AppRun.settle();
        Dialog window = AppRun.shownDialog();
        assertNotNull(window);
        // Dialog wraps its context in a theme wrapper, so the base context is compared; it must be
        // the OpenActivity itself.
        assertEquals(open, ((ContextWrapper) window.getContext()).getBaseContext());
    }

    @Test
    @Config(shadows = OneAddressGeocoder.class)
    public void locationGivesTheCityAndCountryOnlyWithThePermission() {
        Application app = RuntimeEnvironment.getApplication();
        android.location.Location last = new android.location.Location(LocationManager.NETWORK_PROVIDER);
        last.setLatitude(48.85);
        last.setLongitude(2.35);
        // The lookup can only find this location through the NETWORK provider.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, last);
        OneAddressGeocoder.answer = new Address(Locale.FRANCE);
        OneAddressGeocoder.answer.setLocality("Paris");
        OneAddressGeocoder.answer.setCountryName("France");
        // Without the permission the result is null, even though a location and a geocoder answer
        // are both set.
        assertNull(LocationLookup.current());
        // Coarse location alone is enough for the lookup to answer.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationLookup.Location location = LocationLookup.current();
        assertEquals("Paris", location.getCity());
        assertEquals("France", location.getCountry());
    }

    // The geocoder that the lookup makes answers the address set here
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        /**
         * Static, so it must be set before LocationLookup.current() runs.
         */
        static Address answer;

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as available, so the lookup goes on to call getFromLocation.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults, and always returns the one address.
            return Collections.singletonList(answer);
        }
    }
}
