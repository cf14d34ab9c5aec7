// Stand-in for androidx.fragment.app.d, a merged many-purpose Runnable that the app reuses by kind (androidx.fragment), which no reachable registry serves.
package androidx.fragment.app;

import app.bridge.ProxyAdapter;
import app.common.ListenerRunnable;
import app.tasks.ListenerWrapper;

import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.tasks.OnCanceledListener;

public final class d_2 implements Runnable {
    private final int kind;
    private final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 6) {
            // A sign-out finished: the client learns it on its own handler.
            ((zabq) ((ProxyAdapter) target).getTarget()).zaa();
        } else if (kind == 9) {
            // Tells a ListenerWrapper's canceled listener, unless the wrapper was cancelled meanwhile.
            OnCanceledListener listener = (OnCanceledListener) ListenerRunnable.listenerOf((ListenerWrapper) target);
            if (listener != null) listener.onCanceled();
        }
    }
}
