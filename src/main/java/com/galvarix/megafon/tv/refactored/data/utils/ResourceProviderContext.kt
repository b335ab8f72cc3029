/*
 * Answers ResourceProvider through an Android Context, so text follows that context's locale and
 * configuration.
 */
package com.galvarix.megafon.tv.refactored.data.utils

import android.content.Context
import com.galvarix.megafon.tv.refactored.domain.utils.ResourceProvider

/**
 * Reads strings and plurals from the resources of the given context.
 */
class ResourceProviderContext(private val context: Context) : ResourceProvider {

    override fun getString(stringResId: Int): String = context.getString(stringResId)

    /**
     * The spread hands each argument to its own format placeholder instead of passing the array as
     * one value.
     */
    override fun getString(stringResId: Int, vararg args: Any?): String = context.getString(stringResId, *args)

    override fun getQuantityString(quantityResId: Int, quantity: Int, vararg args: Any?): String =
        context.resources.getQuantityString(quantityResId, quantity, *args)
}
