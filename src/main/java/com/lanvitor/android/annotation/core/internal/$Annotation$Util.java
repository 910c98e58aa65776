package com.lanvitor.android.annotation.core.internal;

/**
 * Helpers for the generated annotation instances.
 */
public final class $Annotation$Util {

    private $Annotation$Util() {
    }

    /**
     * Null-safe equals: two nulls are equal, a null and a non-null are not.
     */
    public static boolean objectEquals(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }
}
