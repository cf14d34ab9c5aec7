// Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.ads.internal.util.client;

import android.util.JsonWriter;

/** Writes one part of a logged network request. */
public interface d_2 {
    void e(JsonWriter writer) throws java.io.IOException;
}
