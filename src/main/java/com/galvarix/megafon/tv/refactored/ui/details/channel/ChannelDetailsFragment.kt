/*
 * Channel details screen built on BaseContentCardFragment. It supplies the base class with its
 * layout, a view model created with the content id, and the views the shared card logic fills. On
 * top of that it wires up the schedule and favourite buttons and mirrors the view model's
 * favourite flag into the controls. Playback and the schedule dialog both start only once the view
 * model holds loaded channel details.
 */
package com.galvarix.megafon.tv.refactored.ui.details.channel

import android.os.Bundle
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsChannelBinding
import com.galvarix.megafon.tv.model.entity.content.ChannelDetails
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView
import com.galvarix.megafon.tv.refactored.ui.details.base.BaseContentCardFragment
import com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView
import com.galvarix.megafon.tv.refactored.ui.details.base.view.PosterView
import com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.ScheduleBottomSheetDialog
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PromoPersonalOfferView
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar
import com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ChannelDetailsFragment : BaseContentCardFragment<FragmentContentDetailsChannelBinding, ChannelDetails>() {

    override val layoutId = R.layout.fragment_content_details_channel

    /**
     * Koin creates the view model lazily with contentId as its parameter, so contentId must be
     * readable before the first access.
     */
    override val viewModel: ChannelDetailsViewModel by viewModel { parametersOf(contentId) }

    /**
     * Each getter reads from binding on every call instead of caching the view.
     */
    override val appBarLayout: AppBarLayout get() = binding.appBarLayout
    override val toolbar: IndexToolbar get() = binding.toolbar
    override val posterView: PosterView get() = binding.posterView
    override val infoDetailsView: InfoDetailsView get() = binding.viewInfoDetails
    override val promoOfferView: PromoPersonalOfferView get() = binding.viewPromoPersonalOffer
    override val accessControlsView: AccessControlsView get() = binding.viewAccessControls
    override val descriptionView: DescriptionView get() = binding.descriptionView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupLayout()
        setupViewModel()
    }

    override fun getSuspensionMessage(isService: Boolean): String {
        // Chooses the service or package wording, then inserts it into the channel-specific
        // suspension message.
        val subscriptionTypeString = getString(
            if (isService) R.string.suspended_service else R.string.suspended_package
        )
        return getString(
            R.string.suspended_subs_dialog_message_tv_channels,
            subscriptionTypeString
        )
    }

    override fun onStartContent(ownership: Ownership) {
        // Does nothing while contentDetails is still null. Otherwise it starts playback of the
        // base content with the given ownership, then reports the start to the view model.
        viewModel.contentDetails?.let {
            navigationController.startProgramPlayback(it.baseContent, null, ownership, false)
            viewModel.onStartContent(it, ownership)
        }
    }

    private fun setupLayout() {
        with (binding.viewDetailsControls) {
            viewButtonSchedule.setOnClickListener { openSchedule() }
            viewButtonFavorite.setOnClickListener {
                // The click is reported with the button's current activated state before the login
                // check, so it is reported even for users who are sent to login instead of
                // toggling.
                viewModel.onClickFavorite(it.isActivated)
                if (viewModel.isUndefinedUser()) {
                    navigationController.openLoginInput(GAHelper.LoginContext.Card)
                } else {
                    viewModel.toggleFavorite()
                }
            }
        }
    }

    private fun setupViewModel() {
        // Only non-null favourite values reach setFavorite, which keeps the button in step with
        // the view model after each toggle.
        observeNotNull(viewModel.liveIsFavorite) {
            binding.viewDetailsControls.setFavorite(it)
        }
    }

    private fun openSchedule() {
        viewModel.contentDetails?.let { contentDetails ->
            viewModel.onClickOpenSchedule(contentDetails.name)
            // Adding the dialog through childFragmentManager ties it to this fragment's lifecycle,
            // and the tag identifies it in that manager.
            val dialog = ScheduleBottomSheetDialog.newInstance(contentDetails.id, null)
            childFragmentManager.beginTransaction()
                .add(dialog, ScheduleBottomSheetDialog.TAG)
                .commit()
        }
    }
}
