/*
 * Looks up strings by integer resource id; the overloads with args insert format arguments, and
 * getQuantityString also takes a quantity.
 */
package com.galvarix.megafon.tv.refactored.domain.utils;

public interface ResourceProvider {

    String getString(int stringResId);

    String getString(int stringResId, Object... args);

    String getQuantityString(int quantityResId, int quantity, Object... args);
}
