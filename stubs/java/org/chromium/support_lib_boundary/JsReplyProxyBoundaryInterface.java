// Stand-in for the WebView support library boundary interfaces (org.chromium.support_lib_boundary, in androidx.webkit), which no reachable registry serves.
package org.chromium.support_lib_boundary;

import java.util.concurrent.Callable;

public interface JsReplyProxyBoundaryInterface {
    /** The app-side peer of this proxy, made by creator on first use. */
    Object getOrCreatePeer(Callable<Object> creator);
}
