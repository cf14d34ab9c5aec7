package app.ads;

import com.google.android.gms.ads.MobileAds;
import com.dorbezo.paycheckcalculator.free.Home;

import callbacks.ResultListener;

/**
 * Either initialises MobileAds for the home screen or passes null to a
 * result listener; {@code kind} selects which.
 */
public final class DelayedInitTask implements Runnable {
    public final Object value;
    /**
     * Kind 0 expects a Home as value and initialises MobileAds with it. Any other kind expects a
     * ResultListener, which may be null.
     */
    public final int kind;

    public DelayedInitTask(int kind, Object obj) {
        this.kind = kind;
        this.value = obj;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                Home home = (Home) value;
                // AdInitListener(1) selects the Home case.
                MobileAds.initialize(home, new AdInitListener(1));
                return;
            default:
                ResultListener resultListener = (ResultListener) value;
                if (resultListener != null) {
                    resultListener.onResult(null);
                    return;
                }
                return;
        }
    }
}
