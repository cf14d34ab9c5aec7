/*
 * Holds one volatile PoolFactory, built with 4 at class load and returned by zaa.
 */
package com.google.android.gms.internal.base;

import util.PoolFactory;

public final class zap {

    public static volatile PoolFactory a;

    static {
        a = new PoolFactory(4);
    }

    public static zam zaa() {
        return a;
    }
}
