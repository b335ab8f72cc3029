/*
 * Routes each list position to a delegate. getItemViewType asks the delegates in turn and returns
 * the layoutId of the first one that claims the position. That id is later used to find the
 * delegate that creates and binds the holder. A stub delegate is registered at construction and
 * its layout id is the fallback type, so positions no delegate claims still get a view.
 */
package com.galvarix.megafon.tv.utils.list

import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView
import com.galvarix.megafon.tv.market.lib.R
import com.galvarix.megafon.tv.refactored.extension.inflate

class DelegateManager<T> {
    private val delegates = SparseArrayCompat<DelegateAdapter<T>>()

    init {
        addDelegate(StubDelegateAdapter())
    }

    fun addDelegate(delegate: DelegateAdapter<T>) {
        delegates.put(delegate.layoutId, delegate)
    }

    fun addAllDelegates(newDelegates: SparseArrayCompat<DelegateAdapter<T>>) {
        delegates.putAll(newDelegates)
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Throws when viewType is not a registered layoutId.
        return delegates[viewType]?.onCreateViewHolder(parent, viewType)
                ?: throw NullPointerException("can not find adapter for viewType $viewType")
    }

    fun onBindViewHolder(items: List<T>, viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from items here rather than read from the holder.
        val viewType = getItemViewType(items, position)
        return delegates[viewType]?.onBindViewHolder(items, position, viewHolder)
                ?: throw NullPointerException("can not find adapter for position $position")
    }

    fun getItemViewType(items: List<*>, position: Int): Int {
        val count = delegates.size()
        // SparseArrayCompat iterates in ascending key order, so when several delegates claim a
        // position, the one with the smallest layoutId wins.
        for (i in 0 until count) {
            val delegate = delegates.valueAt(i)
            if (delegate.isForViewType(items, position)) {
                return delegates.keyAt(i)
            }
        }

        return R.layout.view_item_tile_stub
    }

    fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // Every delegate is told about every detached holder, not only the delegate that created
        // it.
        for (i in 0 until delegates.size()) {
            delegates.valueAt(i).onViewDetachedFromWindow(holder)
        }
    }

    class StubDelegateAdapter<T> : DelegateAdapter<T> {
        override val layoutId: Int = R.layout.view_item_tile_stub

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return object : RecyclerView.ViewHolder(parent.inflate(layoutId, false)) {}
        }

        override fun isForViewType(items: List<*>, position: Int): Boolean {
            return false
        }

        override fun onBindViewHolder(items: List<T>, position: Int, holder: RecyclerView.ViewHolder) {}
    }
}
