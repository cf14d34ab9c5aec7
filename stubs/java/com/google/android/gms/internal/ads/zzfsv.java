// Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.internal.ads;

import java.util.HashMap;

/** The JavaScript session service: its open sessions by id (d). */
public class zzfsv {
    public final HashMap<String, zzfsj> d = new HashMap<>();

    /** Starts the session with this id. */
    public void a(String sessionId) {
        d.put(sessionId, new zzfsj());
    }
}
