// Stand-in for Play services base (com.google.android.gms:play-services-base/basement), which no reachable registry serves.
package com.google.android.gms.dynamic;

public interface OnDelegateCreatedListener {
    void onDelegateCreated(LifecycleDelegate delegate);
}
