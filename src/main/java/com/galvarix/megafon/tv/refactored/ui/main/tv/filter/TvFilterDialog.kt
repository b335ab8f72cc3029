/*
 * Shows the TV filter sheet as one list: two view mode rows and, for users who are not pure
 * guests, a divider and the only-available switch. Choices are written straight to
 * MobileSettingsRepository through delegated properties, so there is no separate save step. The
 * list is built once at construction from the stored settings. A view mode click flips the
 * isSelected flags in place and refreshes only the rows that changed, while a switch change
 * reaches the dialog already applied to its item.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv.filter

import android.os.Bundle
import android.view.View

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.databinding.DialogTvFilterBinding
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.refactored.data.entity.TvViewMode
import com.galvarix.megafon.tv.refactored.data.repository.MobileSettingsRepository
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.HorizontalDividerAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.HorizontalDividerItem
import com.galvarix.megafon.tv.refactored.ui.base.BaseBindingDialogFragment
import com.galvarix.megafon.tv.utils.extensions.SelectedItem
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.ViewItem

import org.koin.android.ext.android.inject

import kotlin.collections.listOfNotNull

/**
 * Шторка фильтров экрана ТВ.
 * Отображает:
 * - выбор режима отображения (расписание или эфир)
 * - для пользователей, не являющихся гостями, переключатель «только доступные».
 */
class TvFilterDialog : BaseBindingDialogFragment<DialogTvFilterBinding>() {

    private val mobileSettingsRepository: MobileSettingsRepository by inject()
    /**
     * This is read once when the dialog is constructed, so a later change of user type does not
     * alter the list.
     */
    private val showAvailableFilter = UserProfileManager.get().userType != UserType.PURE_GUEST
    override val layoutId = R.layout.dialog_tv_filter
    /**
     * This has no backing field, and every read and write goes to the repository. For that reason
     * filterItems must be declared after mobileSettingsRepository.
     */
    private var viewMode: TvViewMode
        get() = mobileSettingsRepository.tvSectionViewMode
        set(value) { mobileSettingsRepository.tvSectionViewMode = value }

    private var isOnlyAvailable: Boolean
        get() = mobileSettingsRepository.tvFilterOnlyAvailable
        set(value) { mobileSettingsRepository.tvFilterOnlyAvailable = value }

    /**
     * For example, a non-guest with LIVE stored gets four items: SCHEDULE unselected, LIVE
     * selected, the divider and the switch. A pure guest gets only the two mode rows, because
     * listOfNotNull drops the nulls.
     */
    private val filterItems: List<ViewItem> = listOfNotNull(
            TvViewModeItem(TvViewMode.SCHEDULE, R.drawable.ic_tv_view_mode_schedule,
                    viewMode == TvViewMode.SCHEDULE),
            TvViewModeItem(TvViewMode.LIVE, R.drawable.ic_tv_view_mode_live,
                    viewMode == TvViewMode.LIVE),
            if (showAvailableFilter) HorizontalDividerItem else null,
            if (showAvailableFilter) TvBooleanFilterItem.OnlyAvailable(isOnlyAvailable) else null
    )
    private val adapter = BaseAdapter(
            sparseArrayOf(
                    TvViewModeDelegateAdapter(::onViewModeClick),
                    TvBooleanFilterDelegateAdapter(::onBooleanFilterChecked),
                    HorizontalDividerAdapter()
            )
    )

    private fun onViewModeClick(item: TvViewModeItem) {
        viewMode = item.viewMode
        with(adapter) {
            // Walks the current items, marks the clicked row selected and deselects every other
            // mode row. Only rows whose flag actually changed are notified, so clicking the row
            // that is already selected notifies nothing.
            snapshot().forEachIndexed { index, viewItem ->
                val viewModeItem = viewItem as? TvViewModeItem
                if (viewModeItem != null) {
                    if (viewModeItem == item) {
                        if (!viewModeItem.isSelected) {
                            viewModeItem.isSelected = true
                            SelectedItem(viewModeItem, index).let { notifyItemChanged(index) }
                        }
                    } else {
                        if (viewModeItem.isSelected) {
                            viewModeItem.isSelected = false
                            notifyItemChanged(index)
                        }
                    }
                }
            }
        }
        // The analytics event is sent on every click, including a click on the mode that is
        // already chosen.
        GAHelper.get().buildAppEventHit(GAHelper.Action.ChooseTVSectionMode)
                .setLabel(item.viewMode.analyticLabel)
                .send()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        withStyle(R.style.Dialog_Filter_Light)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no item animator, changed rows redraw without the default change animation.
        binding.filters.itemAnimator = null
        binding.filters.adapter = adapter
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        adapter.swapWithoutDiffUtils(filterItems)
    }

    private fun onBooleanFilterChecked(item: TvBooleanFilterItem) {
        // The adapter has already written the new state into the item, so this branch only
        // persists it.
        when (item) {
            is TvBooleanFilterItem.OnlyAvailable -> isOnlyAvailable = item.isSelected
        }
    }

    companion object {

        fun newInstance() = TvFilterDialog()
    }
}
