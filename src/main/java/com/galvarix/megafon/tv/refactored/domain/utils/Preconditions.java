/*
 * Returns its argument unchanged so it can be used inline, and throws NullPointerException when
 * the argument is null.
 */
package com.galvarix.megafon.tv.refactored.domain.utils;

import java.util.Objects;

public class Preconditions {

    public static <T> T checkNotNull(T instance) {
        return Objects.requireNonNull(instance);
    }
}
