package app.symbols;

public final class Symbols {
    /** Stands for null where a holder's value can't be null. */
    public static final Object NULL = new Object();
}
