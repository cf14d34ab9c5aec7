/*
 * Runs one delivery of a finished Task, chosen by code. A continuation's value, or the Task it
 * returns, is passed on to a completion source, or else one of a wrapper's complete, failure or
 * success listeners is called. A returned Task is chained by registering the forwarding object for
 * its success, failure and cancel. Exceptions from a continuation become the source's exception
 * rather than escaping run.
 */
package app.common;

import app.tasks.ForwardingListener;
import app.tasks.ListenerWrapper;
import app.tasks.TaskCompletionSource2;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Delivers a finished task: 9 and 10 run a ForwardingListener's continuation (10 when it returns
 * a Task); 11, 12 and 13 tell a ListenerWrapper's complete, failure or success listener unless it
 * was cancelled; 14 runs a ListenerWrapper's success continuation into its completion source.
 */
public final class ListenerRunnable implements Runnable {
    /**
     * Runs listeners on the thread that completes the chained Task, so chaining adds no extra hop.
     */
    private static final Executor DIRECT = Runnable::run;
    private final Object listener;
    private final Task task;
    private final int code;

    public ListenerRunnable(Object listener, Task task, int code, boolean flag) {
        this.listener = listener;
        this.task = task;
        this.code = code;
    }

    /** The wrapper's listener, null once cancelled. */
    public static Object listenerOf(ListenerWrapper wrapper) {
        synchronized (wrapper.lock) {
            return wrapper.listener;
        }
    }

    @Override
    public void run() {
        if (code == 9 || code == 10) {
            ForwardingListener forwarding = (ForwardingListener) listener;
            try {
                Object result = forwarding.continuation.then(task);
                // Code 9 takes the continuation's value as the result; code 10 treats it as a Task
                // and waits on it through chain.
                if (code == 9) forwarding.completionSource.setResult(result);
                else chain((Task) result, forwarding, forwarding.completionSource);
            } catch (Exception e) {
                // Any exception from the continuation, checked or not, completes the source with
                // it.
                forwarding.completionSource.setException(e);
            }
            return;
        }
        ListenerWrapper wrapper = (ListenerWrapper) listener;
        if (code == 14) {
            // For code 14 the wrapper's listener field holds the completion source and its lock
            // field holds the success continuation.
            TaskCompletionSource2 source = (TaskCompletionSource2) wrapper.listener;
            // A cancelled or failed input Task skips the continuation and passes its outcome
            // straight to the source.
            if (task.isCanceled()) {
                source.setCanceled();
            } else if (!task.isSuccessful()) {
                source.setException(task.getException());
            } else {
                try {
                    chain(((SuccessContinuation) wrapper.lock).then(task.getResult()), wrapper, source);
                } catch (Exception e) {
                    source.setException(e);
                }
            }
            return;
        }
        Object target = listenerOf(wrapper);
        // Returning on null drops the delivery, so a listener cancelled before this runs is never
        // called.
        if (target == null) return;
        if (code == 11) ((OnCompleteListener) target).onComplete(task);
        else if (code == 12) ((OnFailureListener) target).onFailure(task.getException());
        else ((OnSuccessListener) target).onSuccess(task.getResult());
    }

    /** Hands the outcome of next to the forwarding listener, which sets it on source. */
    private static <L extends OnSuccessListener & OnFailureListener & OnCanceledListener> void chain(Task next, L forwarding, TaskCompletionSource2 source) {
        // A continuation that returns no Task fails the source with a NullPointerException instead
        // of leaving it incomplete.
        if (next == null) {
            source.setException(new NullPointerException("Continuation returned null"));
            return;
        }
        next.addOnSuccessListener(DIRECT, forwarding);
        next.addOnFailureListener(DIRECT, forwarding);
        next.addOnCanceledListener(DIRECT, forwarding);
    }
}
