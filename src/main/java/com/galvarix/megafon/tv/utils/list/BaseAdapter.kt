/*
 * RecyclerView adapter that keeps its own list of ViewItem and hands view creation, binding and
 * typing to a DelegateManager, where each delegate's layoutId serves as the view type. The
 * constructors differ only in how delegates are registered. Items then arrive through swap, which
 * diffs against the current list, or through swapWithoutDiffUtils, which redraws everything.
 */
package com.galvarix.megafon.tv.utils.list

import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

open class BaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private val items: MutableList<ViewItem> = mutableListOf()
    private val delegateManager = DelegateManager<ViewItem>()

    constructor() {

    }

    /**
     * Delegates are keyed by layoutId, so one whose layoutId equals the stub layout replaces the
     * manager's built-in stub.
     */
    constructor(delegate: DelegateAdapter<ViewItem>) {
        val delegatesSparseArray = SparseArrayCompat<DelegateAdapter<ViewItem>>()
        delegatesSparseArray.put(delegate.layoutId, delegate)
        delegateManager.addAllDelegates(delegatesSparseArray)
    }

    /**
     * When two built delegates share a layoutId, the later one overwrites the earlier one.
     */
    constructor(builder: () -> List<DelegateAdapter<ViewItem>>) {
        val delegatesSparseArray = SparseArrayCompat<DelegateAdapter<ViewItem>>()
        builder().forEach {
            delegatesSparseArray.put(it.layoutId, it)
        }
        delegateManager.addAllDelegates(delegatesSparseArray)
    }

    constructor(delegates: SparseArrayCompat<DelegateAdapter<ViewItem>>) {
        delegateManager.addAllDelegates(delegates)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return delegateManager.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        delegateManager.onBindViewHolder(items, viewHolder, position)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        delegateManager.onViewDetachedFromWindow(holder)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = delegateManager.getItemViewType(items, position)

    /**
     * Returns the live backing list, not a copy, so its contents change on later swaps.
     */
    fun snapshot(): List<ViewItem> {
        return items
    }

    fun swap(newItems: List<ViewItem>) {
        // The diff must run before the list is cleared, because the callback reads items as the
        // old list. Updates are dispatched only once items holds the new list, so the counts
        // match.
        val diffResult = DiffUtil.calculateDiff(BaseDiffCallback(newItems, items))
        items.clear()
        items.addAll(newItems)
        diffResult.dispatchUpdatesTo(this)
    }

    fun getItemAt(position: Int): ViewItem? {
        return items.getOrNull(position)
    }

    fun swapWithoutDiffUtils(newItems: List<ViewItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
}
