// Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.internal.ads;

/** The JavaScript session service's configuration. */
public final class zzfsg {
    public static final zzfsg zza = new zzfsg();
}
