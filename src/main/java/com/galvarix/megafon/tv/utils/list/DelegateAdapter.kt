/*
 * Contract for one kind of item: layoutId is both its inflated layout and its view type key, and
 * isForViewType decides which positions it claims.
 */
package com.galvarix.megafon.tv.utils.list

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

interface DelegateAdapter<T> {
    @get:LayoutRes
    val layoutId: Int

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    fun isForViewType(items: List<*>, position: Int): Boolean

    fun onBindViewHolder(items: List<T>, position: Int, holder: RecyclerView.ViewHolder)

    fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {}
}
