/*
 * Throws IllegalStateException when the condition is false, but only in debug builds.
 */
package com.galvarix.megafon.tv.utils;

public class AssertUtils {
    public static void debugAssert(final boolean condition) {
        if (AppUtils.isDebugBuild() && !condition) {
            throw new IllegalStateException("Assertion failed!");
        }
    }
}
