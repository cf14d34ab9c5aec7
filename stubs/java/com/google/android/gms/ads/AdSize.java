// Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize FULL_BANNER = new AdSize();
}
