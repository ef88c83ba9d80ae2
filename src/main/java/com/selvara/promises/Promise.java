package com.selvara.promises;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import kotlin.jvm.functions.Function1;

/**
 * A value that arrives later: fulfilled with a result, rejected with an error, or cancelled.
 * <p>
 * Every callback (then, error, always, recover) runs on the main thread, after the call that
 * registered it has returned, even when the promise is already settled. A cancelled promise runs
 * none of them, and neither do the promises derived from it.
 * <p>
 * A tag names a group of promises, usually the screen that started them: {@link #pauseTag}
 * holds back the callbacks of the group (and of the promises derived from it) until
 * {@link #resumeTag}; {@link #cancelTag} cancels the group.
 */
public class Promise<T> {

    public interface FulfillHandler<T> {
        void fulfill(T value);

        void reject(Throwable error);
    }

    /** Starts the work of a promise; given a handler to fulfill or reject it with. */
    public abstract static class Sealant<T> {
        public abstract void run(FulfillHandler<T> fulfillHandler);
    }

    public interface OnResult<T> {
        void onResult(T result) throws Exception;
    }

    public interface Then<T, U> {
        U transform(T result) throws Exception;
    }

    public interface ThenPromise<T, U> {
        Promise<U> transform(T result) throws Exception;
    }

    public interface ErrorHandler {
        void onError(Throwable error);
    }

    public interface Always {
        void onComplete();
    }

    public interface AlwaysPromise<U> {
        Promise<U> onComplete();
    }

    public interface Recover<T> {
        T onReject(Throwable error) throws Throwable;
    }

    public interface RecoverWithPromise<T> {
        Promise<T> onReject(Throwable error) throws Throwable;
    }

    private enum State { PENDING, FULFILLED, REJECTED, CANCELLED }

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final Map<Object, Set<Promise<?>>> tagged = new WeakHashMap<>();
    private static final Map<Object, List<Runnable>> paused = new WeakHashMap<>();

    private State state = State.PENDING;
    private T value;
    private Throwable error;
    private final Promise<?> parent;
    private final List<Object> tags = new ArrayList<>();
    private final List<Runnable> reactions = new ArrayList<>();
    private final List<Promise<?>> children = new ArrayList<>();
    private final CompletableFuture<T> future = new CompletableFuture<>();

    /** A pending promise; a subclass starts its work with {@link #run(Sealant)}. */
    public Promise() {
        this.parent = null;
    }

    public Promise(T value) {
        this();
        settle(State.FULFILLED, value, null);
    }

    public Promise(Throwable error) {
        this();
        settle(State.REJECTED, null, error);
    }

    public Promise(Sealant<T> sealant) {
        this();
        run(sealant);
    }

    public Promise(final Function1<FulfillHandler<T>, kotlin.Unit> block) {
        this();
        run(new Sealant<T>() {
            @Override
            public void run(FulfillHandler<T> fulfillHandler) {
                block.invoke(fulfillHandler);
            }
        });
    }

    private Promise(Promise<?> parent) {
        this.parent = parent;
    }

    /** Runs the sealant now; an exception it throws rejects the promise. */
    protected void run(Sealant<T> sealant) {
        FulfillHandler<T> handler = new FulfillHandler<T>() {
            @Override
            public void fulfill(T value) {
                settle(State.FULFILLED, value, null);
            }

            @Override
            public void reject(Throwable error) {
                settle(State.REJECTED, null, error);
            }
        };
        try {
            sealant.run(handler);
        } catch (RuntimeException e) {
            handler.reject(e);
        }
    }

    /** Called once when the promise is cancelled; subclasses stop their work here. */
    protected void onCancel() {
    }

    private void settle(State newState, T newValue, Throwable newError) {
        List<Runnable> pending;
        synchronized (this) {
            if (state != State.PENDING) {
                return;
            }
            state = newState;
            value = newValue;
            error = newError;
            pending = new ArrayList<>(reactions);
            reactions.clear();
        }
        if (newState == State.FULFILLED) {
            future.complete(newValue);
        } else if (newState == State.REJECTED) {
            future.completeExceptionally(newError);
        } else {
            future.cancel(false);
        }
        for (Runnable reaction : pending) {
            mainHandler.post(reaction);
        }
        if (newState != State.CANCELLED) {
            untagLater();
        }
    }

    /** Leaves the tags' groups once the callbacks already posted have run. */
    private void untagLater() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                untag();
            }
        });
    }

    private void untag() {
        synchronized (Promise.class) {
            for (Object tag : tags) {
                Set<Promise<?>> group = tagged.get(tag);
                if (group != null) {
                    group.remove(this);
                }
            }
        }
    }

    /** Runs the reaction on the main thread once this promise settles, unless the child is cancelled. */
    private <U> Promise<U> chain(final Reaction<T, U> reaction) {
        final Promise<U> child = new Promise<>(this);
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                if (child.isCancelled()) {
                    return;
                }
                Object tag = child.pausedTag();
                if (tag != null) {
                    synchronized (Promise.class) {
                        List<Runnable> queue = paused.get(tag);
                        if (queue != null) {
                            queue.add(this);
                            return;
                        }
                    }
                }
                try {
                    if (state == State.FULFILLED) {
                        reaction.onFulfilled(value, child);
                    } else {
                        reaction.onRejected(error, child);
                    }
                } catch (Throwable t) {
                    child.settle(State.REJECTED, null, t);
                }
            }
        };
        boolean settled;
        synchronized (this) {
            children.add(child);
            settled = state == State.FULFILLED || state == State.REJECTED;
            if (state == State.PENDING) {
                reactions.add(run);
            }
        }
        if (settled) {
            mainHandler.post(run);
        } else if (isCancelled()) {
            child.cancel();
        }
        return child;
    }

    private interface Reaction<T, U> {
        void onFulfilled(T value, Promise<U> child) throws Throwable;

        void onRejected(Throwable error, Promise<U> child) throws Throwable;
    }

    /** Settles this promise as the other one settles. */
    private void follow(Promise<T> other) {
        if (other == null) {
            settle(State.FULFILLED, null, null);
            return;
        }
        other.chain(new Reaction<T, Void>() {
            @Override
            public void onFulfilled(T value, Promise<Void> child) {
                settle(State.FULFILLED, value, null);
            }

            @Override
            public void onRejected(Throwable error, Promise<Void> child) {
                settle(State.REJECTED, null, error);
            }
        });
    }

    public Promise<T> then(final OnResult<T> onResult) {
        return chain(new Reaction<T, T>() {
            @Override
            public void onFulfilled(T value, Promise<T> child) throws Throwable {
                onResult.onResult(value);
                child.settle(State.FULFILLED, value, null);
            }

            @Override
            public void onRejected(Throwable error, Promise<T> child) {
                child.settle(State.REJECTED, null, error);
            }
        });
    }

    public <U> Promise<U> then(final Then<T, U> then) {
        return chain(new Reaction<T, U>() {
            @Override
            public void onFulfilled(T value, Promise<U> child) throws Throwable {
                child.settle(State.FULFILLED, then.transform(value), null);
            }

            @Override
            public void onRejected(Throwable error, Promise<U> child) {
                child.settle(State.REJECTED, null, error);
            }
        });
    }

    public <U> Promise<U> then(final ThenPromise<T, U> then) {
        return chain(new Reaction<T, U>() {
            @Override
            public void onFulfilled(T value, Promise<U> child) throws Throwable {
                child.follow(then.transform(value));
            }

            @Override
            public void onRejected(Throwable error, Promise<U> child) {
                child.settle(State.REJECTED, null, error);
            }
        });
    }

    /** The handler sees the error; the returned promise stays rejected with it. */
    public Promise<T> error(final ErrorHandler handler) {
        return chain(new Reaction<T, T>() {
            @Override
            public void onFulfilled(T value, Promise<T> child) {
                child.settle(State.FULFILLED, value, null);
            }

            @Override
            public void onRejected(Throwable error, Promise<T> child) {
                handler.onError(error);
                child.settle(State.REJECTED, null, error);
            }
        });
    }

    public Promise<T> always(final Always always) {
        return chain(new Reaction<T, T>() {
            @Override
            public void onFulfilled(T value, Promise<T> child) {
                always.onComplete();
                child.settle(State.FULFILLED, value, null);
            }

            @Override
            public void onRejected(Throwable error, Promise<T> child) {
                always.onComplete();
                child.settle(State.REJECTED, null, error);
            }
        });
    }

    public <U> Promise<U> always(final AlwaysPromise<U> always) {
        return chain(new Reaction<T, U>() {
            @Override
            public void onFulfilled(T value, Promise<U> child) {
                child.follow(always.onComplete());
            }

            @Override
            public void onRejected(Throwable error, Promise<U> child) {
                child.follow(always.onComplete());
            }
        });
    }

    public Promise<T> recover(final Recover<T> recover) {
        return chain(new Reaction<T, T>() {
            @Override
            public void onFulfilled(T value, Promise<T> child) {
                child.settle(State.FULFILLED, value, null);
            }

            @Override
            public void onRejected(Throwable error, Promise<T> child) throws Throwable {
                child.settle(State.FULFILLED, recover.onReject(error), null);
            }
        });
    }

    public Promise<T> recover(final RecoverWithPromise<T> recover) {
        return chain(new Reaction<T, T>() {
            @Override
            public void onFulfilled(T value, Promise<T> child) {
                child.settle(State.FULFILLED, value, null);
            }

            @Override
            public void onRejected(Throwable error, Promise<T> child) throws Throwable {
                child.follow(recover.onReject(error));
            }
        });
    }

    /** Fulfills with {@link Unit#unit} when this promise fulfills. */
    public Promise<Unit> asVoid() {
        return then(new Then<T, Unit>() {
            @Override
            public Unit transform(T result) {
                return Unit.unit;
            }
        });
    }

    /** Adds this promise to the tag's group; returns this promise. */
    public Promise<T> tag(Object tag) {
        boolean settled;
        synchronized (Promise.class) {
            synchronized (this) {
                tags.add(tag);
                settled = state != State.PENDING;
            }
            Set<Promise<?>> group = tagged.get(tag);
            if (group == null) {
                group = new HashSet<>();
                tagged.put(tag, group);
            }
            group.add(this);
        }
        if (settled) {
            untagLater();
        }
        return this;
    }

    /** The first paused tag of this promise or of the promises it derives from, else null. */
    private Object pausedTag() {
        synchronized (Promise.class) {
            for (Promise<?> p = this; p != null; p = p.parent) {
                for (Object tag : p.tags) {
                    if (paused.containsKey(tag)) {
                        return tag;
                    }
                }
            }
        }
        return null;
    }

    /** Cancels this promise and the promises derived from it: none of their callbacks runs. */
    public void cancel() {
        List<Promise<?>> derived;
        synchronized (this) {
            if (state == State.CANCELLED) {
                return;
            }
            derived = new ArrayList<>(children);
        }
        boolean wasPending = state == State.PENDING;
        settle(State.CANCELLED, null, null);
        synchronized (this) {
            state = State.CANCELLED;
        }
        untag();
        if (wasPending) {
            onCancel();
        }
        for (Promise<?> child : derived) {
            child.cancel();
        }
    }

    public synchronized boolean isCancelled() {
        return state == State.CANCELLED;
    }

    /** Completes as this promise settles; get() blocks until then. */
    public Future<T> future() {
        return future;
    }

    public static void cancelTag(Object tag) {
        List<Promise<?>> group;
        synchronized (Promise.class) {
            Set<Promise<?>> set = tagged.remove(tag);
            group = set == null ? Collections.<Promise<?>>emptyList() : new ArrayList<>(set);
            paused.remove(tag);
        }
        for (Promise<?> promise : group) {
            promise.cancel();
        }
    }

    public static void pauseTag(Object tag) {
        synchronized (Promise.class) {
            if (!paused.containsKey(tag)) {
                paused.put(tag, new ArrayList<Runnable>());
            }
        }
    }

    public static void resumeTag(Object tag) {
        List<Runnable> queue;
        synchronized (Promise.class) {
            queue = paused.remove(tag);
        }
        if (queue != null) {
            for (Runnable reaction : queue) {
                mainHandler.post(reaction);
            }
        }
    }
}
