package app.bridge;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** A WebView feature, supported when the WebView provider reports its name. */
public final class WebFeatures {
    /** The names the bound WebView provider reports; empty while none is bound. */
    public static final Set<String> reported = new CopyOnWriteArraySet<>();
    public static final WebFeatures messagePayload = new WebFeatures("WEB_MESSAGE_ARRAY_BUFFER");
    private final String name;

    private WebFeatures(String name) {
        this.name = name;
    }

    public boolean isSupported() {
        return reported.contains(name);
    }
}
