package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Listener for the end of MobileAds initialisation. It does nothing, whatever {@code kind}
 * selects.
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
    }
}
