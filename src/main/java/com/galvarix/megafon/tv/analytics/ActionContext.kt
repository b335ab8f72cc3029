/*
 * Bundles the funnel, optional item position and optional entry point of an action for analytics;
 * the class is Serializable.
 */
package com.galvarix.megafon.tv.analytics

import java.io.Serializable

data class ActionContext(
    val funnel: ScreenFunnel,
    val itemPos: ItemPosition? = null,
    val entryPoint: EntryPoint? = null
) : Serializable {
    companion object {
        @JvmStatic
        fun stub() = ActionContext(
            ScreenFunnel.Other
        )

        /**
         * Differs from stub only in marking the entry point as EntryPoint.Other.
         */
        @JvmStatic
        fun fromDeepLink() = ActionContext(
            ScreenFunnel.Other,
            entryPoint = EntryPoint.Other
        )
    }
}
