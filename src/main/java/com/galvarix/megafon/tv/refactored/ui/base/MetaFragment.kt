/*
 * Requires implementers to expose a FragmentMeta through a read-only property.
 */
package com.galvarix.megafon.tv.refactored.ui.base

import com.galvarix.megafon.tv.app.FragmentMeta

interface MetaFragment {
    val fragmentMeta: FragmentMeta
}
