/*
 * Shows a movie tile in the main-screen watch history: the title, the meta string in lowercase, a
 * progress bar when watch progress is known, an optional parental rating, and a rounded tile
 * image. There are two click targets. A click on the item reports a content click, and a click on
 * the image container reports a tile click. Both read the current position and entity when they
 * fire. bind takes its data from model, which casts currentEntity, rather than from its item
 * parameter. The favorite-decorator contract matches the channel tile: the icon must be set before
 * it is read.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders

import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.common.RoundedCornersTransformation
import com.galvarix.megafon.tv.databinding.ViewItemTileMovieHistoryMainBinding
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.Entity
import com.galvarix.megafon.tv.model.entity.content.Movie
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.FavoriteDecorator
import com.squareup.picasso.Picasso

class MovieHistoryMainScreenViewHolder(
    parent: ViewGroup,
    private val onMovieClickListener: OnMovieHistoryClickListener
) : UniversalViewHolder<ViewItemTileMovieHistoryMainBinding>(parent, R.layout.view_item_tile_movie_history_main), FavoriteDecorator.IFavoriteDecoratorViewHolder {

    private var favoriteIcon: View? = null

    init {
        itemView.setOnClickListener { onMovieClickListener.onMovieHistoryContentClicked(currentPosition, currentEntity) }
        // The image container has its own click listener, so it takes touches on the image and
        // they go to onMovieHistoryTileClicked instead of the item's content click.
        binding.frameImageContainer.setOnClickListener { onMovieClickListener.onMovieHistoryTileClicked(currentPosition, currentEntity) }
    }

    override fun bind(item: Entity, position: Int) {
        val movie = model
        with(binding) {
            textTitle.text = movie.name
            // toLowerCase() uses the device's default locale.
            textDescription.text = movie.contentMetaString.toLowerCase()
            val watchProgress = movie.watchProgress

            // A null progress hides the bar. Otherwise the bar is shown and set, so a reused tile
            // never keeps an old value.
            if (watchProgress != null) {
                progress.visible(true)
                progress.progress = watchProgress
            } else {
                progress.visible(false)
            }
            textParentalRating.visible(movie.parentalRatingString != null)
            textParentalRating.text = movie.parentalRatingString
            // The radius constant is converted to Int, which drops any fraction. It is applied to
            // all corners with a margin of 0, and the placeholder shows until the image loads.
            Picasso.with(context).load(movie.images.tileImage)
                .transform(RoundedCornersTransformation(TILE_IMAGE_TRANSFORMATION_RADIUS.toInt(), 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.tile_placeholder).into(imageBackground)
        }
    }

    override fun getFavoriteIconParentView(): ConstraintLayout {
        return binding.layoutRoot
    }

    override fun getFavoriteIcon(): View {
        // Throws NullPointerException if the decorator has not yet called setFavoriteIcon.
        return favoriteIcon!!
    }

    override fun setFavoriteIcon(favoriteIcon: View) {
        this.favoriteIcon = favoriteIcon
    }

    /**
     * Throws ClassCastException if the current entity is not a ContentViewModel wrapping a Movie.
     */
    val model: Movie
        get() = (currentEntity as ContentViewModel<*>).content as Movie

    interface OnMovieHistoryClickListener {
        fun onMovieHistoryContentClicked(position: Int, item: Entity)
        fun onMovieHistoryTileClicked(position: Int, item: Entity)
    }

    /**
     * Passes the single listener to every holder it creates and ignores itemClass.
     */
    class Factory(
        private val onMovieClickListener: OnMovieHistoryClickListener
    ) : UniversalViewHolderFactory() {
        override fun createViewHolder(
            parent: ViewGroup,
            itemClass: Class<*>?
        ): MovieHistoryMainScreenViewHolder {
            return MovieHistoryMainScreenViewHolder(parent, onMovieClickListener)
        }
    }
}
