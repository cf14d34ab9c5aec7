/*
 * Declares a factory that builds a DatabaseHelper from an xk value.
 */
package app.db;

import com.google.android.gms.internal.ads.xk;

public interface OpenHelperFactory {
    DatabaseHelper create(xk config);
}
