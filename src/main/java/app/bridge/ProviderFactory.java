/*
 * The calls the app makes on a WebView provider's factory: make the provider side of a given
 * WebView, list the feature names it reports, and get its profile store and statics.
 */
package app.bridge;

import android.webkit.WebView;
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/** The WebView provider's factory as the app sees it. */
public interface ProviderFactory {
    WebViewProviderBoundaryInterface createWebView(WebView webView);

    String[] listFeatures();

    ProfileStoreBoundaryInterface getProfileStore();

    StaticsBoundaryInterface getStatics();
}
