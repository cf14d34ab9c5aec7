// Stand-in for Play services base (com.google.android.gms:play-services-base/basement), which no reachable registry serves.
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

public interface OnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
}
