/*
 * Runs a task on a background thread pool and delivers its result to the main thread.
 */
package thep.inne.op.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundTaskRunner {
    /**
     * A cached pool reuses idle threads and creates new ones without limit, so many slow tasks
     * mean many threads.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    // call() runs on a worker thread, onComplete(result) on the main thread; a failed call() is only logged
    public static <T> void execute(final BackgroundCallable<T> callable) {
        executor.execute(() -> {
            try {
                final T result = callable.call();
                // The result is posted to the main looper, so onComplete runs after this worker
                // thread has moved on.
                new Handler(Looper.getMainLooper()).post(() -> callable.onComplete(result));
            } catch (Throwable t) {
                Log.w(BackgroundTaskRunner.class.getSimpleName(), t);
            }
        });
    }

    public interface BackgroundCallable<T> {
        T call() throws Throwable;

        void onComplete(T result);
    }
}
