// Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.ads.internal.util.client;

/** Network request logging; b says whether it is on. */
public final class zzl {
    public static volatile boolean b;
}
