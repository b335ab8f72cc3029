/*
 * Single-value enum emitted where a stream only signals that something happened, since RxJava
 * rejects null values.
 */
package com.galvarix.megafon.tv.refactored.domain.interactor.common;

@Deprecated
public enum Irrelevant {
    INSTANCE
}
