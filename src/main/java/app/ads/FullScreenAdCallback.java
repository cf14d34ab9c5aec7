package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.dorbezo.paycheckcalculator.free.Calculate;

/**
 * Tracks the lifecycle of a shown full-screen ad. Each event is logged, and the
 * ad is discarded once it closes or fails to show, so it is only ever shown
 * once.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {
    @Override
    public void onAdClicked() {
        Log.d("Calculate.java", "Ad was clicked.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("Calculate.java", "Ad dismissed fullscreen content.");
        // Clearing the field makes the next click on the calculate screen navigate without showing
        // this ad again.
        Calculate.interstitialAd = null;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("Calculate.java", "Ad failed to show fullscreen content.");
        // As on dismissal, an ad that failed to show is dropped rather than retried.
        Calculate.interstitialAd = null;
    }

    @Override
    public void onAdImpression() {
        Log.d("Calculate.java", "Ad recorded an impression.");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("Calculate.java", "Ad showed fullscreen content.");
    }
}
