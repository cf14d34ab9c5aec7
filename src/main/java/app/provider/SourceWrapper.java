package app.provider;

/** Wraps a provider's source. */
public final class SourceWrapper {
    public final Object source;

    public SourceWrapper(Object source) {
        this.source = source;
    }
}
