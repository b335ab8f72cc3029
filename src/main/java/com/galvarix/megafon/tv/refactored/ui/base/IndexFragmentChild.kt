/*
 * Lets a child fragment react when its parent is hidden or shown; the default does nothing.
 */
package com.galvarix.megafon.tv.refactored.ui.base

interface IndexFragmentChild {
    fun onParentFragmentHiddenChanged(hidden: Boolean) {}
}
