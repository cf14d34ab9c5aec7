package app.util;

import java.util.Objects;

public abstract class PackageNameUtil {
    /** True when both names are null or equal. */
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
