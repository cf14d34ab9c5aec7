// Stand-in for Play services' AdvertisingIdClient (com.google.android.gms:play-services-ads-identifier), which no reachable registry serves.
package com.google.android.gms.ads.identifier;

public class AdvertisingIdClient {
    public boolean finished;

    /** Ends the client's session; no service is bound here. */
    public void zza() {
        finished = true;
    }
}
