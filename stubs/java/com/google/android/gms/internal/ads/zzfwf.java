// Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.internal.ads;

/** A future's callback: its value, or its failure. */
public interface zzfwf {
    void zzb(Object value);

    void zza(Throwable error);
}
