/*
 * Checks two rules that the rest of the app builds on: how an upload's answer or failure reaches a
 * ResponseCallback, and how AppPrefs reads a key that holds a value of another type. Each test
 * starts from AppRun.reset(). The callbacks append what they see to heard, in the order they run,
 * and the test then asserts on that list.
 */
package thep.inne.op;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import thep.inne.op.ads.NetRequest;
import thep.inne.op.net.ResponseCallback;
import thep.inne.op.util.AppPrefs;

import we.f.iok.bean.net_answer.ZeusResponse;

/** The rules that every job rests on: how answers reach their callbacks, and how the shared preference key reads. */
@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {
    /**
     * JUnit makes a new test instance for each test method, so this list starts empty every time.
     */
    final List<Object> heard = new ArrayList<>();

    @Before
    public void freshState() {
        AppRun.reset();
    }

    @Test
    public void answerIsParsedIntoTheCallbacksTypeOnTheMainThread() throws Exception {
        NetRequest.uploadAttribution("cipher-text", new ResponseCallback<ZeusResponse>() {
            @Override
            public void onNext(ZeusResponse response) {
                // Records whether onNext ran on the main looper; the test expects true.
                heard.add(Looper.myLooper() == Looper.getMainLooper());
                // The test expects the parsed answer's data to be the same text that was uploaded.
                heard.add(response.getData());
            }
        });
        AppRun.settle();
        // The order matters: the thread check is added before the data.
        assertEquals(List.of(true, "cipher-text"), heard);
    }

    @Test
    public void anExceptionInOnNextOrAFailedRequestReachesOnError() throws Exception {
        final RuntimeException thrown = new RuntimeException("bad answer");
        ResponseCallback<String> callback = new ResponseCallback<String>() {
            @Override
            public void onNext(String answer) {
                // The test expects this exact instance to arrive in onError, not a wrapped copy.
                throw thrown;
            }

            @Override
            public void onError(Throwable t) {
                heard.add(t);
            }
        };
        NetRequest.uploadAttribution("x", callback);
        AppRun.settle();
        assertSame(thrown, heard.get(0));

        // Port 1 on loopback should refuse the connection, so this upload fails; the test expects
        // that failure to reach onError as an IOException.
        System.setProperty("reward.server", "http://127.0.0.1:1/");
        try {
            NetRequest.uploadAttribution("x", callback);
            AppRun.settle();
        } finally {
            // The property is restored in finally, so later calls reach the server again even if
            // this upload throws.
            System.setProperty("reward.server", AppRun.server.url());
        }
        // The second entry is the network failure, added after the exception from the first
        // upload.
        assertEquals(2, heard.size());
        assertTrue(heard.get(1) instanceof java.io.IOException);
    }

    @Test
    public void aStoredValueOfAnotherTypeReadsAsTheDefault() {
        AppPrefs.putString("key", "text");
        // A string stored under the key, read as an int, gives the default rather than throwing.
        assertEquals(7, AppPrefs.getInt("key", 7));
        assertEquals("text", AppPrefs.getString("key", null));
        // Storing a boolean under the same key replaces the string, so getString now gives its
        // default.
        AppPrefs.putBoolean("key", true);
        assertEquals("default", AppPrefs.getString("key", "default"));
    }
}
