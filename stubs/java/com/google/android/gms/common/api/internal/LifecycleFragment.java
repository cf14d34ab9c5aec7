// Stand-in for Play services' LifecycleFragment (com.google.android.gms:play-services-basement), which no reachable registry serves.
package com.google.android.gms.common.api.internal;

import android.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;

/** A headless fragment that hands its activity's stop to the callbacks added to it. */
public final class LifecycleFragment extends Fragment {
    private final HashMap<String, LifecycleCallback> callbacks = new HashMap<>();

    public synchronized void addCallback(String tag, LifecycleCallback callback) {
        callbacks.put(tag, callback);
    }

    public synchronized <T extends LifecycleCallback> T getCallbackOrNull(String tag, Class<T> type) {
        return type.cast(callbacks.get(tag));
    }

    @Override
    public void onStop() {
        super.onStop();
        ArrayList<LifecycleCallback> stopped;
        synchronized (this) {
            stopped = new ArrayList<>(callbacks.values());
        }
        for (LifecycleCallback callback : stopped) callback.onStop();
    }
}
