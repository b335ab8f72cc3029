/*
 * Items that compare by identity and by content. The static helper adds null handling to the
 * content check.
 */
package com.galvarix.megafon.tv.refactored.domain.entity;

public interface IDiffUtilsItem {
    boolean isTheSame(Object other);

    boolean isContentsTheSame(Object other);

    /**
     * Two nulls count as equal, and one null against a non-null counts as different. Otherwise the
     * result comes from item.isContentsTheSame(other). For example, (null, x) gives false.
     */
    static boolean isContentsTheSame(IDiffUtilsItem item, IDiffUtilsItem other) {
        return item == null ? other == null : (other == null ? false : item.isContentsTheSame(other));
    }
}
