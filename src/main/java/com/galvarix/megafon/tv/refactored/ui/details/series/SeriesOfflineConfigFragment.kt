/*
 * Shows a dialog where the user picks episodes of one series, a video quality and a Wi-Fi-only
 * setting before starting an offline download. The fragment holds no selection state of its own:
 * every tap, tab, spinner and switch change is forwarded to SeriesOfflineConfigViewModel. Its
 * LiveData streams then redraw the title, season tabs, episode tiles, quality list and download
 * button. setupLayout has to run before setupViewModel, so the adapters and listeners are in place
 * before the first values arrive.
 */
package com.galvarix.megafon.tv.refactored.ui.details.series

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.google.android.material.tabs.TabLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.app.dialogs.BaseBindingFunctionDialog
import com.galvarix.megafon.tv.app.dialogs.DialogFactory
import com.galvarix.megafon.tv.databinding.FragmentSeriesOfflineConfigBinding
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.horizontalChildWidth
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.details.series.delegates.VerticalOfflineConfigEpisodeTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.details.series.delegates.VerticalSelectAllEpisodesTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.StartSnapHelper
import com.galvarix.megafon.tv.settings.OneShotEvent
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.ResHelper
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.decorators.LinearOffsetDecorator
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class SeriesOfflineConfigFragment : BaseBindingFunctionDialog<FragmentSeriesOfflineConfigBinding>() {
    override val isListeningBusEvents = false
    override val layoutId = R.layout.fragment_series_offline_config

    /**
     * Requires arguments from newInstance; if the bundle or the series id is missing, the force
     * unwrap or the cast throws on first access.
     */
    val seriesId by lazy { arguments!!.get(EXTRA_SERIES_ID) as String }
    /**
     * Null when no initial season was passed or the stored value is not a String.
     */
    val seasonId by lazy { arguments?.get(EXTRA_INITIAL_SEASON) as? String }

    /**
     * The series and season ids are handed to the view model as Koin constructor parameters, so
     * the first access fixes both for this instance.
     */
    val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<SeriesOfflineConfigViewModel> {
            parametersOf(seriesId, seasonId)
        }
    }

    /**
     * Two tile types share one list: episode tiles report the clicked item, and the select-all
     * tile passes its value to toggleAllEpisodesSelection.
     */
    val episodeAdapter by lazy {
        BaseAdapter {
            listOf(
                    VerticalOfflineConfigEpisodeTileDelegateAdapter { source, _ ->
                        viewModel.episodeClicked(source)
                    },
                    VerticalSelectAllEpisodesTileDelegateAdapter {
                        viewModel.toggleAllEpisodesSelection(it)
                    }
            )
        }
    }

    /**
     * Lazy because requireContext only succeeds once the fragment is attached.
     */
    val qualityAdapter by lazy { VideoQualityChooserAdapter(requireContext()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupLayout()
        setupViewModel()
    }

    fun setupLayout() = binding.run {
        toolbar.setNavigationOnClickListener { dismiss() }
        // Only tabs tagged with a SeasonTab (set in initSeasonTabs) change the season; any other
        // tag is ignored.
        slidingTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val seasonTab = tab?.tag
                if (seasonTab is SeasonTab) viewModel.selectSeason(seasonTab.seasonId)
            }
        })

        episodeList.run {
            val decorator = LinearOffsetDecorator()
            horizontalChildWidth {
                // On a 1080-pixel-wide list this gives 540 on a phone or 270 on a tablet, minus
                // the decorator's left and item padding.
                it / (if (AppUtils.isTablet()) 4 else 2) - (decorator.leftPadding + decorator.itemsPadding)
            }
            adapter = episodeAdapter
            addItemDecoration(decorator)

            StartSnapHelper().attachToRecyclerView(this)
            // With no animator, swapping in new tiles replaces them without change animations.
            itemAnimator = null
        }

        qualityChooserSpinner.run {
            adapter = qualityAdapter
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {}
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, pos: Int, i: Long) {
                    // The spinner position is passed as is, in the same index space that
                    // selectedQualityIndexLive feeds back through setSelection.
                    viewModel.selectQualityOption(pos)
                }
            }
        }

        textOfflineLifespanHint.text = getString(R.string.offline_series_lifespan_hint, OFFLINE_SERIES_LIFESPAN_DAYS)

        // The warning text depends on whether the profile has free traffic; whether it is shown is
        // decided by mobileTrafficWarningLive.
        textMobileTrafficWarning.text = if (UserProfileManager.get().isFreeTraffic) {
            ResHelper.getString(R.string.traffic_billing)
        } else {
            ResHelper.getString(R.string.payment_according_to_the_tariff)
        }

        switchWifiOnly.run {
            isChecked = viewModel.getWifiOnlyDownload()
            // Turning Wi-Fi-only off without free traffic shows an alert, but only the first time.
            // The event is marked before the dialog opens, so it never shows again, even if
            // cancelled. Confirming stores false. Cancelling re-checks the switch, which runs this
            // listener again with true and stores true.
            setOnCheckedChangeListener { button, isChecked ->
                if (!isChecked && !UserProfileManager.get().isFreeTraffic && !OneShotEvent.MobileNetworkDownloadAlertShown.isOccurred()) {
                    OneShotEvent.MobileNetworkDownloadAlertShown.setOccurred()
                    DialogFactory.showMobileNetworkDownloadAlertBuilder(requireActivity(),
                            { viewModel.setWifiOnlyDownload(false) },
                            { button.isChecked = true })
                } else {
                    viewModel.setWifiOnlyDownload(isChecked)
                }
            }
        }

        btnDownload.setOnClickListener {
            viewModel.startDownload()
        }
    }

    fun setupViewModel() = viewModel.run {
        // The observer lambdas capture this binding instance instead of reading the property each
        // time.
        val binding = binding

        // When offline download is unavailable, the whole content area is swapped for the
        // not-available layout.
        observeNotNull(offlineDisabledLive) { offlineDisabled ->
            binding.layoutOfflineNotAvailable.visible(offlineDisabled)
            binding.layoutContent.gone(offlineDisabled)
        }

        observeNotNull(selectedItemsCountLive) { selectedItemsCount ->
            updateTitle(selectedItemsCount)
        }

        observeNotNull(canStartDownloadLive) {
            binding.btnDownload.isEnabled = it
        }

        observeNotNull(seasonTabsLive) {
            initSeasonTabs(it)
        }

        observeNotNull(episodeTilesLive) {
            episodeAdapter.swap(it)
        }

        observeNotNull(qualityOptionsLive) {
            qualityAdapter.apply {
                // Turning off auto-notify means clear and addAll do not each refresh the spinner;
                // the single notifyDataSetChanged covers both.
                setNotifyOnChange(false)
                clear()
                addAll(it)
                notifyDataSetChanged()
            }
        }

        observeNotNull(selectedQualityIndexLive) {
            binding.qualityChooserSpinner.setSelection(it)
        }

        observeNotNull(mobileTrafficWarningLive) {
            binding.textMobileTrafficWarning.visible(it)
        }
    }

    fun updateTitle(selectedCnt: Int) = binding.toolbar.run {
        // A count of zero shows a prompt; any other count is put into the title.
        title = if (selectedCnt == 0) {
            "Выберите серии для загрузки"
        } else {
            "Выбрано серий: $selectedCnt"
        }
    }

    fun initSeasonTabs(tabs: List<SeasonTab>) = binding.slidingTabs.run {
        // Read before the tabs are rebuilt. Adding the first tab to an empty TabLayout selects it,
        // and the listener then calls selectSeason with that tab's id.
        val current = viewModel.selectedSeasonId

        removeAllTabs()

        // If no tab matches the captured id, nothing is reselected and the auto-selected first tab
        // stays active.
        tabs.forEach { tab ->
            val newTab = newTab()
            newTab.tag = tab
            newTab.text = tab.seasonName
            addTab(newTab)

            // Select the currently chosen season once the tab layout has been updated
            if (tab.seasonId == current) {
                post { newTab.select() }
            }
        }
    }

    companion object {
        private const val EXTRA_SERIES_ID = "series_id"
        private const val EXTRA_INITIAL_SEASON = "initial_season_id"
        /**
         * Shown to the user in the lifespan hint text.
         */
        private const val OFFLINE_SERIES_LIFESPAN_DAYS = 14

        /**
         * initialSeasonId may be null; seasonId then reads as null.
         */
        fun newInstance(seriesId: String, initialSeasonId: String?) = SeriesOfflineConfigFragment().apply {
            withStyle(R.style.FunctionDialog_SeriesOfflineConfig)
            arguments = bundleOf(
                    EXTRA_SERIES_ID to seriesId,
                    EXTRA_INITIAL_SEASON to initialSeasonId
            )
        }
    }
}
