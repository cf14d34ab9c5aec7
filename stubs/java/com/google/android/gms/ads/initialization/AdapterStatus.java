// Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.ads.initialization;

/** The state of one ad adapter; StatusEntry implements it. */
public interface AdapterStatus {
}
