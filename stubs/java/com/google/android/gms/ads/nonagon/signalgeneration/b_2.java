// Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.ads.nonagon.signalgeneration;

/** The context (g) and the state trackers: h charging, i battery, j network, k storage. */
public class b_2 {
    public Object g, h, i, j, k;
}
