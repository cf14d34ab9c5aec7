// Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nonagon.signalgeneration.zzbj;

/** Receives a generated signal, or the message of its failure. */
public interface zzdkb {
    void zza(zzbj signal);

    void zzb(String errorMessage);
}
