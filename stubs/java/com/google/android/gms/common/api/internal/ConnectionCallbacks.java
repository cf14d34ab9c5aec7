// Stand-in for Play services base (com.google.android.gms:play-services-base/basement), which no reachable registry serves.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;

public interface ConnectionCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
}
