/*
 * Debounces tasks on the main thread. Each schedule call cancels the task still waiting and posts
 * the new one after the current delay.
 */
package com.lorveria.network;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread once a delay (in milliseconds) has passed without another task
 * being handed in: a newer task replaces the one still waiting.
 */
public class DelayedExecutor {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long delay;
    private Runnable pending;

    public DelayedExecutor(long delay) {
        this.delay = delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public synchronized void schedule(Runnable task) {
        // pending isn't cleared after its task runs; removing a task that has already run has no
        // effect.
        if (pending != null) {
            handler.removeCallbacks(pending);
        }
        pending = task;
        // The delay is read at scheduling time, so setDelay affects only tasks scheduled after it.
        handler.postDelayed(task, delay);
    }

    public void execute(Runnable task) {
        schedule(task);
    }
}
