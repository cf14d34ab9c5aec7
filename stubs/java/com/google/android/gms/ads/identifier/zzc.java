// Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.ads.identifier;

import android.util.Log;

/** Sends a ping URL; the stand-in makes no network call and only logs the URL it was handed. */
public final class zzc {
    public static void zza(String url) {
        Log.i("AdPing", url);
    }
}
