/*
 * Presenter for the tile_tv layout that binds a live-schedule item to a channel tile. It also
 * wires click actions for play or pay, favourite toggling and the schedule button, which is passed
 * to the constructor callback. Every click closure captures the model and program from the bind
 * that created it. ChannelTileHolder declares its views as non-null and looks each one up by id on
 * every access, so the layout must contain every id.
 */
package com.galvarix.megafon.tv.ui.presenter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.INavigationController
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.model.entity.content.LiveScheduleViewModel
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.utils.FavoritesSyncHelper
import com.squareup.picasso.Picasso

class LiveChannelTilePresenter(private val onScheduleClick: (LiveScheduleViewModel) -> Unit) : Presenter<LiveScheduleViewModel>() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ChannelTileHolder(parent, R.layout.tile_tv)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder?, liveScheduleViewModel: LiveScheduleViewModel?) {
        // A null model leaves the view exactly as it was, with no hiding and no rebinding.
        if (liveScheduleViewModel == null) return
        (viewHolder as? ChannelTileHolder)?.run {
            // Refreshes the model before firstProgram is read. A null program then hides the tile
            // and skips all remaining bindings.
            liveScheduleViewModel.update(3)
            val program = liveScheduleViewModel.firstProgram
            if (program == null) {
                view.gone()
                return
            }
            // Visibility must be restored because a reused holder may have been hidden by an
            // earlier bind.
            view.visible()
            title.text = program.name
            Picasso.with(view.context).load(liveScheduleViewModel.channel.images.logoTransparentTV).into(imageChannelLogo)
            val isNeuUser = UserProfileManager.get().userType == UserType.PURE_GUEST
            val isAvailable = liveScheduleViewModel.isAvailable
            val isProgramAvailable = isNeuUser || isAvailable
            imageIndicator.setImageResource(if (isProgramAvailable) R.drawable.ic_tile_play else R.drawable.ic_tile_pay)
            // If the content is shown as playable, an undefined user is sent to login and an
            // available item starts playback. A pure guest who is neither undefined nor has an
            // available item gets no action. If the content is not playable, the tap is forwarded
            // to the content frame's own click listener, which does nothing if none is set.
            imageIndicator.setOnClickListener {
                if (isProgramAvailable) {
                    val navigationController = INavigationController.fromContext(view.context)
                    if (UserProfileManager.get().isUndefinedUser) {
                        navigationController.openLoginInput(true)
                    } else if (isAvailable) {
                        navigationController.startProgramPlayback(liveScheduleViewModel.channel, program, liveScheduleViewModel.ownership, true)
                    }
                } else {
                    mainInteractionView.callOnClick()
                }
            }
            progressBar.setProgress(program.getProgress())
            imageRecord.visible(program.isRecorded)

            // isActivated is set only at bind time. The click below toggles the stored favourite
            // but does not update this state itself.
            buttonFavorite.isActivated = FavoritesSyncHelper.get().isFavoriteContent(liveScheduleViewModel.channel.id)
            buttonFavorite.setOnClickListener {
                if (UserProfileManager.get().isUndefinedUser) {
                    INavigationController.fromContext(view.context).openLoginInput()
                } else {
                    // The new state is computed before the toggle: a channel not yet favourite
                    // gives true and sends TapFavoritesAdd. The analytics event is sent first,
                    // then the toggle.
                    val favorite: Boolean = !FavoritesSyncHelper.get().isFavoriteContent(liveScheduleViewModel.channel.id)
                    GAHelper.get().sendFavoriteContentEvent(if (favorite) GAHelper.Action.TapFavoritesAdd else GAHelper.Action.TapFavoritesRemove, liveScheduleViewModel.channel, null)
                    FavoritesSyncHelper.get().toggleFavorite(liveScheduleViewModel.channel.id)
                }
            }

            Picasso.with(view.context).load(program.tvTileImage).into(imageBackground)

            textChannelName.text = liveScheduleViewModel.channel?.name

            // The schedule button hands the whole model to the constructor callback rather than
            // navigating itself.
            buttonSchedule.setOnClickListener {
                onScheduleClick(liveScheduleViewModel)
            }

            textParentalRating.run {
                val parentalRating = liveScheduleViewModel.firstProgram?.parentalRatingString
                // The rating view is hidden when firstProgram has no rating string. The text is
                // still assigned, which is null in that case.
                visible(parentalRating != null)
                text = parentalRating
            }
        }
    }

    class ChannelTileHolder(parent: ViewGroup, layoutId: Int) : ViewHolder(parent, layoutId) {

        val textParentalRating: TextView
            get() = view.findViewById(R.id.textParentalRating)
        val title: TextView
            get() = view.findViewById(R.id.title)
        val textChannelName: TextView
            get() = view.findViewById(R.id.textChannelName)
        val progressBar: ProgressBar
            get() = view.findViewById(R.id.progressBar)
        val imageBackground: ImageView
            get() = view.findViewById(R.id.imageBackground)
        val imageChannelLogo: ImageView
            get() = view.findViewById(R.id.imageChannelLogo)
        val imageIndicator: ImageView
            get() = view.findViewById(R.id.imageIndicator)
        val imageRecord: ImageView
            get() = view.findViewById(R.id.imageRecord)
        val buttonFavorite: ImageView
            get() = view.findViewById(R.id.buttonFavorite)
        val buttonSchedule: ImageView
            get() = view.findViewById(R.id.buttonSchedule)
        val contentFrame: ViewGroup
            get() = view.findViewById(R.id.content)

        /**
         * Reports the content frame as the interaction view, and the indicator's unavailable
         * branch forwards its clicks there.
         */
        override fun getMainInteractionView(): View {
            return contentFrame
        }
    }
}
