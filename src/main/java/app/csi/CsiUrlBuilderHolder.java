/*
 * Holds a single shared CsiUrlBuilder_Factory instance in a static field for reuse.
 */
package app.csi;

import com.google.android.gms.ads.nonagon.util.logging.csi.CsiUrlBuilder_Factory;

public abstract class CsiUrlBuilderHolder {
    public static final CsiUrlBuilder_Factory csiUrlBuilderFactory = new CsiUrlBuilder_Factory();
}
