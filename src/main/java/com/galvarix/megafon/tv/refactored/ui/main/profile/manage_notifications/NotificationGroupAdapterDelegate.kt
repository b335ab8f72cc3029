/*
 * Binds one notification group row: a title, an optional description, and a horizontal nested list
 * of that group's options. The holder and its nested adapter are set up once in
 * onCreateViewHolder, and onBind only updates the texts and swaps in the options. The onChanges
 * callback goes unchanged to every option row, so its Boolean result decides whether a toggle
 * sticks.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.manage_notifications

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewProfileNotificationGroupBinding
import com.galvarix.megafon.tv.model.entity.NotificationAction
import com.galvarix.megafon.tv.refactored.extension.horizontal
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.StartSnapHelper
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

/**
 * onChanges receives the group id, option key, new state and action; returning false rejects the
 * toggle.
 */
class NotificationGroupAdapterDelegate(private val onChanges: (id: Long, key: String, isSelected: Boolean, action: NotificationAction?) -> Boolean) :
    BaseDelegateAdapter() {

    override val layoutId: Int = R.layout.view_profile_notification_group

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType) as BaseViewHolder
        val binding = holder.binding as ViewProfileNotificationGroupBinding
        // Each nested list gets its own StartSnapHelper, attached once at creation rather than on
        // every bind.
        StartSnapHelper().attachToRecyclerView(binding.recyclerOptions)
        binding.run {
            recyclerOptions.horizontal()
            // each group holder gets its own options adapter; onBind swaps in that group's options
            recyclerOptions.adapter = BaseAdapter(NotificationsOptionsAdapterDelegate(onChanges))
        }

        return holder
    }

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ViewProfileNotificationGroupBinding
        val item = items[position] as GroupNotificationItem

        binding.run {
            // The title and description views are hidden when their value is null, so a recycled
            // holder shows nothing left over from another group.
            textTitleNotifications.visible(item.title != null)
            textTitleNotifications.text = item.title

            textDescriptionNotifications.visible(item.description != null)
            textDescriptionNotifications.text = item.description

            (recyclerOptions.adapter as BaseAdapter).swap(item.options)
        }

    }

    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is GroupNotificationItem
}
