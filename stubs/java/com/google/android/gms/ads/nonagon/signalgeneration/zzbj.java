// Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.ads.nonagon.signalgeneration;

/** A generated signal. */
public class zzbj {
}
