/*
 * Builds a movie or series details screen around a view model created for the current content id.
 * It wires a controls view (like, dislike, favorite, offline), the poster's trailer player and a
 * horizontal list of similar titles. onViewCreated first sets up views and click listeners, then
 * subscribes to the view model's live data, which shows the controls, feeds the trailer and button
 * states and fills the similar list. Lifecycle callbacks pass resume and pause on to the controls
 * view and reset the view model when the view is destroyed. Subclasses supply the three views and
 * the offline action.
 */
package com.galvarix.megafon.tv.refactored.ui.details.base

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.content.ContentDetails
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.horizontalChildWidth
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.VerticalContentTileItem
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.tiles.VerticalVodTileDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.details.controls.DetailsControlsView
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.StartSnapHelper
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import com.galvarix.megafon.tv.utils.list.decorators.LinearOffsetDecorator
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

abstract class BaseMovieSeriesDetailsFragment<T : ViewDataBinding, ContentType : ContentDetails<*>> :
    BaseContentCardFragment<T, ContentType>() {

    abstract val similarList: RecyclerView
    abstract val detailsControlsView: DetailsControlsView
    abstract val similarContainer: LinearLayout

    /**
     * Koin passes contentId from the base class as the constructor parameter, so each content id
     * gets a view model built for it.
     */
    override val viewModel by viewModel<BaseMovieSeriesDetailsViewModel<ContentType>> { parametersOf(contentId) }

    /**
     * The adapter is a field of the fragment, not of its view, so the same instance is set on the
     * list each time the view is recreated. Its only delegate renders vertical VOD tiles and
     * routes taps to onSimilarTileClicked.
     */
    private val similarListAdapter =
        object : BaseAdapter(
            sparseArrayOf(
                VerticalVodTileDelegateAdapter(
                    onTileClick = ::onSimilarTileClicked
                )
            )
        ) {
            init {
                setHasStableIds(false)
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupViewModel()
    }

    override fun onResume() {
        super.onResume()
        detailsControlsView.onResume()
    }

    override fun onPause() {
        super.onPause()
        detailsControlsView.onPause()
    }

    override fun onDestroyView() {
        viewModel.reset()
        super.onDestroyView()
    }

    override fun onParentFragmentHiddenChanged(hidden: Boolean) {
        posterView.trailerView.onFragmentHidden(hidden)
    }

    /**
     * When buildActionContext returns null for this position, the tap is ignored: no analytics
     * report and no navigation.
     */
    fun onSimilarTileClicked(tile: VerticalContentTileItem, position: Int) {
        viewModel.buildActionContext(position)?.let { actionContext ->
            viewModel.reportSimilarTileClicked(tile, position, actionContext)
            navigationController.openContentDetails(tile.data.content.id, tile.data.content.kind, actionContext)
        }
    }

    private fun setupLayout() {
        // Only the last block configures the list itself. The listeners before it belong to other
        // views and merely sit inside this scope.
        similarList.run {
            detailsControlsView.run {
                setLifeCycleOwner(binding.lifecycleOwner)
            }
            posterView.trailerView.run {
                initPlayer(requireActivity(), viewLifecycleOwner)
            }
            infoDetailsView.run {
                onFullMetaClick = {
                    viewModel.onClickFullMeta()
                }
            }
            // isActivated holds the button's current state. Activating sends an analytics event
            // and sets the like to true, while deactivating clears it silently. The dislike button
            // below follows the same pattern.
            detailsControlsView.viewButtonLike.setOnClickListener {
                if (!it.isActivated) {
                    FusedAnalyticsHelper.sendLikeClick(contentId)
                    viewModel.updateLike(contentId, true)
                } else {
                    viewModel.updateLike(contentId, false)
                }
            }
            detailsControlsView.viewButtonDislike.setOnClickListener {
                if (!it.isActivated) {
                    FusedAnalyticsHelper.sendDislikeClick(contentId)
                    viewModel.updateDislike(contentId, true)
                } else {
                    viewModel.updateDislike(contentId, false)
                }
            }
            detailsControlsView.viewButtonOffline.setOnClickListener { onOfflineClick() }

            detailsControlsView.viewButtonFavorite.setOnClickListener {
                // A user who is not logged in is sent to login instead. For others, the toggle
                // runs only once contentDetails has loaded, and analytics fire only when adding a
                // favorite.
                if (UserProfileManager.get().isUndefinedUser) {
                    navigationController.openLoginInput(GAHelper.LoginContext.Card)
                } else {
                    if(!it.isActivated) {
                        FusedAnalyticsHelper.sendAddFavoriteClick(contentId)
                    }
                    viewModel.contentDetails?.let { viewModel.toggleFavorite(it) }
                }
            }

            val listItemDecoration = LinearOffsetDecorator(leftPadding = 0, itemsPadding = 0)

            // Each tile gets the list width divided by tiles per row, minus both paddings. For
            // example, a width of 1000 with 4 tiles per row gives 1000 / 4 - (0 + 0) = 250.
            horizontalChildWidth {
                (it / Config.getTilesPerRow() -
                        (listItemDecoration.leftPadding + listItemDecoration.itemsPadding))
            }

            adapter = similarListAdapter
            addItemDecoration(listItemDecoration)
            // Snaps scrolling so that a tile aligns to the list's start edge.
            StartSnapHelper().attachToRecyclerView(this)
        }
    }

    abstract fun onOfflineClick()

    private fun setupViewModel() {
        viewModel.run {
            // The controls stay hidden until the first non-null content details arrive.
            this@BaseMovieSeriesDetailsFragment.observeNotNull(liveContentDetails) {
                detailsControlsView.visible()
            }
            this@BaseMovieSeriesDetailsFragment.observeNotNull(liveVideoStreamInfo) { videoStreamInfo ->
                posterView.trailerView.run {
                    setTrailerData(videoStreamInfo)
                }
            }
            this@BaseMovieSeriesDetailsFragment.observeNotNull(liveIsFavorite) { favorite ->
                detailsControlsView.run {
                    setFavorite(favorite)
                }
            }
            this@BaseMovieSeriesDetailsFragment.observeNotNull(liveUserData) {
                detailsControlsView.run {
                    setLike(it.likes)
                    setDislike(it.dislikes)
                }
            }
            this@BaseMovieSeriesDetailsFragment.observeNotNull(liveSimilarContent) {
                // swap replaces the tiles, and the whole similar section is hidden when the result
                // is empty.
                similarListAdapter.swap(it)
                similarContainer.visible(it.isNotEmpty())
            }
            this@BaseMovieSeriesDetailsFragment.observeNotNull(liveOpenFullMeta) {
                navigationController.openMetaInfo(it)
            }

            // Under parental lock, similar content is never requested here, so the list and its
            // container stay as they are.
            if (!isParentalLock) {
                getSimilarContent(contentId)
            }
        }
    }
}
