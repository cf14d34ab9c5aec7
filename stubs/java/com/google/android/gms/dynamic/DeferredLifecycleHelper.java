// Stand-in for Play services base (com.google.android.gms:play-services-base/basement), which no reachable registry serves.
package com.google.android.gms.dynamic;

import android.os.Bundle;
import java.util.LinkedList;

/** Holds lifecycle steps (c) and saved state (b) until its delegate (a) is created. */
public class DeferredLifecycleHelper {
    public LifecycleDelegate a;
    public Bundle b;
    public final LinkedList<Object> c = new LinkedList<>();
}
