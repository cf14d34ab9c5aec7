package app.concurrent;

import app.bridge.ReplyProxy;
import java.util.concurrent.Callable;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

/** A Callable chosen by kind; kind 2, the one used, makes the ReplyProxy of a boundary proxy. */
public final class CallbackAdapter implements Callable<Object> {
    private final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.target = target;
    }

    @Override
    public Object call() {
        return new ReplyProxy((JsReplyProxyBoundaryInterface) target);
    }
}
