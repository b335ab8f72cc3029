/*
 * Shows the details screen for one sport event and hands the shared poster, toolbar, info, access
 * and description views to BaseContentCardFragment through its binding-backed overrides. Its view
 * model is created for the current contentId. A RecyclerView lists other events of the
 * competition, and tapping one opens that event's own details. The start action depends on the
 * loaded event's status: a live event plays its channel and a future one opens the channel's
 * details.
 */
package com.galvarix.megafon.tv.refactored.ui.main.sport.event

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration

import com.google.android.material.appbar.AppBarLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentSportEventBinding
import com.galvarix.megafon.tv.model.entity.SportEvent
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.CollectionContentDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.collections.TileDelegateConfig
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView
import com.galvarix.megafon.tv.refactored.ui.details.base.BaseContentCardFragment
import com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView
import com.galvarix.megafon.tv.refactored.ui.details.base.view.PosterView
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar
import com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView
import com.galvarix.megafon.tv.utils.list.BaseAdapter

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SportEventFragment : BaseContentCardFragment<FragmentSportEventBinding, SportEvent>() {
    companion object {
        @JvmField
        val meta = FragmentMeta("sport_event")
    }

    override val layoutId = R.layout.fragment_sport_event

    /**
     * Koin builds the view model with contentId as its parameter.
     */
    override val viewModel: SportEventViewModel by viewModel { parametersOf(contentId) }

    override val appBarLayout: AppBarLayout
        get() = binding.appbarLayout
    override val toolbar: IndexToolbar
        get() = binding.toolbar
    override val posterView: PosterView
        get() = binding.posterView
    override val infoDetailsView: InfoDetailsView
        get() = binding.infoDetailsView
    override val accessControlsView: AccessControlsView
        get() = binding.viewAccessControls
    override val descriptionView: DescriptionView
        get() = binding.descriptionView

    /**
     * Built once per fragment instance, so the adapter outlives each view and is detached in
     * onDestroyView.
     */
    private val collectionAdapter = buildCollectionAdapter()

    /**
     * The adapter is attached in setupUI before setupObservers, so the first collection emission
     * already has a list to fill.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        setupObservers()
    }

    override fun onDestroyView() {
        // Clears the RecyclerView's adapter, so the fragment-held adapter no longer links to a
        // destroyed view. This runs before super while binding is still reached.
        binding.recyclerCollection.adapter = null
        super.onDestroyView()
    }

    /**
     * Ignores isService and always returns the suspended-package title.
     */
    override fun getSuspensionMessage(isService: Boolean) = getString(R.string.suspended_package_dialog_title)

    /**
     * Returns silently until both the event details and its channel are loaded. A status other
     * than Live or Future does nothing.
     */
    override fun onStartContent(ownership: Ownership) {
        val sportEvent = viewModel.liveContentDetails.value ?: return
        val channel = viewModel.channel ?: return
        if (sportEvent.status is SportEvent.Status.Live) {
            // The view model is told about the live watch before playback is started.
            viewModel.onWatchSportChannel(channel)
            navigationController.startProgramPlayback(channel, null, ownership, true)
        } else if (sportEvent.status is SportEvent.Status.Future) {
            navigationController.openContentDetails(channel.id, channel.kind, ActionContext.stub())
        }
    }

    fun buildCollectionAdapter(): BaseAdapter {
        val delegates = listOf(
                TileDelegateConfig.Event { item, _, _, _ -> onEventClicked(item) },
                TileDelegateConfig.Loading
        )
        val collectionDelegateAdapter = CollectionContentDelegateAdapter(
                delegatesConfig = delegates
        )
        return object : BaseAdapter(collectionDelegateAdapter) {
            init {
                setHasStableIds(true)
            }

            // The id equals the adapter position, so the item at index 3 has id 3, whatever
            // content it holds.
            override fun getItemId(position: Int): Long = position.toLong()
        }
    }

    fun setupUI() {
        binding.recyclerCollection.apply{
            adapter = collectionAdapter
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }

    fun setupObservers() {
        observeNotNull(viewModel.liveCompetitionCollection){
            collectionAdapter.swapWithoutDiffUtils(it)
        }
    }

    /**
     * Opens the tapped event by its alias as Sport content, then passes the event name to the view
     * model.
     */
    fun onEventClicked(item: VerticalContentTileItem.VerticalEventTile) {
        navigationController.openContentDetails(item.sportEvent.event.alias, ContentKind.Sport, ActionContext.stub())
        viewModel.onEventClicked(item.sportEvent.event.name)
    }
}
