/*
 * Fills a main-screen history tile for a watched program with its title, parental rating, channel
 * logo and a subtitle built from the start time and channel name. bind casts the item to
 * ContentViewModel and its content to Program, so any other item throws ClassCastException. Both
 * click listeners are set once in init, and they report the holder's currentPosition and
 * currentEntity at click time. getFavoriteIcon works only after setFavoriteIcon has stored a view.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.common.RoundedCornersTransformation
import com.galvarix.megafon.tv.databinding.ViewItemTileProgramHistoryMainBinding
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.Entity
import com.galvarix.megafon.tv.model.entity.content.Program
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.FavoriteDecorator
import com.galvarix.megafon.tv.utils.StringUtils
import com.squareup.picasso.Picasso

class ProgramHistoryMainScreenViewHolder(parent: ViewGroup, onProgramClickListener: OnProgramHistoryClickListener)
    : UniversalViewHolder<ViewItemTileProgramHistoryMainBinding>(parent, R.layout.view_item_tile_program_history_main), FavoriteDecorator.IFavoriteDecoratorViewHolder {

    interface OnProgramHistoryClickListener {
        fun onProgramHistoryContentClicked(position: Int, item: Entity)
        fun onProgramHistoryTileClicked(position: Int, item: Entity)
    }

    /**
     * The lambda reads currentPosition and currentEntity when it runs, not when it is created, so
     * a recycled holder reports the item it last showed.
     */
    private val onProgramContentClicked = { onProgramClickListener.onProgramHistoryContentClicked(currentPosition, currentEntity) }

    private val onProgramTileClicked = { onProgramClickListener.onProgramHistoryTileClicked(currentPosition, currentEntity) }

    private var favoriteIcon: View? = null

    override fun bind(item: Entity, position: Int) {
        val contentViewModel = item as ContentViewModel<*>

        val context = itemView.context
        binding.textTitle.text = (contentViewModel.content as Program).name
        // The rating view is hidden when parentalRatingString is null, and the text is still
        // assigned so no old rating is left behind.
        visible(binding.textParentalRating, (contentViewModel.content as Program).parentalRatingString != null)
        binding.textParentalRating.text = (contentViewModel.content as Program).parentalRatingString

        // When there is no channel, the logo shows the placeholder and the subtitle is cleared.
        val channel = contentViewModel.channel
        if (channel == null) {
            // A recycled holder may still have a logo load running for an earlier item; cancelling
            // it stops that load from replacing the placeholder later.
            Picasso.with(context).cancelRequest(binding.imageChannelLogo)
            binding.imageChannelLogo.setImageResource(R.drawable.tile_placeholder)
            binding.textSubtitle.text = null
            // Returning here skips the logo load and the subtitle that need a channel.
            return
        }
        val logoTileUrl = channel.images.logoTile
        // The logo gets rounded corners on all four sides, with the shared tile radius and a
        // margin of 0, and shows the placeholder until the image arrives.
        Picasso.with(context).load(logoTileUrl).transform(
                RoundedCornersTransformation(
                        UniversalViewHolder.TILE_IMAGE_TRANSFORMATION_RADIUS,
                        0,
                        RoundedCornersTransformation.CornerType.ALL
                )
        ).placeholder(R.drawable.tile_placeholder).into(binding.imageChannelLogo)

        val channelTitle = channel.name

        val dateTime = StringUtils.toProgramDateTimeString(context, (contentViewModel.content as Program).startsAt.toLocalDateTime())
        // For example, a formatted start of "18:30" and a channel named "News" give "18:30, News".
        binding.textSubtitle.text = dateTime + ", " + channelTitle
    }

    /**
     * itemClass is ignored, so every holder this factory makes shares the one listener it was
     * given.
     */
    class Factory(private val onProgramClickListener: OnProgramHistoryClickListener) : UniversalViewHolderFactory() {
        override fun createViewHolder(parent: ViewGroup, itemClass: Class<*>): ProgramHistoryMainScreenViewHolder {
            return ProgramHistoryMainScreenViewHolder(parent, onProgramClickListener)
        }
    }

    init {
        // A tap on the whole row is a content click, while a tap on the image container is a tile
        // click.
        itemView.setOnClickListener { onProgramContentClicked.invoke() }
        binding.frameImageContainer.setOnClickListener { onProgramTileClicked.invoke() }
    }

    override fun getFavoriteIconParentView(): FrameLayout {
        return binding.layoutRoot
    }

    override fun getFavoriteIcon(): View {
        // The !! throws NullPointerException if this is called before setFavoriteIcon.
        return favoriteIcon!!
    }

    override fun setFavoriteIcon(favoriteIcon: View) {
        this.favoriteIcon = favoriteIcon
    }
}
