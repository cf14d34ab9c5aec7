package app.provider;

/** Holds a source. */
public interface SourceProvider {
    Object getSource();
}
