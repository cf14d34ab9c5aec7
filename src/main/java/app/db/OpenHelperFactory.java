package app.db;

import com.google.android.gms.internal.ads.xk;

public abstract interface OpenHelperFactory {
    DatabaseHelper create(xk config);
}
