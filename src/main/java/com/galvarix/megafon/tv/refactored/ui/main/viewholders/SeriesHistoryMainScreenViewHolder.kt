/*
 * Fills a main-screen history tile for a watched series with its title, rating, a "season,
 * episode" subtitle, watch progress, a poster, and a sticker and play icon that depend on whether
 * the entity reports a new episode. bind casts its item, but model and isNewEpisode read
 * currentEntity, so bind expects currentEntity to be the same item it receives. Decorators pass in
 * the favorite icon and the sticker through setters. The sticker is used only through null-safe
 * calls, while getFavoriteIcon throws if no icon was set.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemTileSeriesHistoryMainBinding
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.Entity
import com.galvarix.megafon.tv.model.entity.content.Series
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.FavoriteDecorator
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.TileStickerDecorator
import com.galvarix.megafon.tv.refactored.ui.main.sticker.StickerView
import com.squareup.picasso.Picasso

/**
 * The constructor is private, so holders are created only through the nested Factory.
 */
class SeriesHistoryMainScreenViewHolder private constructor(
        parent: ViewGroup, private val onSeriesClickListener: OnSeriesHistoryClickListener
) : UniversalViewHolder<ViewItemTileSeriesHistoryMainBinding>(parent, R.layout.view_item_tile_series_history_main),
        FavoriteDecorator.IFavoriteDecoratorViewHolder, TileStickerDecorator.ITileStickerDecoratorViewHolder {

    interface OnSeriesHistoryClickListener {
        fun onSeriesHistoryContentClicked(position: Int, item: Entity)
        fun onSeriesHistoryTileClicked(position: Int, item: Entity)
    }

    private val onSeriesContentClicked = { onSeriesClickListener.onSeriesHistoryContentClicked(currentPosition, currentEntity) }

    private val onSeriesTileClicked = { onSeriesClickListener.onSeriesHistoryTileClicked(currentPosition, currentEntity) }

    private var stickerView: StickerView? = null
    private var favoriteIcon: View? = null

    /**
     * Each read casts currentEntity again and throws ClassCastException if its content is not a
     * Series.
     */
    val model: Series get() = (currentEntity as ContentViewModel<*>).content as Series

    fun isNewEpisode() = (currentEntity as ContentViewModel<*>).isNewEpisode()

    override fun bind(item: Entity, position: Int) {
        val contentViewModel = item as ContentViewModel<*>
        val season = contentViewModel.season
        val episode = contentViewModel.episode
        val model = model
        // Subtitle, progress and poster are updated only when both season and episode are present;
        // otherwise the subtitle is cleared and the poster keeps its earlier value.
        if (season != null && episode != null) {
            // For example, a season named "Season 2" and an episode named "Episode 5" give "Season
            // 2, Episode 5".
            binding.textSubtitle.text = "${season.name}, ${episode.name}"

            val stopProgress = episode.watchProgress

            if (stopProgress != null) {
                visible(binding.progress, true)
                binding.progress.progress = stopProgress
            } else
                visible(binding.progress, false)

            // A new episode shows the season's tile image, and any other case shows the episode's
            // own tile image.
            val posterUrl = if (isNewEpisode()) {
                season.images.tileImage
            } else {
                episode.images.tileImage
            }
            Picasso.with(context).load(posterUrl).placeholder(R.drawable.tile_placeholder).into(binding.imageBackground)
        } else
            binding.textSubtitle.text = ""
        binding.textTitle.text = model.name

        // The rating view is hidden when parentalRatingString is null, and its text is still set,
        // which clears any old rating.
        visible(binding.textParentalRating, model.parentalRatingString != null)
        binding.textParentalRating.text = model.parentalRatingString

        // Runs after the season block, so the progress visibility set here wins: it is shown for
        // a non-new episode with watch progress and always hidden for a new one.
        if (isNewEpisode()) {
            // The sticker view stays null until a decorator sets it, and in that case nothing is
            // shown.
            stickerView?.let { visible(it, true) }
            visible(binding.imagePlay, false)
            visible(binding.progress, false)
        } else {
            stickerView?.let { visible(it, false) }
            visible(binding.imagePlay, true)
            // For example, with a season present and an episode whose watchProgress is 40, the bar
            // stays visible at 40. With no season, or no progress, it is hidden.
            visible(binding.progress, season != null && episode?.watchProgress != null)
        }
    }

    class Factory(private val onSeriesClickListener: OnSeriesHistoryClickListener)
        : UniversalViewHolderFactory() {

        /**
         * itemClass is ignored, so every holder made here shares the same listener.
         */
        override fun createViewHolder(parent: ViewGroup, itemClass: Class<*>) =
                SeriesHistoryMainScreenViewHolder(parent, onSeriesClickListener)
    }

    init {
        itemView.setOnClickListener { onSeriesContentClicked.invoke() }
        // A new episode opens the content itself instead of the series tile
        binding.frameImageContainer.setOnClickListener {
            // isNewEpisode is checked when the tap happens, so the choice follows the item
            // currently bound.
            if (isNewEpisode()) onSeriesContentClicked.invoke() else onSeriesTileClicked.invoke()
        }
    }

    override fun getFavoriteIconParentView(): ConstraintLayout {
        return binding.layoutRoot
    }

    override fun getFavoriteIcon(): View {
        // The !! throws NullPointerException if this is called before setFavoriteIcon.
        return favoriteIcon!!
    }

    override fun setFavoriteIcon(favoriteIcon: View) {
        this.favoriteIcon = favoriteIcon
    }

    /**
     * The same layoutRoot hosts both the sticker and the favorite icon.
     */
    override fun getTileStickerParentView() = binding.layoutRoot

    override fun setTileStickerDecorView(stickerView: StickerView) {
        this.stickerView = stickerView
    }

    /**
     * This returns null until setTileStickerDecorView has been called.
     */
    override fun getTileStickerDecorView() = stickerView
}
