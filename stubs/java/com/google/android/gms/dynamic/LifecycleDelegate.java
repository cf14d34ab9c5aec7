// Stand-in for Play services base (com.google.android.gms:play-services-base/basement), which no reachable registry serves.
package com.google.android.gms.dynamic;

/** The object that lifecycle calls go to once it exists. */
public interface LifecycleDelegate {
}
