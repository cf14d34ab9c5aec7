/*
 * Implements a Task whose outcome is set once from outside, with every state field read and
 * written under the object's monitor. complete snapshots and clears the waiting callbacks inside
 * the lock and then calls them outside it. add either queues a callback or, once the task is
 * complete, calls it at once on the adding thread. Each listener method wraps its listener in a
 * ListenerWrapper and goes through add.
 */
package app.tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/**
 * A task completed once by setResult, setException or setCanceled; then each listener added
 * before or after hears the outcome on its executor.
 */
public final class TaskCompletionSource2<T> extends Task<T> {
    private final ArrayList<TaskCallback> callbacks = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private T result;
    private Exception exception;

    public void setResult(T value) {
        complete(value, null, false);
    }

    public void setException(Exception e) {
        complete(null, e, false);
    }

    public void setCanceled() {
        complete(null, null, true);
    }

    private void complete(T value, Exception e, boolean cancel) {
        ArrayList<TaskCallback> waiting;
        synchronized (this) {
            // A second completion of any kind throws, so a result can't be replaced and a
            // cancelled task can't later succeed.
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = e;
            canceled = cancel;
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        // Callbacks run after the lock is released, so no other thread waits on this task while
        // listener code runs.
        for (TaskCallback callback : waiting) callback.onComplete(this);
    }

    private Task<T> add(TaskCallback callback) {
        synchronized (this) {
            // Checking and queueing under one lock means a callback added during complete is
            // either in the snapshot or sees complete set, never lost.
            if (!complete) {
                callbacks.add(callback);
                return this;
            }
        }
        callback.onComplete(this);
        return this;
    }

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    @Override
    public synchronized boolean isSuccessful() {
        // setException(null) leaves exception null, so the task then counts as successful with a
        // null result.
        return complete && !canceled && exception == null;
    }

    @Override
    public synchronized boolean isCanceled() {
        return canceled;
    }

    @Override
    public synchronized T getResult() {
        // The IllegalStateException carries the failure as its cause; for a cancelled task that
        // cause is null.
        if (!isSuccessful()) throw new IllegalStateException("Task has no result", exception);
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
        return add(new ListenerWrapper(executor, listener));
    }

    @Override
    public Task<T> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return add(new ListenerWrapper(executor, listener));
    }

    @Override
    public Task<T> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        return add(new ListenerWrapper(executor, listener));
    }
}
