// Stand-in for Play services' LifecycleCallback (com.google.android.gms:play-services-basement), which no reachable registry serves.
package com.google.android.gms.common.api.internal;

import android.app.Activity;
import android.app.FragmentManager;

public abstract class LifecycleCallback {
    protected final LifecycleFragment mLifecycleFragment;

    protected LifecycleCallback(LifecycleFragment fragment) {
        mLifecycleFragment = fragment;
    }

    /** The activity's one headless LifecycleFragment, added on first use. */
    public static LifecycleFragment getFragment(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        LifecycleFragment fragment = (LifecycleFragment) manager.findFragmentByTag("LifecycleFragment");
        if (fragment == null) {
            fragment = new LifecycleFragment();
            manager.beginTransaction().add(fragment, "LifecycleFragment").commitNowAllowingStateLoss();
        }
        return fragment;
    }

    public void onStop() {
    }
}
