package com.selvara.rest2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.javatuples.Triplet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract class for all Futures which are a container for an opaque object referencing a result that will be obtained in the future.
 * <p>
 * The future is either <em>running</em>, <em>completed with a result</em>,
 * <em>completed with an error</em> or <em>cancelled</em>.
 * </p>
 *
 * @param <T> The type of the Future result
 */
public abstract class Future<T> implements java.util.concurrent.Future<T> {

    private static Logger logger = LoggerFactory.getLogger(Future.class);

    private T result;
    private Exception exception;
    /**
     * isDone() is derived from resultReceived, exception and canceled together.
     */
    private boolean resultReceived = false;
    private boolean canceled = false;
    private List<OnResponseListener<T>> responseListeners = new ArrayList<>();
    private List<Future.OnErrorListener> errorListeners = new ArrayList<>();
    private List<Future.OnCancelListener> cancelListeners = new ArrayList<>();
    private List<Future.OnCompleteListener> completeListeners = new ArrayList<>();
    private Object tag;

    /**
     * The no-arg Handler binds to the Looper of the thread that constructs the future. Posted
     * listener callbacks and the get() wake-ups run on that thread.
     */
    private final Handler handler = new Handler();

    /**
     * True while doGet is running a nested Looper.loop(). It tells the completion paths that the
     * loop has to be broken.
     */
    private boolean looperWaiting = false;

    public Future() {

    }

    @Override
    public boolean cancel(boolean b) {
        logger.debug("cancel");
        if (!isDone()) {
            canceled = true;

            doCancel();

            handler.removeCallbacksAndMessages(null);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    interruptLooperIfNeeded();
                }
            });

            for (OnCancelListener cl : cancelListeners) {
                cl.onCancel();
            }

            for (OnCompleteListener cl : completeListeners) {
                cl.onComplete();
            }

            // Listeners are released once notified. Later registrations are handled immediately
            // from the final state.
            clearListeners();

            return true;
        }

        return false;
    }

    @Override
    public boolean isCancelled() {
        return canceled;
    }

    @Override
    public boolean isDone() {
        return resultReceived || exception != null || canceled;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        try {
            return doGet(null);
        } catch (TimeoutException e) {
            // The untimed variant does not declare TimeoutException, so one from doGet is rethrown
            // unchecked.
            throw new AssertionError(e);
        }
    }

    @Override
    public T get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        // convert timeout
        Long t = TimeUnit.MILLISECONDS.convert(timeout, timeUnit);
        return doGet(t);
    }

    private void clearListeners() {
        // Clearing is valid only in a terminal state. Earlier, it would drop listeners that are
        // still owed a callback.
        if (!isDone()) {
            throw new IllegalStateException("Can't clear listeners if not in state done");
        }

        responseListeners.clear();
        completeListeners.clear();
        errorListeners.clear();
        cancelListeners.clear();
    }

    /**
     * Fail with a error.
     * <p>
     * Calling this method ensures that all future listeners registered with {@link #onError} will be notified.
     * </p>
     *
     * @param error error to fail with.
     */
    public synchronized void fail(final Exception error) {
        logger.info("fail: {}", error);

        // A future that is already completed or cancelled ignores fail, so the first outcome
        // stands.
        if (isDone() || isCancelled()) {
            return;
        }

        exception = error;

        // There are two posts. The first ends any nested get() loop. The second runs the listeners
        // later on the handler's thread, never within fail's caller.
        handler.post(new Runnable() {
            @Override
            public void run() {
                interruptLooperIfNeeded();
            }
        });

        handler.post(new Runnable() {
            @Override
            public void run() {
                for (OnErrorListener l : errorListeners) {
                    l.onError(error);
                }

                for (OnCompleteListener l : completeListeners) {
                    l.onComplete();
                }

                clearListeners();
            }
        });

    }

    /**
     * Succeed with a result.
     * <p>
     * Calling this method ensures that all future listeners registered with {@link #onResponse} will be notified.
     * </p>
     * <p>
     * Call this function if you don't know that a result is a Future.
     * If you know it is a future use {@link #succeedWith}
     * </p>
     *
     * @param result result to succeed with.
     * @return the Future itself, for chainability
     */
    public synchronized Future<T> succeed(final T result) {
        logger.debug("@{} succeed {}", hashCode(), result);
        if (isDone()) {
            return this;
        }

        this.result = result;
        // Success is marked by resultReceived, not by result != null, so null is a valid result.
        resultReceived = true;

        handler.post(new Runnable() {
            @Override
            public void run() {
                interruptLooperIfNeeded();
            }
        });

        handler.post(new Runnable() {
            @Override
            public void run() {

                for (OnResponseListener<T> l : responseListeners) {
                    l.onResponse(Future.this.result);
                }

                for (OnCompleteListener l : completeListeners) {
                    l.onComplete();
                }

                clearListeners();
            }
        });
        return this;
    }

    /**
     * Succeed when the provided future succeed.
     * <p>
     * Calling this method ensures that
     * <ul>
     * <li>the current future will succeed when the provided future succeed.
     * <li>the current future will fail when the provided future fail.
     * <li>if the provided future is cancelled then the current future is also cancelled.
     * </ul>
     * <p>
     * Use to build a pipeline of asynchronous calls
     * </p>
     *
     * @param future result to succeed with.
     * @return the current future, for chainability
     */
    public synchronized Future<T> succeedWith(Future<T> future) {
        // Three listeners are chained onto the source, and its outcomes reach this future through
        // succeed, fail and cancel.
        if (isCancelled() || isDone()) {
            return this;
        }
        future.onResponse(new OnResponseListener<T>() {
            @Override
            public void onResponse(T f) {
                succeed(f);
            }
        }).onError(new OnErrorListener() {
            @Override
            public void onError(Exception e) {
                fail(e);
            }
        }).onCancel(new OnCancelListener() {
            @Override
            public void onCancel() {
                cancel(true);
            }
        });
        return this;
    }

    /**
     * Thrown from a posted message to unwind the nested Looper.loop() in doGet. It is caught
     * there, so the looper itself keeps running.
     */
    private static class LooperInterrupted extends RuntimeException {
    }

    private void interruptLooperIfNeeded() {
        // The flag is cleared before posting, so repeated completion signals queue only one
        // interrupt.
        if (looperWaiting) {
            looperWaiting = false;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    throw new LooperInterrupted();
                }
            });
        }
    }

    /**
     * Waits by running a nested message loop on the calling thread, which must be the handler's
     * Looper thread, so posted completion messages are handled during the wait. For example,
     * get(2, SECONDS) keeps processing that thread's messages for up to 2000 ms.
     */
    private T doGet(Long timeout) throws InterruptedException, ExecutionException, TimeoutException {
        if (exception != null) {
            throw new ExecutionException(exception);
        }

        if (resultReceived) {
            return result;
        }

        if (canceled) {
            throw new CancellationException();
        }

        try {
            if (timeout != null) {
                // The timeout message uses this as its token, so it can be removed afterwards
                // without touching other posts.
                handler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        interruptLooperIfNeeded();
                    }
                }, this, SystemClock.uptimeMillis() + timeout);
            }

            // The flag is set before loop() so that completion messages already queued trigger the
            // interrupt.
            looperWaiting = true;
            logger.debug("looper waiting...");
            Looper.loop();
        } catch (LooperInterrupted e) {
            logger.debug("looper interrupted");
            looperWaiting = false;
            // Removes a timeout that has not fired yet, so it cannot interrupt a later wait.
            handler.removeCallbacksAndMessages(this);
        }

        if (exception != null) {
            throw new ExecutionException(exception);
        }

        if (canceled) {
            throw new CancellationException();
        }

        // Leaving the loop with no result is reported as a timeout.
        if (!resultReceived) {
            throw new TimeoutException();
        }

        return result;
    }

    public interface OnResponseListener<T> {
        void onResponse(T response);
    }

    /**
     * Method signature for providing a callback for failed a future.
     */
    public interface OnErrorListener {
        void onError(Exception error);
    }

    /**
     * Method signature for providing a callback for cancelled a future.
     */
    public interface OnCancelListener {
        void onCancel();
    }

    /**
     * Method signature for providing a callback invoked when a future has succeeded, failed or been cancelled.
     */
    public interface OnCompleteListener {
        void onComplete();
    }

    /**
     * Register a OnResponseListener that will be run when the future has succeed
     *
     * @param l the callback
     * @return the future, for chainability
     */
    public synchronized Future<T> onResponse(OnResponseListener<T> l) {
        // For a late registration the listener fires at once on the caller's thread if the future
        // succeeded, and is dropped if the future ended any other way.
        if (isDone()) {
            if (resultReceived) {
                l.onResponse(result);
            }
        } else {
            responseListeners.add(l);
        }

        return this;
    }

    /**
     * Register a OnErrorListener that will be run when the future has failed
     *
     * @param l the callback
     * @return the future, for chainability
     */
    public synchronized Future<T> onError(OnErrorListener l) {
        // Same late-registration rule, for failures.
        if (isDone()) {
            if (exception != null) {
                l.onError(exception);
            }
        } else {
            errorListeners.add(l);
        }

        return this;
    }

    /**
     * Register a OnCancelListener that will be run when the future has been cancelled
     *
     * @param l the callback
     * @return the future, for chainability
     */
    public synchronized Future<T> onCancel(OnCancelListener l) {
        // Same late-registration rule, for cancellation.
        if (isDone()) {
            if (isCancelled()) {
                l.onCancel();
            }
        } else {
            cancelListeners.add(l);
        }

        return this;
    }

    /**
     * Register a OnCompleteListener that will be run when the future has succeed, or failed, or been cancelled
     *
     * @param l the callback
     * @return the future, for chainability
     */
    public synchronized Future<T> onComplete(OnCompleteListener l) {
        // Fires immediately for any terminal state.
        if (isDone()) {
            l.onComplete();
        } else {
            completeListeners.add(l);
        }

        return this;
    }

    /**
     * Pause the future. Not implemented yet: only logs a warning.
     *
     * @return the future, for chainability
     */
    public Future<T> pause() {
        logger.warn("pausing futures is not (yet) implemented.");
        return this;
    }

    /**
     * Resume a paused future. Not implemented yet: only logs a warning.
     *
     * @return the future, for chainability
     */
    public Future<T> resume() {
        logger.warn("resuming futures is not (yet) implemented.");
        return this;
    }

    /**
     * Returns a Future joining all the provided futures.
     *
     * @param futures the futures to join
     * @return a new future
     */
    public static <U> Future<List<Triplet<U, Exception, Boolean>>> join(List<Future<U>> futures) {
        return new MultiFuture<U>(futures);
    }

    /**
     * Generates a new future, transforming the result of this one.
     * <p>
     * The transformation is done using a {@link Transformer}
     * When an object implementing interface <code>Transformer</code> is
     * used to create a new future, the result generated by the original future is then transformed and is returned by the completed new future.
     * </p>
     * <p>
     * Note: If the original future is canceled or fails, the new one is also canceled or fails.
     * </p>
     *
     * @param t the object transforming the original future result to build the new one
     * @param <U> the type of the resulting future.
     * @return the new future.
     */
    public <U> Future<U> transformWith(final Transformer<T, U> t) {
        final Future<U> transformed = new Future<U>() {
            @Override
            protected void doCancel() {
                this.cancel(true);
            }
        };
        // Source outcomes are forwarded one to one. If the source already ended, the outcome is
        // forwarded immediately.
        onResponse(new OnResponseListener<T>() {
            @Override
            public void onResponse(T response) {
                transformed.succeed(t.transform(response));
            }
        });
        onCancel(new OnCancelListener() {
            @Override
            public void onCancel() {
                transformed.cancel(true);
            }
        });
        onError(new OnErrorListener() {
            @Override
            public void onError(Exception error) {
                transformed.fail(error);
            }
        });
        return transformed;
    }

    /**
     * Called when cancelled, so the real futures can cancel whatever they want
     */
    protected abstract void doCancel();

    public Future<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * Transforms a value used by the <code>transformWith</code> method.
     * <p>
     * Transforms a value of type <code>I</code> to a value of type <code>O</code>.
     * </p>
     *
     * @param <I> the type of the source value.
     * @param <O> the type of the transformed value
     */
    public interface Transformer<I, O> {
        O transform(I original);
    }

    /**
     * Factory use to create mass futures.
     * <p>
     * Keeps track of the futures it has created until they complete, so they can be
     * cancelled, paused or resumed in one go thanks to tagging.
     * </p>
     */
    public static class Factory {

        /**
         * Holds only futures that are still running; each one removes itself on completion.
         */
        private List<Future> futures = new ArrayList<Future>();

        /**
         * Create a new SimpleFuture
         *
         * @param label the futures's name
         * @param <V> the type of the future's result
         * @return the new future
         */
        public <V> Future<V> make(final String label) {
            return this.add(new SimpleFuture<V>(label));
        }

        /**
         * Create a new SimpleFuture without a name
         *
         * @param <V> the type of the future's result
         * @return the new future
         */
        public <V> Future<V> make() {
            return make((String) null);
        }

        /**
         * Add an existing future to the futures managed by this factory.
         *
         * @param future the future to add
         * @param <V> the type of the future's result
         * @return the future itself
         */
        public <V> Future<V> make(Future<V> future) {
            return add(future);
        }

        /**
         * Create a new MultiFuture
         *
         * @param futures : the futures to add to this multiFutures
         * @param <V> the type of results of theses futures
         * @return the new future
         */
        public <V> Future<List<Triplet<V, Exception, Boolean>>> make(final List<Future<V>> futures) {
            return add(new MultiFuture<V>(futures));
        }

        /**
         * Create a new AsyncTaskFuture and execute it.
         *
         * @param task the code that will produce the result
         * @param param value given to the task.
         *
         * @param <Param> the type of the parameter given to the task
         * @param <Result> the type of the future's result
         * @return a new AsyncTaskFuture.
         */
        public <Result, Param> Future<Result> make(AsyncTaskFuture.Task<Result, Param> task, Param param) {
            AsyncTaskFuture<Result, Param> future = new AsyncTaskFuture<>(task);
            // Registered before execute, so the completion listener is in place before the task
            // can finish.
            add(future);
            return future.execute(param);
        }

        /**
         * Create a Future which will receive the specified failure.
         *
         * @param error failure to define.
         * @param <V> type of the future's result
         * @return a failure Future.
         */
        public <V> Future<V> makeFailure(Exception error) {
            // The future is done at once, but the factory keeps it until the posted completion
            // callback runs.
            Future<V> future = make();
            future.fail(error);
            return future;
        }

        /**
         * Create a Future which will receive the specified success.
         *
         * @param success success to define.
         * @param <V> type of the future's result
         * @return a success Future.
         */
        public <V> Future<V> makeSuccess(V success) {
            Future<V> future = make();
            future.succeed(success);
            return future;
        }

        /**
         * Add a future to the Futures managed by this helper.
         *
         * @param future the future to add
         * @param <V> the type of the future's result
         * @return the future itself, for chainability
         */
        protected <V> Future<V> add(final Future<V> future) {
            // Removal happens in the completion callback. For cancel it runs synchronously, and
            // for succeed or fail it runs later on the handler thread.
            futures.add(future);

            // remove it
            future.onComplete(new OnCompleteListener() {

                @Override
                public void onComplete() {
                    futures.remove(future);
                }
            });

            return future;
        }

        /**
         * Cancel all the futures with a given tag.
         *
         * @param tag the tag given to the futures to cancel.
         */
        public void cancelTag(final Object tag) {
            // Iterates over a copy, because cancel() runs the completion listener that removes the
            // future from futures. Removing from the list being iterated would throw
            // ConcurrentModificationException.
            for (Future future : new ArrayList<>(futures)) {
                // Tags are compared by identity, not equals(), so a null tag matches untagged
                // futures.
                if (future.tag == tag) {
                    future.cancel(true);
                }
            }
        }

        /**
         * Pause all the futures with a given tag.
         *
         * @param tag the tag given to the futures to pause
         */
        public void pauseTag(final Object tag) {
            for (Future future : new ArrayList<>(futures)) {
                if (future.tag == tag) {
                    future.pause();
                }
            }
        }

        /**
         * Resume all the futures with a given tag.
         *
         * @param tag the tag given to the futures to resume
         */
        public void resumeTag(final Object tag) {
            for (Future f : new ArrayList<>(futures)) {
                if (f.tag == tag) {
                    f.resume();
                }
            }
        }
    };

    /**
     * Has no work of its own. Outcomes come only from explicit succeed, fail or cancel calls.
     */
    private static class SimpleFuture<V> extends Future<V> {
        private final String name;
        private SimpleFuture(String label) {
            name = label;
        }

        @Override
        protected void doCancel() {
            // nothing to do.
        }
    }
}
