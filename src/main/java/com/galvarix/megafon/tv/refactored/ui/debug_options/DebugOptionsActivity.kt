/*
 * Builds a testers' screen whose widgets read a stored value when the screen opens and write it
 * back when the user changes it. bindCheck gives a checkbox its state before it attaches the
 * listener, and the OneShotEventMobile overload maps a checked box to a set event and an unchecked
 * box to a reset one. bindSpinner does the same for spinners and ignores reports of the position
 * already shown. Server and tracker choices are written through Settings, which onPause commits
 * each time the screen leaves the foreground.
 */
package com.galvarix.megafon.tv.refactored.ui.debug_options

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.databinding.DataBindingUtil
import com.galvarix.megafon.tv.AbTestHelper
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.Settings
import com.galvarix.megafon.tv.app.AppUnavailableActivity
import com.galvarix.megafon.tv.databinding.ActivityInternalSettingsBinding
import com.galvarix.megafon.tv.model.data_manager.LaunchApplicationManager
import com.galvarix.megafon.tv.refactored.data.repository.MobileSettingsRepository
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.ui.base.BaseActivity
import com.galvarix.megafon.tv.settings.OneShotEvent
import com.galvarix.megafon.tv.settings.OneShotEventMobile
import com.galvarix.megafon.tv.ui.widget.CheckboxDebugSetting
import com.galvarix.megafon.tv.utils.AppUtils
import org.koin.android.ext.android.inject

/**
 * Hidden settings for testers, reached through the password dialog. The lite variant hides the
 * test-only group. Each switch writes the Settings key or one-shot flag that the app reads.
 */
class DebugOptionsActivity : BaseActivity() {

    private lateinit var binding: ActivityInternalSettingsBinding

    /**
     * Both are resolved from Koin on first access, not when the activity is constructed.
     */
    private val abTest: AbTestHelper by inject()
    private val mobileSettings: MobileSettingsRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_internal_settings)
        binding.groupTestOnly.gone(intent.getBooleanExtra(EXTRA_IS_LITE, false))
        binding.appVersion.text = AppUtils.getBuildVersion()
        binding.textMiscInfo.text = abTest.buildDebugInfo()

        val settings = Settings.get()
        // The Settings setters change the shared Settings instance in place; the commit happens in
        // onPause.
        bindCheck(binding.mc2OnlyLayout.checkDisableTimeCorrection, settings.disableTimeCorrection) { settings.disableTimeCorrection = it }
        bindCheck(binding.mc2OnlyLayout.checkDisableNotificationsReading, settings.disableReadNotifications) { settings.disableReadNotifications = it }
        bindCheck(binding.mc2OnlyLayout.disableAbTests, settings.isDisableAbTests) { settings.isDisableAbTests = it }
        // These two read and write MobileSettingsRepository properties directly rather than
        // Settings.
        bindCheck(binding.mc2OnlyLayout.showPlayerInfo, mobileSettings.showPlayerInfo) { mobileSettings.showPlayerInfo = it }
        bindCheck(binding.mc2OnlyLayout.showPlayerErrorButton, mobileSettings.showPlayerErrorButton) { mobileSettings.showPlayerErrorButton = it }
        bindCheck(binding.mc2OnlyLayout.checkEnableWebViewDebug, OneShotEventMobile.WebViewDebugEnabled)
        bindCheck(binding.mc2OnlyLayout.checkSkipRegEmail, OneShotEventMobile.SkipRegistrationEmailInput)
        bindCheck(binding.checkPlaybackDebugInfoEnabled, OneShotEventMobile.PlaybackDebugInfoEnabled)
        bindCheck(binding.checkDumpLogs, OneShotEventMobile.LogDumpEnabled)
        bindCheck(binding.checkPlayerDump, OneShotEventMobile.PlayerDumpEnabled)
        // The flag is inverted: the box is checked while NotAutoStartTrailers has not occurred, so
        // checking resets the event and unchecking sets it.
        bindCheck(binding.checkAutoStartTrailers, !OneShotEvent.NotAutoStartTrailers.isOccurred) {
            if (it) OneShotEvent.NotAutoStartTrailers.resetOccurrence() else OneShotEvent.NotAutoStartTrailers.setOccurred()
        }

        setupServers()
        // The stored tracking id is looked up by value, but a new choice is saved by its index
        // through setGaTrackingIdIdx.
        val trackers = AppInstance.getConfig().gaTrackers
        bindSpinner(binding.spinnerSelectTrackingId, trackers.toList(), trackers.indexOf(settings.gaTrackingId)) {
            settings.setGaTrackingIdIdx(it)
        }

        binding.btnResetLaunchCount.setOnClickListener { LaunchApplicationManager.get().resetLaunchCounter() }
        binding.btnResetEvents.setOnClickListener {
            OneShotEvent.resetAllEvents()
            OneShotEventMobile.resetAllEvents()
        }
        binding.btnTestAppUpdate.setOnClickListener {
            startActivity(AppUnavailableActivity.buildIntent(this, AppUnavailableActivity.RunningMode.APP_UPDATE))
        }
        binding.btnTestTechWorks.setOnClickListener {
            startActivity(AppUnavailableActivity.buildIntent(this, AppUnavailableActivity.RunningMode.TECH_WORKS))
        }
        // Thrown from a click on the main thread, so nothing catches it and the process ends.
        binding.btnCrashMe.setOnClickListener { throw RuntimeException("Crash requested from the debug settings") }
    }

    override fun onPause() {
        super.onPause()
        // Runs on every pause, so changes made through the Settings setters are committed before
        // the process can be killed in the background.
        Settings.get().commit(false)
    }

    /**
     * The chosen server is stored as the API endpoint and used from the next start.
     */
    private fun setupServers() {
        // serversMap maps each alias to its URL; aliases keeps the map's key order, so spinner
        // positions index straight into it.
        val servers = AppInstance.getConfig().serversMap
        val aliases = servers.keys.toList()
        // An alias missing from the map gives null, which shows as empty text.
        binding.textEndpointSubtitle.text = servers[AppInstance.getConfig().serverAlias]
        binding.customServerUrl.setText(Settings.get().customServerAddress)
        // Picking an alias writes its URL, not the alias, through saveAPIEndpoint and updates the
        // subtitle at once.
        bindSpinner(binding.spinnerSelectServer, aliases, aliases.indexOf(AppInstance.getConfig().serverAlias)) {
            binding.textEndpointSubtitle.text = servers[aliases[it]]
            Settings.get().saveAPIEndpoint(servers[aliases[it]])
        }
        // The typed address is saved only on this tap; editing the field alone stores nothing.
        binding.saveCustomServerUrl.setOnClickListener {
            Settings.get().setCustomServerAddress(binding.customServerUrl.text.toString())
        }
    }

    private fun bindCheck(check: CheckboxDebugSetting, checked: Boolean, onChange: (Boolean) -> Unit) {
        // The state is set before any listener exists, so the initial value is never written back.
        check.setChecked(checked)
        check.setOnCheckedChangeListener { _, isChecked -> onChange(isChecked) }
    }

    private fun bindCheck(check: CheckboxDebugSetting, event: OneShotEventMobile) =
        bindCheck(check, event.isOccurred) { if (it) event.setOccurred() else event.resetOccurrence() }

    private fun bindSpinner(spinner: Spinner, items: List<String>, selected: Int, onSelect: (Int) -> Unit) {
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, items)
        // Holds the last position handled, so a report of the same item, such as the one for the
        // initial selection, does not call onSelect.
        var current = selected
        // A value missing from items gives -1 and leaves the spinner on its first item; Spinner
        // still reports that item once laid out, and since 0 differs from -1, onSelect(0) runs, so
        // a stored tracking id absent from the list is replaced by index 0 as the screen opens.
        if (selected >= 0) spinner.setSelection(selected, false)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position != current) {
                    current = position
                    onSelect(position)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    companion object {
        private const val EXTRA_IS_LITE = "is_lite"

        /**
         * With isLite true the test-only group is hidden; an intent without the extra counts as
         * false.
         */
        fun buildIntent(context: Context, isLite: Boolean): Intent =
            Intent(context, DebugOptionsActivity::class.java).putExtra(EXTRA_IS_LITE, isLite)
    }
}
