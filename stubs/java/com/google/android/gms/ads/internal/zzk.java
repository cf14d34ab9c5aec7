// Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.ads.internal;

/** The SDK's services; l records timed events. */
public class zzk {
    public final Events l;

    public zzk(Events l) {
        this.l = l;
    }

    public interface Events {
        void zzf(int action, long timestampMs, String userId);

        void zzb(int action, long timestampMs);
    }
}
