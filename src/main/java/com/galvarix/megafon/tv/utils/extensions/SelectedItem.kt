/*
 * Pairs a selectable item with the index where it sits.
 */
package com.galvarix.megafon.tv.utils.extensions

import com.galvarix.megafon.tv.utils.list.SelectItem

class SelectedItem<T : SelectItem> (val item: T, val index: Int)
