/*
 * Bridges a task to completionSource. onComplete passes this listener and the finished task to a
 * ListenerRunnable on the given executor, using code 9 for kind 0 and 10 for any other kind.
 * onSuccess, onFailure and onCanceled copy that outcome into completionSource. cancel() always
 * throws UnsupportedOperationException, so this callback cannot be registered with
 * TaskStopCallback, whose onStop calls cancel() on every callback it holds.
 */
package app.tasks;

import app.common.ListenerRunnable;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ForwardingListener implements TaskCallback, OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final int kind;
    public final Executor executor;
    public final Continuation continuation;
    public final TaskCompletionSource2 completionSource;

    public ForwardingListener(Executor executor, Continuation continuation,
                               TaskCompletionSource2 completionSource, int kind) {
        this.kind = kind;
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    @Override
    public final void onComplete(Task task) {
        // Only the runnable's code depends on kind; the executor decides which thread runs it.
        switch (kind) {
            case 0: {
                ListenerRunnable runnable = new ListenerRunnable(this, task, 9, false);
                executor.execute(runnable);
            } break;
            default:
                ListenerRunnable runnable = new ListenerRunnable(this, task, 10, false);
                executor.execute(runnable);
        }
    }

    @Override
    public void onCanceled() {
        completionSource.setCanceled();
    }

    @Override
    public void onFailure(Exception exception) {
        completionSource.setException(exception);
    }

    @Override
    public void onSuccess(Object o) {
        completionSource.setResult(o);
    }

    @Override
    public final void cancel() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
