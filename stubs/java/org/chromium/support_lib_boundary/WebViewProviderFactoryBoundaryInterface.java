// Stand-in for the WebView support library boundary interfaces (org.chromium.support_lib_boundary, in androidx.webkit), which no reachable registry serves.
package org.chromium.support_lib_boundary;

import android.webkit.WebView;
import java.lang.reflect.InvocationHandler;

public interface WebViewProviderFactoryBoundaryInterface {
    InvocationHandler createWebView(WebView webView);

    String[] getSupportedFeatures();

    InvocationHandler getProfileStore();

    InvocationHandler getStatics();
}
