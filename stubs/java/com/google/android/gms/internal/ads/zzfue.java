// Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.internal.ads;

import android.util.Log;

public final class zzfue {
    /** Logs an error of the session service. */
    public static void zza(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
