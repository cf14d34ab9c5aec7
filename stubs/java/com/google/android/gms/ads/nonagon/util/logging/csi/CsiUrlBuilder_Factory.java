// Stand-in for the ads SDK's CsiUrlBuilder_Factory (com.google.android.gms:play-services-ads), which no reachable registry serves.
package com.google.android.gms.ads.nonagon.util.logging.csi;

public final class CsiUrlBuilder_Factory {
}
