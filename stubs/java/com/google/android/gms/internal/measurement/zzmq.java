// Stand-in for Play services measurement's internal string list zzmq (com.google.android.gms:play-services-measurement), which no reachable registry serves.
package com.google.android.gms.internal.measurement;

public final class zzmq {
    public final Iterable<String> f;

    public zzmq(Iterable<String> f) {
        this.f = f;
    }
}
