/*
 * Binds one notification option to a ProfileToggleButton and passes user toggles to onChanges,
 * updating the item's isSelected only when the callback accepts the change.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.manage_notifications

import androidx.databinding.ViewDataBinding
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemNotificationOptionBinding
import com.galvarix.megafon.tv.model.entity.NotificationAction
import com.galvarix.megafon.tv.utils.list.BaseDelegateAdapter

class NotificationsOptionsAdapterDelegate(
    private val onChanges: (id: Long, keyOption: String, isChecked: Boolean, action: NotificationAction?) -> Boolean
) : BaseDelegateAdapter() {
    override val layoutId: Int = R.layout.view_item_notification_option

    override fun onBind(items: List<*>, position: Int, holder: BaseViewHolder) {
        val binding = holder.binding as ViewItemNotificationOptionBinding
        val item = items[position] as NotificationOptionItem

        binding.run {
            toggleOption.setText(item.name)
            // The state is set with notification off, so binding or rebinding never fires the
            // callback.
            toggleOption.setCheckedOption(item.isSelected, false)
            // A null disabled value counts as enabled.
            toggleOption.isEnabled = item.disabled != true

            // The result goes back to the toggle: false makes it restore its previous state, and
            // true also updates the item so a later rebind shows the new value.
            toggleOption.onCheckedChangeListener = {
                onChanges.invoke(item.groupId, item.key, it, item.action).also { accepted ->
                    if (accepted) item.isSelected = it
                }
            }
        }
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is NotificationOptionItem
}
