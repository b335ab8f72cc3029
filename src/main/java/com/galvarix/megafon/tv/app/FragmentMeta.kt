/*
 * Serializable fragment descriptor whose title resolves from an optional string resource or is
 * null.
 */
package com.galvarix.megafon.tv.app

import com.galvarix.megafon.tv.utils.ResHelper
import java.io.Serializable

data class FragmentMeta(
        val tag: String,
        val titleRes: Int? = null): Serializable {

    val title get() = titleRes?.let { ResHelper.getString(it) }

}
