// Stand-in for Play services base (com.google.android.gms:play-services-base/basement), which no reachable registry serves.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Result;

public final class PendingResultUtil {
    public interface ResultConverter<R extends Result, T> {
        T convert(R result);
    }
}
