/*
 * Adapts one task listener to TaskCallback, and the constructor used sets kind: 0 for cancel, 1
 * for complete, 2 for failure, 3 for success, and 4 for a success continuation feeding a
 * TaskCompletionSource2. For kinds 0 to 3, onComplete checks the task's state and hands the work
 * to the executor, unless cancel() has already set listener to null under lock. Kind 4 always
 * hands the task on, and its onSuccess, onFailure and onCanceled pass the outcome to the
 * completion source. cancel() throws for kind 4.
 */
package app.tasks;

import app.common.ListenerRunnable;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ListenerWrapper implements TaskCallback, OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final int kind;
    public final Executor executor;
    // Lock object, or the success continuation for kind 4
    public final Object lock;
    // Wrapped listener, or the completion source for kind 4
    public Object listener;

    public ListenerWrapper(Executor executor, OnCompleteListener onCompleteListener) {
        this.kind = 1;
        this.lock = new Object();
        this.executor = executor;
        this.listener = onCompleteListener;
    }

    public ListenerWrapper(Executor executor, OnFailureListener onFailureListener) {
        this.kind = 2;
        this.lock = new Object();
        this.executor = executor;
        this.listener = onFailureListener;
    }

    public ListenerWrapper(Executor executor, OnSuccessListener onSuccessListener) {
        this.kind = 3;
        this.lock = new Object();
        this.executor = executor;
        this.listener = onSuccessListener;
    }

    public ListenerWrapper(Executor executor, OnCanceledListener onCanceledListener) {
        this.kind = 0;
        this.lock = new Object();
        this.executor = executor;
        this.listener = onCanceledListener;
    }

    /**
     * Kind 4 has no separate lock object: the continuation fills that field, and cancel() refuses
     * this kind.
     */
    public ListenerWrapper(Executor executor, SuccessContinuation successContinuation,
                            TaskCompletionSource2 completionSource) {
        this.kind = 4;
        this.executor = executor;
        this.lock = successContinuation;
        this.listener = completionSource;
    }

    /**
     * Fires for success, failure and cancellation alike, as long as listener is still set.
     */
    private final void notifyComplete(Task task) {
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        // execute() is called after the lock is released, so cancel() never waits on the executor.
        executor.execute(new ListenerRunnable(this, task, 11, false));
    }

    /**
     * Failed and cancelled tasks are skipped; only a successful task reaches the runnable.
     */
    private final void notifySuccess(Task task) {
        if (task.isSuccessful()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new ListenerRunnable(this, task, 13, false));
        }
    }

    /**
     * Failure here means neither successful nor cancelled, so a cancelled task never reaches an
     * OnFailureListener.
     */
    private final void notifyFailure(Task task) {
        if (task.isSuccessful()) {
            return;
        }
        if (task.isCanceled()) {
            return;
        }

        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new ListenerRunnable(this, task, 12, false));
    }

    /**
     * After any of these clear methods, the notify methods return without queuing work.
     */
    private final void clearOnComplete() {
        synchronized (lock) {
            listener = null;
        }
    }

    private final void clearOnSuccess() {
        synchronized (lock) {
            listener = null;
        }
    }

    private final void clearOnFailure() {
        synchronized (lock) {
            listener = null;
        }
    }

    /**
     * Valid only for kind 4, where listener holds the completion source; for other kinds the cast
     * throws ClassCastException.
     */
    @Override
    public void onCanceled() {
        ((TaskCompletionSource2) listener).setCanceled();
    }

    @Override
    public void onFailure(Exception exception) {
        ((TaskCompletionSource2) listener).setException(exception);
    }

    @Override
    public void onSuccess(Object o) {
        ((TaskCompletionSource2) listener).setResult(o);
    }

    @Override
    public final void onComplete(Task task) {
        switch (kind) {
            case 0:
                // Kind 0 acts only on a cancelled task, and queues d_2 with code 9 rather than a
                // ListenerRunnable.
                if (task.isCanceled()) {
                    synchronized (lock) {
                        if (listener == null) {
                            return;
                        }
                    }
                    executor.execute(new androidx.fragment.app.d_2(9, this));
                }
                break;
            case 1:
                notifyComplete(task);
                break;
            case 2:
                notifyFailure(task);
                break;
            case 3:
                notifySuccess(task);
                break;
            default:
                // Kind 4 has no listener check: the runnable is queued for every outcome, because
                // cancel() cannot clear this kind.
                executor.execute(new ListenerRunnable(this, task, 14, false));
                break;
        }
    }

    @Override
    public final void cancel() {
        switch (this.kind) {
            case 0:
                // Kind 0 clears listener inline under the same lock; the break inside synchronized
                // releases the lock and leaves the switch.
                synchronized (lock) {
                    listener = null;
                    break;
                }
            case 1:
                clearOnComplete();
                break;
            case 2:
                clearOnFailure();
                break;
            case 3:
                clearOnSuccess();
                break;
            default:
                // A kind 4 wrapper cannot be cancelled.
                throw new UnsupportedOperationException();
        }
    }
}
