// Stand-in for the mobile ads SDK (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.ads.internal.util;

import android.content.DialogInterface;

/** A dialog button that closes its dialog. */
public final class h_2 implements DialogInterface.OnClickListener {
    public h_2(int kind) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
