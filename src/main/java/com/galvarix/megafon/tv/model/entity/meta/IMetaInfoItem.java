/*
 * Exposes an item's identifier as a string and the name to display.
 */
package com.galvarix.megafon.tv.model.entity.meta;

public interface IMetaInfoItem {

    String getIdString();

    String getDisplayName();
}
