package app.core;

/** Receives the values of a DataStream. */
public interface ValueCollector {
    void emit(Object value);
}
