// Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner: a plain, empty view here, as no ad can be fetched. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
    }
}
