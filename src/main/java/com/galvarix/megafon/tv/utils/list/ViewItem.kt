/*
 * BaseDiffCallback compares uniqueTag values to decide whether old and new entries are the same
 * item.
 */
package com.galvarix.megafon.tv.utils.list

interface ViewItem {
    fun uniqueTag(): String
}
