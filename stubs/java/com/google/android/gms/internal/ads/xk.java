// Stand-in for the mobile ads SDK's database open-helper configuration (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.internal.ads;

/** The configuration that app.db.OpenHelperFactory creates a helper from. */
public final class xk {
}
