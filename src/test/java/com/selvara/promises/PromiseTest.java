/*
 * Checks the Promise library under Robolectric: chains of then, recover, error and always; tags
 * that pause and cancel callbacks; and RetrofitPromise's rejection on an HTTP error status.
 * Callbacks run on the main looper, so each test drives it through await or idle and only then
 * checks the steps its callbacks recorded. The HTTP test uses OkHttp's MockWebServer with one
 * queued response.
 */
package com.selvara.promises;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvara.promises.rest3.HTTPError;
import com.selvara.promises.rest3.RetrofitPromise;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

@RunWith(RobolectricTestRunner.class)
public class PromiseTest {

    /**
     * A Retrofit endpoint for a GET of "thing" relative to the base URL, enough to give
     * RetrofitPromise one Call.
     */
    interface Api {
        @GET("thing")
        Call<String> thing();
    }

    /** Runs the main looper until the condition holds (background threads may settle a promise). */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idling and a 10 ms sleep; the last idle also runs callbacks queued
        // after the condition held, and the method returns whether or not the condition ever held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chainedStepsRunInOrderOnTheMainLoopAfterTheCall() throws Exception {
        final List<String> steps = new ArrayList<>();
        // 2 is recorded as "then 2" and becomes 20; the ThenPromise turns 20 into a promise of
        // "v20", the OnResult records it, and always runs last.
        new Promise<>(2)
                .then(new Promise.Then<Integer, Integer>() {
                    @Override
                    public Integer transform(Integer result) {
                        steps.add("then " + result);
                        return result * 10;
                    }
                })
                .then(new Promise.ThenPromise<Integer, String>() {
                    @Override
                    public Promise<String> transform(Integer result) {
                        return new Promise<>("v" + result);
                    }
                })
                .then(new Promise.OnResult<String>() {
                    @Override
                    public void onResult(String result) {
                        steps.add(result);
                    }
                })
                .always(new Promise.Always() {
                    @Override
                    public void onComplete() {
                        steps.add("always");
                    }
                });
        assertTrue("nothing runs before the caller returns", steps.isEmpty());
        // Waits for three entries: the Then, the OnResult and the always.
        await(() -> steps.size() == 3);
        assertEquals(List.of("then 2", "v20", "always"), steps);
    }

    @Test
    public void anErrorSkipsTheStepsUntilRecoveredAndReachesTheErrorHandler() throws Exception {
        final List<String> steps = new ArrayList<>();
        final AtomicReference<Throwable> seen = new AtomicReference<>();
        // The transform throws, so failing rejects with the IllegalArgumentException.
        Promise<Integer> failing = new Promise<>(1).then(new Promise.Then<Integer, Integer>() {
            @Override
            public Integer transform(Integer result) throws Exception {
                throw new IllegalArgumentException("bad " + result);
            }
        });
        // The OnResult is skipped, the error handler gets the exception, and always still runs.
        failing.then(new Promise.OnResult<Integer>() {
            @Override
            public void onResult(Integer result) {
                steps.add("skipped");
            }
        }).error(new Promise.ErrorHandler() {
            @Override
            public void onError(Throwable error) {
                seen.set(error);
            }
        }).always(new Promise.Always() {
            @Override
            public void onComplete() {
                steps.add("always");
            }
        });
        // A second chain from the same failing promise: recover turns the error into -1, and each
        // branch handles the failure on its own.
        failing.recover(new Promise.Recover<Integer>() {
            @Override
            public Integer onReject(Throwable error) {
                return -1;
            }
        }).then(new Promise.OnResult<Integer>() {
            @Override
            public void onResult(Integer result) {
                steps.add("recovered " + result);
            }
        });
        // Two entries, "always" and "recovered -1", in whichever order the branches run.
        await(() -> steps.size() == 2);
        assertEquals("bad 1", seen.get().getMessage());
        assertTrue(steps.contains("always"));
        assertTrue(steps.contains("recovered -1"));
        assertFalse(steps.contains("skipped"));
    }

    @Test
    public void aPausedTagHoldsCallbacksUntilResumedAndACancelledTagDropsThem() throws Exception {
        final List<String> steps = new ArrayList<>();
        Object screen = new Object();
        Object other = new Object();
        // Paused before the promise exists, so the tag holds its callbacks from the start.
        Promise.pauseTag(screen);
        new Promise<>("held").tag(screen).then(new Promise.OnResult<String>() {
            @Override
            public void onResult(String result) {
                steps.add(result);
            }
        });
        // Idling does not deliver the result while the tag is paused.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(steps.isEmpty());
        Promise.resumeTag(screen);
        // After resumeTag, the held result is delivered on the next idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("held"), steps);

        // The sealant never calls its handler, so this promise stays pending.
        Promise<String> pending = new Promise<String>(new Promise.Sealant<String>() {
            @Override
            public void run(Promise.FulfillHandler<String> fulfillHandler) {
            }
        }).tag(other);
        pending.then(new Promise.OnResult<String>() {
            @Override
            public void onResult(String result) {
                steps.add("dropped");
            }
        });
        // Cancelling the tag marks the promise cancelled at once, and its callback never runs.
        Promise.cancelTag(other);
        assertTrue(pending.isCancelled());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("held"), steps);
    }

    @Test
    public void anHttpErrorStatusRejectsWithItsCodeAndBody() throws Exception {
        MockWebServer server = new MockWebServer();
        // One queued 404 with a body; the server answers the first request with it.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("no such thing"));
        server.start();
        Api api = new Retrofit.Builder().baseUrl(server.url("/"))
                .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class);
        final AtomicReference<Throwable> seen = new AtomicReference<>();
        new RetrofitPromise<>(api.thing()).error(new Promise.ErrorHandler() {
            @Override
            public void onError(Throwable error) {
                seen.set(error);
            }
        });
        // Shut down only after the error has arrived, so the request finishes first.
        await(() -> seen.get() != null);
        server.shutdown();
        // The cast checks that RetrofitPromise rejects with an HTTPError, carrying the status code
        // and the body as received.
        HTTPError error = (HTTPError) seen.get();
        assertEquals(404, error.statusCode());
        assertEquals("no such thing", error.responseBody());
    }
}
