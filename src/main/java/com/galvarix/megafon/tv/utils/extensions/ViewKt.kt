/*
 * Inflates a data-binding layout into this ViewGroup, attaching it by default, and rethrows any
 * exception with the layout's resource name added to the message; JvmOverloads gives Java callers
 * a variant without the attach flag.
 */
@file:JvmName("ViewKt")

package com.galvarix.megafon.tv.utils.extensions

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.galvarix.megafon.tv.utils.ResHelper

@JvmOverloads
fun <T : ViewDataBinding> ViewGroup.bindingInflate(@LayoutRes layoutId: Int, attachToRoot: Boolean = true): T {
    try {
        return DataBindingUtil.inflate<T>(
            LayoutInflater.from(context),
            layoutId,
            this,
            attachToRoot
        )
    } catch (e: Exception) {
        throw RuntimeException("Data binding exception for layout: " + ResHelper.getResName(layoutId), e)
    }
}
