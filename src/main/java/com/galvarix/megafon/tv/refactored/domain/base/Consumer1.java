/*
 * A callback interface with one method, which takes a value of type T and returns nothing.
 */
package com.galvarix.megafon.tv.refactored.domain.base;

public interface Consumer1<T> {
    void call(T t);
}
