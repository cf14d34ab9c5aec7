/*
 * Tests how interstitial ads are kept in the static fields of Home, Calculate and PaycheckDetail.
 * Load callbacks store or clear those ads, and the full-screen callback drops an ad once shown or
 * failed. PaycheckDetail can fall back on the ad loaded for Home. The ping job logs a query URL
 * built from a map.
 */
package com.dorbezo.paycheckcalculator.free;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.ads.FullScreenAdCallback;
import app.ads.InterstitialLoadCallback;
import app.network.BackgroundJob;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * These ad fields are static and outlive each activity and test, so each test starts with
     * none.
     */
    @Before
    public void noAds() {
        Calculate.interstitialAd = null;
        PaycheckDetail.interstitialAd = null;
        Home.interstitialAd = null;
        Home.adLoaded = false;
    }

    @Test
    public void loadCallbacksKeepOrClearEachScreensAd() {
        InterstitialAd ad = new InterstitialAd();
        LoadAdError error = new LoadAdError(3, "No fill", "test");
        // The three callback indexes between them fill Home's flag, Calculate's ad and
        // PaycheckDetail's ad.
        new InterstitialLoadCallback(0).onAdLoaded(ad);
        new InterstitialLoadCallback(1).onAdLoaded(ad);
        new InterstitialLoadCallback(2).onAdLoaded(ad);
        assertTrue(Home.adLoaded);
        assertSame(ad, Calculate.interstitialAd);
        assertSame(ad, PaycheckDetail.interstitialAd);
        // A failed load clears every screen's ad and resets Home's loaded flag.
        new InterstitialLoadCallback(0).onAdFailedToLoad(error);
        new InterstitialLoadCallback(1).onAdFailedToLoad(error);
        new InterstitialLoadCallback(2).onAdFailedToLoad(error);
        assertFalse(Home.adLoaded);
        assertNull(Home.interstitialAd);
        assertNull(Calculate.interstitialAd);
        assertNull(PaycheckDetail.interstitialAd);
    }

    @Test
    public void shownAdIsDroppedWhenItClosesOrFails() {
        Calculate calculate = Robolectric.buildActivity(Calculate.class).setup().get();
        // Setting up Calculate has already stored an ad in the static field.
        InterstitialAd ad = Calculate.interstitialAd;
        ad.setFullScreenContentCallback(new FullScreenAdCallback());
        ad.show(calculate);
        // Showing the ad removes it from the static field, so it is used once.
        assertNull(Calculate.interstitialAd);
        // The ad is put back by hand so the failure path can be checked on its own.
        Calculate.interstitialAd = ad;
        new FullScreenAdCallback().onAdFailedToShowFullScreenContent(new AdError(0, "internal", "test"));
        assertNull(Calculate.interstitialAd);
    }

    @Test
    public void detailFallsBackOnHomesAd() {
        Robolectric.buildActivity(Home.class).setup();
        // Idling the main looper lets Home's ad load complete.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Home.adLoaded);
        // PaycheckDetail has no ad of its own here, so it shows Home's ad and logs that it did.
        Robolectric.buildActivity(PaycheckDetail.class).setup();
        assertTrue(ShadowLog.getLogsForTag("PaycheckDetail").stream().anyMatch(l -> l.msg.equals("Ad shown from Home activity")));
    }

    @Test
    public void pingHandsOnTheMapAsQuery() {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "load&show");
        new BackgroundJob(0, params).run();
        assertTrue(ShadowLog.getLogsForTag("AdPing").stream().anyMatch(l -> l.msg.equals(
                "https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps&action=load%26show")));
    }
}
