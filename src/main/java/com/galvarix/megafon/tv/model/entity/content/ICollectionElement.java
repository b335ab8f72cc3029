/*
 * Collection items that are diffable entities; both IDiffUtilsItem comparisons are redeclared as
 * abstract, so each implementing class must define them.
 */
package com.galvarix.megafon.tv.model.entity.content;

import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.refactored.domain.entity.IDiffUtilsItem;

public interface ICollectionElement extends IDiffUtilsItem, Entity {

    @Override
    boolean isContentsTheSame(Object otherObject);

    @Override
    boolean isTheSame(Object otherObject);
}
