// Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
