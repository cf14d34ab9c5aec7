// Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.ads;

/** Hears what happens to a shown full-screen ad. */
public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
