/* Stand-in for Google Play services' tasks API (play-services-tasks): no Play services host here. */
package com.google.android.gms.tasks;

/**
 * The result of an asynchronous call. Listeners run on the main thread once the task completes;
 * added after that, they still run.
 */
public abstract class Task<TResult> {
    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract Task<TResult> addOnCanceledListener(OnCanceledListener listener);
}
