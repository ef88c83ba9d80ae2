/* Stand-in for Google Play services' tasks API (play-services-tasks): no Play services host here. */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Makes a {@link Task} and completes it with a result or an exception; none is cancelled. */
public class TaskCompletionSource<TResult> {
    private static final Handler main = new Handler(Looper.getMainLooper());

    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    private final Task<TResult> task = new Task<TResult>() {
        @Override
        public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
            return listen(new Runnable() {
                @Override
                public void run() {
                    if (exception == null) {
                        listener.onSuccess(result);
                    }
                }
            });
        }

        @Override
        public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
            return listen(new Runnable() {
                @Override
                public void run() {
                    if (exception != null) {
                        listener.onFailure(exception);
                    }
                }
            });
        }

        @Override
        public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
            return this;
        }
    };

    private synchronized Task<TResult> listen(Runnable listener) {
        if (complete) {
            main.post(listener);
        } else {
            listeners.add(listener);
        }
        return task;
    }

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        complete(result, null);
    }

    /**
     * A null exception is not checked here, so the task completes as a success with a null result;
     * the Play services class throws on a null exception.
     */
    public void setException(Exception exception) {
        complete(null, exception);
    }

    private synchronized void complete(TResult result, Exception exception) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        this.complete = true;
        this.result = result;
        this.exception = exception;
        for (Runnable listener : listeners) {
            main.post(listener);
        }
        listeners.clear();
    }
}
