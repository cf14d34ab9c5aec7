// Stand-in for the Play services tasks API (com.google.android.gms:play-services-tasks), which no reachable registry serves.
package com.google.android.gms.tasks;

public abstract class CancellationToken {
    public abstract boolean isCancellationRequested();

    public abstract CancellationToken onCanceledRequested(OnTokenCanceledListener listener);
}
