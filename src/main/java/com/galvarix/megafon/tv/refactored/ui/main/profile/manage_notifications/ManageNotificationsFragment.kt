/*
 * Shows a left-styled dialog listing notification groups and saves the user's choices through
 * ManageNotificationsViewModel. The view model is asked to reload the settings on every resume,
 * and each emission replaces the adapter's list. A toggle in any row goes through onToggleChanged,
 * which may stop the change to ask for an email or for push permission. Otherwise it records the
 * value in the view model. After each recorded change or new list, the Save button is enabled only
 * while the view model reports unsaved changes. Save asks the view model to persist, and a toast
 * confirms success.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.manage_notifications

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.app.dialogs.BaseBindingFunctionDialog
import com.galvarix.megafon.tv.databinding.FragmentManageNotificationsBinding
import com.galvarix.megafon.tv.model.entity.NotificationAction
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.vertical
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog
import com.galvarix.megafon.tv.refactored.ui.profile.email.ProfileEmailDialogFragment
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class ManageNotificationsFragment : BaseBindingFunctionDialog<FragmentManageNotificationsBinding>() {

    override val isListeningBusEvents = false

    val viewModel: ManageNotificationsViewModel by viewModel()
    /**
     * The adapter gets a reference to onToggleChanged, so row toggles reach this fragment and the
     * fragment's return value tells whether the change was recorded.
     */
    private val adapter = BaseAdapter(NotificationGroupAdapterDelegate(::onToggleChanged))

    override val layoutId = R.layout.fragment_manage_notifications

    companion object {
        @JvmField
        val meta = FragmentMeta(
            "manage_notifications",
            R.string.profile_item_manage_notifications
        )

        @JvmStatic
        fun newInstance(): BaseDialogFragment = ManageNotificationsFragment().withStyle(R.style.FunctionDialog_Left)
    }

    /**
     * Reloading here also refreshes the list after the user comes back from the system
     * notification settings started by openPushSettings.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadNotificationSettings()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.ProfileManageNotification)

        with(binding) {
            toolbar.setNavigationOnClickListener {
                dismiss()
            }

            // Save stays disabled until a settings emission or a recorded toggle makes
            // isSettingsChanged true.
            buttonSave.isEnabled = false

            recyclerNotifications.apply {
                vertical()
                adapter = this@ManageNotificationsFragment.adapter
            }

            buttonSave.setOnClickListener {
                viewModel.saveNotificationSettings()
            }

            observeNotNull(viewModel.liveSettingsSaved) {
                Toast.makeText(requireContext(), R.string.profile_notification_settings_saved, Toast.LENGTH_SHORT).show()
            }

            observeNotNull(viewModel.liveProgress) {
                progress.visible(it)
            }

            observeNotNull(viewModel.liveNotificationSettings) {
                // The button state is computed from the view model before the new list is shown,
                // so it matches the data being displayed.
                buttonSave.isEnabled = viewModel.isSettingsChanged()
                adapter.swap(it)
            }
        }
    }

    /**
     * Turning on an option that needs an email opens the email dialog and returns false without
     * touching the view model. Turning one on that needs push permission while app notifications
     * are off shows an alert offering the settings screen, and also returns false. Turning either
     * kind off, or toggling any other option, records the value and returns true.
     */
    fun onToggleChanged(groupId: Long, key: String, isChecked: Boolean, action: NotificationAction?): Boolean {
        if (action == NotificationAction.FILL_EMAIL && isChecked) {
            dialogManager.showDialog(ProfileEmailDialogFragment.newInstance(), "ProfileEmailDialogFragment")
            return false
        }

        if (action == NotificationAction.CHECK_PUSH_PERMISSION && isChecked) {
            val hasPermission = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
            // With notifications already enabled, the push option is recorded like any other
            // toggle.
            if(!hasPermission) {
                val dialog = SimpleAlertDialog.newInstance(
                    resources.getString(R.string.profile_notification_set_push_title),
                    resources.getString(R.string.profile_notification_set_push_text),
                    SimpleAlertDialog.Button.Positive(R.string.btn_caption_ok, ::openPushSettings),
                    SimpleAlertDialog.Button.Negative(R.string.btn_caption_cancel)
                )
                dialogManager.showDialog(dialog, "Dialog move to push settings")
                return false
            }
        }

        viewModel.changeValue(groupId, key, isChecked)
        // Recomputed after every recorded toggle, so switching an option back to its loaded value
        // can disable Save again.
        binding.buttonSave.isEnabled = viewModel.isSettingsChanged()
        return true
    }

    /**
     * Both branches use ACTION_APP_NOTIFICATION_SETTINGS. From API 26 the package goes in
     * EXTRA_APP_PACKAGE; below that the package and uid are put in the "app_package" and "app_uid"
     * extras.
     */
    fun openPushSettings() {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        } else {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", requireContext().packageName)
            intent.putExtra("app_uid", requireContext().applicationInfo.uid)
        }
        startActivity(intent)
    }
}
