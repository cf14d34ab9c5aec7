// Stand-in for Play services base (com.google.android.gms:play-services-base/basement), which no reachable registry serves.
package com.google.android.gms.common.api.internal;

/** An API client's connection. */
public interface zabe {
    boolean isConnected();
}
