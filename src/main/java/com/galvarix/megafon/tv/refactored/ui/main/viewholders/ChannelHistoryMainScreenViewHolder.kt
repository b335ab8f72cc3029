/*
 * Shows a channel tile in the main-screen history list: the name, a Picasso-loaded tile image with
 * a placeholder, a meta string and an optional parental rating. A click anywhere on the tile
 * reports the current position and entity to the listener passed in through Factory. The class
 * also takes part in the favorite decorator: the decorator hands in its icon through
 * setFavoriteIcon and places it in layoutRoot. getFavoriteIcon only works after setFavoriteIcon
 * has been called.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.databinding.ViewItemTileChannelHistoryMainBinding
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.Entity
import com.galvarix.megafon.tv.model.entity.content.Channel
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.FavoriteDecorator
import com.squareup.picasso.Picasso

class ChannelHistoryMainScreenViewHolder(
    parent: ViewGroup,
    onChannelClickListener: OnChannelClickListener
) : UniversalViewHolder<ViewItemTileChannelHistoryMainBinding>(parent, R.layout.view_item_tile_channel_history_main), FavoriteDecorator.IFavoriteDecoratorViewHolder {

    private var favoriteIcon: View? = null

    init {
        // The click reads currentPosition and currentEntity when it fires, so a recycled holder
        // reports the item it shows now, not the one it was created for.
        itemView.setOnClickListener { onChannelClickListener.onChannelClicked(currentPosition, currentEntity) }
    }

    override fun bind(item: Entity, position: Int) {
        // The item must be a ContentViewModel wrapping a Channel; anything else throws
        // ClassCastException at one of these casts.
        val cvm = item as ContentViewModel<*>
        val context = itemView.context
        with(binding) {
            textTitle.text = (cvm.content as Channel).name
            Picasso.with(context).load((cvm.content as Channel).tileImage).placeholder(R.drawable.tile_placeholder).into(imageBackground)
            textSubtitle.text = (cvm.content as Channel).contentMetaString
            // Visibility and text are both set on every bind, so a reused tile does not show a
            // stale rating; a null rating hides the view and clears its text.
            textParentalRating.visible((cvm.content as Channel).parentalRatingString != null)
            textParentalRating.text = (cvm.content as Channel).parentalRatingString
        }
    }

    override fun getFavoriteIconParentView(): FrameLayout {
        return binding.layoutRoot
    }

    override fun getFavoriteIcon(): View {
        // Throws NullPointerException if the decorator has not yet called setFavoriteIcon.
        return favoriteIcon!!
    }

    override fun setFavoriteIcon(favoriteIcon: View) {
        this.favoriteIcon = favoriteIcon
    }

    interface OnChannelClickListener {
        fun onChannelClicked(position: Int, item: Entity)
    }

    /**
     * Every holder it creates shares this one listener; itemClass is ignored.
     */
    class Factory(private val onChannelClickListener: OnChannelClickListener) :
        UniversalViewHolderFactory() {

        override fun createViewHolder(
            parent: ViewGroup,
            itemClass: Class<*>?
        ): ChannelHistoryMainScreenViewHolder {
            return ChannelHistoryMainScreenViewHolder(parent, onChannelClickListener)
        }
    }
}
