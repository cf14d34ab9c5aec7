// Stand-in for Play services base (com.google.android.gms:play-services-base/basement), which no reachable registry serves.
package com.google.android.gms.common.internal;

import android.os.Bundle;
import com.google.android.gms.common.ConnectionResult;

/**
 * Only the callback interfaces; the real class also manages connections.
 */
public abstract class BaseGmsClient {
    public interface SignOutCallbacks {
        void onSignOutComplete();
    }

    public interface BaseConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface BaseOnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
