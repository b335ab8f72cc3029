/*
 * Contract for a host that pushes fragments and dialogs, including fullscreen ones with an
 * optional tag, and steps back through them.
 */
package com.galvarix.megafon.tv.refactored.ui.base

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

interface FragmentNavigator {
    fun pushFragment(fragment: Fragment)
    fun pushDialog(dialog: DialogFragment)
    fun pushFullscreenDialog(dialog: DialogFragment, tag: String? = null)
    fun popFragment() : Boolean
    fun canGoBack(): Boolean
}
