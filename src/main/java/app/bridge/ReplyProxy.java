package app.bridge;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/** The app's peer of a WebView reply proxy. */
public final class ReplyProxy {
    public final JsReplyProxyBoundaryInterface boundary;

    public ReplyProxy(JsReplyProxyBoundaryInterface boundary) {
        this.boundary = boundary;
    }
}
