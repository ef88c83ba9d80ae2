/*
 * Blocks a test until a Promise settles, by running Robolectric's main looper in a loop while the
 * promise's callbacks arrive, then hands back its result or its error; result and error share
 * settle and differ only in which outcome they accept.
 */
package com.selvara.promises;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

/** Test helper: runs the main looper until a promise settles (its work may run on other threads). */
public final class Await {
    private Await() {
    }

    private static <T> Object[] settle(Promise<T> promise) throws InterruptedException {
        // Holds {result, error}; the array itself, not its contents, marks settlement, so a null
        // result still counts.
        final AtomicReference<Object[]> outcome = new AtomicReference<>();
        promise.then(new Promise.OnResult<T>() {
            @Override
            public void onResult(T result) {
                outcome.set(new Object[]{result, null});
            }
        }).error(new Promise.ErrorHandler() {
            @Override
            public void onError(Throwable error) {
                // compareAndSet keeps an error from replacing a result that was already recorded.
                outcome.compareAndSet(null, new Object[]{null, error});
            }
        });
        // At most 1000 rounds of idling and a 5 ms sleep, so a promise gets at least five seconds
        // to settle.
        for (int i = 0; i < 1000 && outcome.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        if (outcome.get() == null) {
            throw new AssertionError("the promise did not settle");
        }
        return outcome.get();
    }

    /** The promise's result; its error is thrown as an AssertionError. */
    @SuppressWarnings("unchecked")
    public static <T> T result(Promise<T> promise) throws InterruptedException {
        Object[] outcome = settle(promise);
        if (outcome[1] != null) {
            throw new AssertionError("the promise failed", (Throwable) outcome[1]);
        }
        return (T) outcome[0];
    }

    /** The promise's error; a result is an AssertionError. */
    public static Throwable error(Promise<?> promise) throws InterruptedException {
        Object[] outcome = settle(promise);
        if (outcome[1] == null) {
            throw new AssertionError("the promise did not fail: " + outcome[0]);
        }
        return (Throwable) outcome[1];
    }
}
