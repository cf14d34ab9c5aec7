// Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.internal.ads;

/** A WebView message listener's owner; g is its JavaScript session service. */
public class aj {
    public Object g;
}
