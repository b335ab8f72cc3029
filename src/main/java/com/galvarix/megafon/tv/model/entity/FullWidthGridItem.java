/*
 * Empty marker interface, marked deprecated, with nothing to implement.
 */
package com.galvarix.megafon.tv.model.entity;

@Deprecated
public interface FullWidthGridItem {
}
