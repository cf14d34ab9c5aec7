// Stand-in for the WebView support library boundary interfaces (org.chromium.support_lib_boundary, in androidx.webkit), which no reachable registry serves.
package org.chromium.support_lib_boundary;

public interface WebViewProviderBoundaryInterface {
}
