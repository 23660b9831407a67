package com.quaritor.core;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * Waits for what worker threads hand to the main looper, and runs work (such as Room's) off the
 * main thread.
 */
public final class TestThreads {

    /** Runs the main looper until the value is there (neither null nor false) and gives it; fails after 20 s. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        // The deadline is 20 s from the first call.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Each round runs whatever worker threads have posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            // Boolean.FALSE counts as not there yet, so a boolean condition can be awaited.
            if (result != null && !Boolean.FALSE.equals(result)) {
                return result;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The sleep gives worker threads time between polls.
            Thread.sleep(20);
        }
    }

    /**
     * Runs the body on a fresh thread and waits for it. Failures come back wrapped by Future.get
     * in an ExecutionException.
     */
    public static <T> T offMain(Callable<T> body) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            return worker.submit(body).get();
        } finally {
            // Shutting down keeps the worker thread from outliving the call.
            worker.shutdown();
        }
    }
}
