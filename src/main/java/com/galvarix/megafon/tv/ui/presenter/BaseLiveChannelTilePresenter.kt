/*
 * Binds a live-schedule item to a channel tile, hiding the tile when the item has no first
 * program. Otherwise it fills the title, channel logo, play or paid icon, progress, record and
 * favourite markers, and the program image. Subclasses supply the image placeholder and the
 * subtitle through the two abstract methods. ChannelTileHolder looks up each view by id on every
 * property access. All of its views except contentFrame are nullable, so a layout without one of
 * those ids simply skips that binding.
 */
package com.galvarix.megafon.tv.ui.presenter

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.app.INavigationController
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.model.entity.content.LiveScheduleViewModel
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.ui.view.CircularProgressBar
import com.galvarix.megafon.tv.utils.FavoritesSyncHelper
import com.squareup.picasso.Picasso
import org.joda.time.LocalTime

abstract class BaseLiveChannelTilePresenter : Presenter<LiveScheduleViewModel>() {

    override fun onBindViewHolder(viewHolder: ViewHolder?, liveScheduleViewModel: LiveScheduleViewModel?) {
        // The update runs before firstProgram is read, so the program shown comes from the
        // refreshed model. The safe call lets a null model reach the hide branch below.
        liveScheduleViewModel?.update(3)
        // This is an unchecked cast, so any holder that is not a ChannelTileHolder throws here.
        val holder = viewHolder as ChannelTileHolder
        val program = liveScheduleViewModel?.firstProgram
        // A null model or an item with no current program hides the whole tile and skips all
        // remaining bindings.
        if (program == null) {
            holder.view.gone()
            return
        }
        // Visibility is restored explicitly because a reused holder may have been hidden by an
        // earlier bind.
        holder.view.visible()
        holder.title?.text = program.name
        Picasso.with(holder.view.context).load(liveScheduleViewModel.channel.images.logoTransparentTV).into(holder.channelLogo)
        val isNeuUser = UserProfileManager.get().userType == UserType.PURE_GUEST
        val isAvailable = liveScheduleViewModel.isAvailable
        // A pure guest sees the play icon even for unavailable content, for example guest plus
        // unavailable gives play shown and paid hidden. The click listener below follows
        // isAvailable alone, so that icon does nothing when tapped.
        val isProgramAvailable = isNeuUser || isAvailable
        holder.playIcon?.visible(isProgramAvailable)
        holder.paidIcon?.visible(isProgramAvailable.not())
        holder.progressBar?.visible()
        holder.progressBar?.progress = program.getProgress()
        holder.recordedIcon?.visible(program.isRecorded)
        if (isAvailable) {
            holder.playIcon?.setOnClickListener { INavigationController.fromContext(holder.view.context).startProgramPlayback(liveScheduleViewModel.channel, program, liveScheduleViewModel.ownership, true) }
        } else {
            // The listener is cleared because a reused holder may still carry the previous item's
            // playback listener.
            holder.playIcon?.apply { setOnClickListener(null); isClickable = false }
        }
        // The favourite marker reflects the sync state only at bind time and changes only on a
        // later bind.
        holder.favIcon?.visible(FavoritesSyncHelper.get().isFavoriteContent(liveScheduleViewModel.channel.id))
        // When the flag is off, the holder's init has already hidden this view, so it is left
        // untouched.
        if (Config.DEBUG_MODE) holder.debugTitle?.text = LocalTime.now().toString()
        Picasso.with(holder.view.context).load(program.tvTileImage).placeholder(getImagePlaceholder(liveScheduleViewModel)).into(holder.image)
        holder.subtitle?.text = getSubtitle(liveScheduleViewModel)
    }

    abstract fun getImagePlaceholder(liveItem: LiveScheduleViewModel): Drawable

    abstract fun getSubtitle(liveScheduleViewModel: LiveScheduleViewModel): String?

    open class ChannelTileHolder(parent: ViewGroup, layoutId: Int) : ViewHolder(parent, layoutId) {

        // Each getter calls findViewById on every access, with no cached reference.
        val title: TextView?
            get() = view.findViewById(R.id.title)
        val subtitle: TextView?
            get() = view.findViewById(R.id.subtitle)
        val progressBar: CircularProgressBar?
            get() = view.findViewById(R.id.progress)
        val debugTitle: TextView?
            get() = view.findViewById(R.id.debugTxt)
        val image: ImageView?
            get() = view.findViewById(R.id.image)
        val channelLogo: ImageView?
            get() = view.findViewById(R.id.channelLogo)
        val paidIcon: ImageView?
            get() = view.findViewById(R.id.paidIcon)
        val playIcon: ImageView?
            get() = view.findViewById(R.id.playIcon)
        val recordedIcon: ImageView?
            get() = view.findViewById(R.id.recordedIcon)
        val favIcon: ImageView?
            get() = view.findViewById(R.id.imageFavorite)
        val contentFrame: ViewGroup
            get() = view.findViewById(R.id.mainContentFrame)

        // Runs after the ViewHolder constructor, which is where the view referenced here is
        // supplied.
        init {
            debugTitle?.visible(Config.DEBUG_MODE)
        }

        // Interaction is routed to the inner content frame instead of the tile's root view.
        override fun getMainInteractionView(): View? {
            return contentFrame
        }
    }
}
