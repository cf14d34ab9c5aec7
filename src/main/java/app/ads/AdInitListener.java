package app.ads;

import android.widget.EditText;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.dorbezo.paycheckcalculator.free.Calculate;
import com.dorbezo.paycheckcalculator.free.Home;
import com.dorbezo.paycheckcalculator.free.Payroll;

/**
 * Listener for the end of MobileAds initialisation. Each case only reads a
 * static field of the screen that {@code kind} selects.
 */
public final class AdInitListener implements OnInitializationCompleteListener {
    /**
     * 0 selects Calculate, 1 selects Home, and any other value selects Payroll.
     */
    public final int kind;

    public AdInitListener(int kind) {
        this.kind = kind;
    }

    /**
     * Runs once MobileAds finishes initialising; the status argument is not read.
     */
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        switch (kind) {
            case 0:
                EditText grossPayInput = Calculate.grossPayInput;
                break;
            case 1:
                InterstitialAd interstitialAd = Home.interstitialAd;
                break;
            default:
                EditText payInput = Payroll.hourlyRateInput;
                break;
        }

    }
}
