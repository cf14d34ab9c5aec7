package util;

import com.google.android.gms.internal.base.zam;

/** The pool factory that zap shares, holding its pool size. */
public final class PoolFactory implements zam {
    public final int poolSize;

    public PoolFactory(int poolSize) {
        this.poolSize = poolSize;
    }
}
