package app.ads;

import com.google.android.gms.ads.initialization.AdapterStatus;

/** The status of one ad adapter, by its state code. */
public final class StatusEntry implements AdapterStatus {
    public final int state;

    public StatusEntry(int state) {
        this.state = state;
    }
}
