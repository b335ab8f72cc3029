/*
 * Null-safe equality: two nulls are equal, and null never equals a non-null value.
 */
package com.galvarix.megafon.tv.refactored.domain.utils;

public class CommonUtils {

    public static boolean equals(Object o1, Object o2) {
        return o1 == null ? (o2 == null) : o1.equals(o2);
    }
}
