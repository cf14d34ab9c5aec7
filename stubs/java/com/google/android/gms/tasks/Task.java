// Stand-in for the Play services tasks API (com.google.android.gms:play-services-tasks), which no reachable registry serves.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/** The outcome of an asynchronous operation; app.tasks.TaskCompletionSource2 implements it. */
public abstract class Task<TResult> {
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);

    public abstract Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener);
}
