/*
 * Shows the details card of a TV program by plugging this layout's views into the shared
 * content-card base class, which takes them through the overridden view properties. The view model
 * is built lazily for the current contentId. After the base setup in onViewCreated, it wires the
 * schedule and favorite buttons and mirrors the favorite state from the view model. Starting
 * content either plays the program on its channel or, with no ownership, opens the base content's
 * own card.
 */
package com.galvarix.megafon.tv.refactored.ui.details.program

import android.os.Bundle
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsProgramBinding
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.content.ProgramDetails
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
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class ProgramDetailsFragment : BaseContentCardFragment<FragmentContentDetailsProgramBinding, ProgramDetails>() {

    companion object {}

    override val layoutId = R.layout.fragment_content_details_program
    /**
     * Built on first access through Koin with contentId as its parameter, so contentId must
     * already be readable then. NONE skips locking, which assumes all access comes from the main
     * thread.
     */
    override val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<ProgramDetailsViewModel> { parametersOf(contentId) } }

    /**
     * These getters read binding on every call, so the base class may use them only while the view
     * binding exists.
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

    /**
     * isService is ignored: packages and services get the same title.
     */
    override fun getSuspensionMessage(isService: Boolean): String {
        return getString(R.string.suspended_package_dialog_title)
    }

    override fun onStartContent(ownership: Ownership) {
        // If the details have not loaded yet, contentDetails is null and starting content does
        // nothing.
        viewModel.contentDetails?.let { content ->
            playProgram(content, ownership)
            viewModel.onStartContent(content, ownership)
        }
    }

    fun setupLayout() {
        with(binding.viewDetailsControls) {
            viewButtonSchedule.setOnClickListener { openSchedule() }
            viewButtonFavorite.setOnClickListener { button ->
                viewModel.onClickFavorite(button.isActivated, contentId)
                if (UserProfileManager.get().isUndefinedUser) {
                    // An undefined user is only sent to login and the favorite is not toggled.
                    navigationController.openLoginInput(GAHelper.LoginContext.Card)
                } else {
                    viewModel.contentDetails?.let { viewModel.toggleFavorite(it) }
                }
            }
        }
    }

    private fun setupViewModel() {
        // The favorite button's look changes only through this observer, not directly on click.
        observeNotNull(viewModel.liveIsFavorite) { binding.viewDetailsControls.setFavorite(it) }
    }

    fun playProgram(program: ProgramDetails, ownership: Ownership?) {
        // Without an ownership the base content card is opened instead of playback
        if (ownership == null) {
            navigationController.openContentDetails(program.baseContent.id, program.baseContent.kind, ActionContext.stub())
        } else {
            navigationController.startProgramPlayback(program.channel, program.baseContent, ownership, false)
        }
    }

    fun openSchedule() {
        // Opening the schedule needs loaded details for the channel id and program id.
        viewModel.contentDetails?.let { program ->
            viewModel.onClickOpenSchedule(program.name)
            val scheduleBottomSheetDialog = ScheduleBottomSheetDialog.newInstance(
                    program.channel.id, program.id)
            // The dialog is added to the child fragment manager under its TAG, so its life is tied
            // to this fragment.
            childFragmentManager
                    .beginTransaction()
                    .add(scheduleBottomSheetDialog, ScheduleBottomSheetDialog.TAG)
                    .commit()
        }
    }
}
