// Stand-in for Play services base (com.google.android.gms:play-services-base/basement), which no reachable registry serves.
package com.google.android.gms.common.util;

import java.util.Base64;

public final class Base64Utils {
    public static String encode(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
