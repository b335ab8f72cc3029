package com.galvarix.megafon.tv.refactored.ui.main.profile.background_playback

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.databinding.FragmentBackgroundPlaybackSettingBinding
import com.galvarix.megafon.tv.refactored.data.entity.BackgroundPlaybackMode
import com.galvarix.megafon.tv.refactored.data.repository.MobileSettingsRepository
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingFragment
import org.koin.android.ext.android.inject

class BackgroundPlaybackSettingFragment : BaseBindingFragment<FragmentBackgroundPlaybackSettingBinding>() {

    override val layoutId: Int = R.layout.fragment_background_playback_setting

    private val settingsRepository by inject<MobileSettingsRepository>()

    /**
     * The list order gives the indexes used by onChecked. It is built from binding on each read,
     * because binding exists only while the view exists and is replaced when the view is recreated.
     */
    private val checkboxes: List<CheckBox> get() = binding.run { listOf(always, headphones, never) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            toolbar.setNavigationOnClickListener {

                (parentFragment as? DialogFragment)?.let {
                    it.dismiss()
                } ?: run {
                    requireActivity().onBackPressed()
                }
            }

            val checked = when (settingsRepository.backgroundPlaybackMode) {
                BackgroundPlaybackMode.ALWAYS -> checkboxes.indexOf(always)
                BackgroundPlaybackMode.HEADPHONES -> checkboxes.indexOf(headphones)
                BackgroundPlaybackMode.NEVER -> checkboxes.indexOf(never)
            }

            // The current mode's box is checked before any listeners are attached, so onChecked
            // does not run and Save stays disabled. The box and its row are made unclickable so a
            // tap cannot uncheck it. Its tick is drawn at once, not animated in from an empty box.
            checkboxes[checked].let {
                it.isChecked = true
                it.jumpDrawablesToCurrentState()
                setItemClickable(it, false)
            }

            checkboxes.forEachIndexed { index, checkBox ->
                checkBox.setOnCheckedChangeListener { _, isChecked -> if (isChecked) onChecked(index) }
            }

            // Tapping a row checks its box. This has no effect on the selected row, because that
            // row's click handling is turned off.
            alwaysContainer.setOnClickListener { always.isChecked = true }
            headphonesContainer.setOnClickListener { headphones.isChecked = true }
            neverContainer.setOnClickListener { never.isChecked = true }

            save.setOnClickListener {
                // Save stays disabled until a different box is picked.
                save.isEnabled = false

                // NEVER is the fallback when neither of the other boxes is checked.
                val (mode, eventParam) = when {
                    always.isChecked -> Pair(BackgroundPlaybackMode.ALWAYS, "Включен")

                    headphones.isChecked -> Pair(BackgroundPlaybackMode.HEADPHONES, "Наушники/внешний динамик")

                    else -> Pair(BackgroundPlaybackMode.NEVER, "Выключен")
                }

                settingsRepository.backgroundPlaybackMode = mode
                GAHelper.get().reportNewMenuSectionEvent(GAHelper.Action.BackgroundPlaybackSettingSaveClick, eventParam)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        GAHelper.get().reportNewMenuSectionEvent(GAHelper.Action.MenuSectionBackgroundPlayback)
    }

    /**
     * Makes the boxes act as a radio group: every other box is unchecked and made clickable again,
     * while the picked one is locked.
     */
    private fun onChecked(checkedInd: Int) {
        checkboxes.forEachIndexed { index, checkBox ->
            if (index != checkedInd) {
                checkBox.isChecked = false
                setItemClickable(checkBox, true)
            } else {
                setItemClickable(checkBox, false)
            }
        }

        binding.save.isEnabled = true
    }

    /**
     * The parent row is switched too, because its click listener would otherwise still check the
     * box.
     */
    private fun setItemClickable(checkBox: CheckBox, clickable: Boolean) {
        checkBox.isClickable = clickable
        (checkBox.parent as? View)?.isClickable = clickable
    }

    companion object {
        fun newInstance() = BackgroundPlaybackSettingFragment()
    }
}
