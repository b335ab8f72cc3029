/*
 * Binds one payment method into a list row, with each subclass giving the layout, icon, name,
 * enabled state and whether the method may be deleted. onBindViewHolder applies these to an
 * ItemViewHolder and wires the two optional listeners: the delete listener fixed at construction
 * and the selection listener that can be set later. Deletion is offered either by a swipe-reveal
 * layout or, when the layout has none, by showing or hiding a plain delete button.
 */
package com.galvarix.megafon.tv.app.payment

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chauthai.swipereveallayout.SwipeRevealLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.entity.purchases.PaymentMethod
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.ui.presenter.Presenter

abstract class PaymentMethodPresenter<T : PaymentMethod>(
    val deleteListener: OnMethodDeleteListener?
) : Presenter<T>() {

    @JvmField
    var onMethodSelectedListener: OnMethodSelectedListener? = null

    @get:LayoutRes
    abstract val layoutId: Int

    fun setOnMethodSelectedListener(onMethodSelectedListener: OnMethodSelectedListener?) {
        this.onMethodSelectedListener = onMethodSelectedListener
    }

    /**
     * The row view is reused, so each bind resets the swipe state, delete access, enabled flag and
     * click handling for the new item.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: T) {
        val holder = viewHolder as ItemViewHolder
        holder.name.text = getMethodName(item)
        holder.icon.setImageResource(getMethodIcon(item))
        val swipeRevealLayout: SwipeRevealLayout? = holder.swipeRevealLayout
        // Closes without animation so a row left swiped open does not show its delete action for a
        // different method.
        swipeRevealLayout?.close(false)
        swipeRevealLayout?.setLockDrag(!canDeleteMethod(item))
        // The delete button is shown or hidden here only when there is no swipe layout; otherwise
        // locking the drag is what hides it.
        if (swipeRevealLayout == null) {
            holder.deleteButton?.visible(canDeleteMethod(item))
        }
        holder.deleteButton?.setOnClickListener { deleteListener?.onDeleteMethod(item) }
        // With no selection listener every row stays enabled, and isMethodEnabled matters only
        // when rows can be selected.
        holder.mainLayout.isEnabled = onMethodSelectedListener == null || isMethodEnabled(item)
        val listener = onMethodSelectedListener
        if (listener != null) {
            holder.mainLayout.setOnClickListener { listener.onMethodSelected(item) }
        } else {
            holder.mainLayout.isClickable = false
        }
    }

    abstract fun getMethodIcon(method: T): Int
    abstract fun getMethodName(method: T): CharSequence
    abstract fun isMethodEnabled(method: T): Boolean
    abstract fun canDeleteMethod(method: T): Boolean

    override fun onCreateViewHolder(parent: ViewGroup): ItemViewHolder {
        return ItemViewHolder(parent, layoutId)
    }

    /**
     * Each getter runs findViewById on every access; the delete button and swipe layout are
     * nullable because a layout may not contain them.
     */
    class ItemViewHolder(parent: ViewGroup, layoutId: Int) : ViewHolder(parent, layoutId) {
        val name: TextView get() = view.findViewById(R.id.textName)
        val icon: ImageView get() = view.findViewById(R.id.imageIcon)
        val mainLayout: View get() = view.findViewById(R.id.mainLayout)
        val deleteButton: View? get() = view.findViewById(R.id.btnDelete)
        val swipeRevealLayout: SwipeRevealLayout? get() = view.findViewById(R.id.swipeLayout)
    }

    interface OnMethodSelectedListener {
        fun onMethodSelected(method: PaymentMethod)
    }

    interface OnMethodDeleteListener {
        fun onDeleteMethod(method: PaymentMethod)
    }
}
