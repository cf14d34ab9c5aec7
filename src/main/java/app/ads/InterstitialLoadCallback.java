/*
 * One callback class serves three screens. Kind 0 writes Calculate.interstitialAd, kind 1 writes
 * Home.interstitialAd and Home.adLoaded, and every other kind writes
 * PaycheckDetail.interstitialAd. These static fields are shared with the code that shows the ad:
 * NavigationClickListener shows the ad only when the field is non-null, and FullScreenAdCallback
 * nulls the field after the ad closes or fails to show.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.dorbezo.paycheckcalculator.free.Calculate;
import com.dorbezo.paycheckcalculator.free.Home;
import com.dorbezo.paycheckcalculator.free.PaycheckDetail;

/**
 * Records the outcome of a full-screen ad request. A loaded ad is kept in the
 * screen's static field so it can be shown later; a failed load clears it.
 *
 * {@code kind} selects the screen.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final int kind;

    public InterstitialLoadCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        switch (kind) {
            case 0:
                Log.d("Calculate.java", loadAdError.toString());
                Calculate.interstitialAd = null;
                break;
            case 1:
                // Only the home screen keeps a separate flag, set false here and true on load, so
                // after each callback from this class it matches whether Home.interstitialAd holds
                // an ad.
                Home.adLoaded = false;
                Log.d("Home", loadAdError.toString());
                Home.interstitialAd = null;
                break;
            default:
                Log.d("PaycheckDetail", loadAdError.toString());
                PaycheckDetail.interstitialAd = null;
                break;
        }
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        switch (kind) {
            case 0:
                Calculate.interstitialAd = interstitialAd;
                Log.i("Calculate.java", "onAdLoaded");
                return;
            case 1:
                Home.adLoaded = true;
                Home.interstitialAd = interstitialAd;
                Log.i("Home", "onAdLoaded");
                return;
            default:
                PaycheckDetail.interstitialAd = interstitialAd;
                Log.i("PaycheckDetail", "onAdLoaded");
                return;
        }
    }
}
