// Stand-in for Play services base (com.google.android.gms:play-services-base/basement), which no reachable registry serves.
package com.google.android.gms.common.api.internal;

import android.os.Handler;

/** A client of one API; its manager r runs the client's steps on handler s. */
public abstract class zabq {
    public final Manager r;

    protected zabq(Handler handler) {
        r = new Manager(handler);
    }

    /** Runs on r.s once the client has signed out. */
    public abstract void zaa();

    public static final class Manager {
        public final Handler s;

        Manager(Handler s) {
            this.s = s;
        }
    }
}
