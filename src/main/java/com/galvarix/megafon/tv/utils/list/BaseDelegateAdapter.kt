package com.galvarix.megafon.tv.utils.list

import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.galvarix.megafon.tv.utils.extensions.bindingInflate

abstract class BaseDelegateAdapter : DelegateAdapter<ViewItem> {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        val binding = parent.bindingInflate<ViewDataBinding>(layoutId, false)
        onCreate(parent, binding.root)
        return BaseViewHolder(binding)
    }

    // Hook for subclasses to set up a freshly inflated item view
    open fun onCreate(parent: ViewGroup, view: View): View = view

    /**
     * The cast holds only if the manager sends here just positions this delegate claims and
     * holders it created.
     */
    override fun onBindViewHolder(items: List<ViewItem>, position: Int, holder: RecyclerView.ViewHolder) {
        onBind(items, position, holder as BaseViewHolder)
    }

    abstract fun onBind(items: List<*>, position: Int, holder: BaseViewHolder): Unit

    open class BaseViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
}
