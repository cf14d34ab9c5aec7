package app.support;

/** Marks the support-library callbacks that ProxyAdapter gives. */
public interface SupportCallback {
}
