/*
 * Runs a Task on an AsyncTask background thread and completes this Future with its result or its
 * thrown exception once control returns to the main thread.
 */
package com.selvara.rest2;

import android.os.AsyncTask;

public class AsyncTaskFuture<Result, Param> extends Future<Result> {

    public interface Task<Result, Param> {
        Result run(Param param) throws Exception;
    }

    private final AsyncTask<Param, Void, Result> innerTask;

    public AsyncTaskFuture(final Task<Result, Param> task) {
        innerTask = new AsyncTask<Param, Void, Result>() {

            private Exception exception = null;

            @Override
            protected Result doInBackground(Param... params) {
                try {
                    // Only the first parameter is passed; execute supplies exactly one.
                    return task.run(params[0]);
                } catch (Exception e) {
                    exception = e;
                    return null;
                }
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }

            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);

                // onPostExecute runs on the UI thread, so succeed and fail post listener calls
                // from there; a task that returns null without throwing still succeeds with null.
                if (exception == null) {
                    succeed(result);
                } else {
                    fail(exception);
                }
            }

        };
    }

    @Override
    protected void doCancel() {
        innerTask.cancel(true);
    }

    /**
     * An AsyncTask can be executed only once, so a second call throws IllegalStateException.
     */
    public AsyncTaskFuture<Result, Param> execute(Param params) {
        innerTask.execute(params);
        return this;
    }

}
