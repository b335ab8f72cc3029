/*
 * A list item, diffable by tag, with a mutable selected flag.
 */
package com.galvarix.megafon.tv.utils.list

interface SelectItem : ViewItem {
    var isSelected: Boolean
}
