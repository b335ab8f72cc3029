/*
 * Adds no members to MetaInfoItem; it only gives that base its own type.
 */
package com.galvarix.megafon.tv.model.entity;

import com.galvarix.megafon.tv.model.entity.meta.MetaInfoItem;

public class FilterPackage extends MetaInfoItem {

}
