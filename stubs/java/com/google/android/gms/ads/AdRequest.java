// Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.ads;

/** A request for an ad; the stand-in carries no targeting. */
public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
