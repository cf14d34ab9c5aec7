// Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.ads.internal.client;

/** The SDK's client state that an initialization status reports on. */
public class zzex {
}
