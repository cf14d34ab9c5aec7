/*
 * Implements a cancellation token on top of a TaskCompletionSource2. Cancellation counts as
 * requested once the source's task completes in any way, but registered listeners run, wrapped in
 * a ProxyAdapter on the main thread, only if the source succeeds.
 */
package app.tasks;

import app.bridge.ProxyAdapter;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.android.gms.tasks.TaskExecutors;

public final class CancelToken extends CancellationToken {
    public final TaskCompletionSource2 source;

    public CancelToken() {
        this.source = new TaskCompletionSource2();
    }

    @Override
    public boolean isCancellationRequested() {
        return this.source.isComplete();
    }

    @Override
    public CancellationToken onCanceledRequested(OnTokenCanceledListener onTokenCanceledListener) {
        ProxyAdapter listener = new ProxyAdapter(16, onTokenCanceledListener);
        source.addOnSuccessListener(TaskExecutors.MAIN_THREAD, listener);
        return this;
    }
}
