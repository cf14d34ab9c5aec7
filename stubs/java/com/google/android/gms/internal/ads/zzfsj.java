// Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.internal.ads;

/** One JavaScript ad session. */
public class zzfsj {
    public boolean finished;

    /** Finishes the session. */
    public void zzc() {
        finished = true;
    }
}
