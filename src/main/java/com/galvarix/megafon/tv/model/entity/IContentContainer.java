/*
 * Contract for an object that supplies one content value of type T.
 */
package com.galvarix.megafon.tv.model.entity;

public interface IContentContainer<T> {
    T getContent();
}
