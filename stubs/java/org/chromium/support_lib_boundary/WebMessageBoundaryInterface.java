// Stand-in for the WebView support library boundary interfaces (org.chromium.support_lib_boundary, in androidx.webkit), which no reachable registry serves.
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

public interface WebMessageBoundaryInterface {
    String getData();

    InvocationHandler getMessagePayload();

    InvocationHandler[] getPorts();
}
