/*
 * Builds the movie details screen on top of the shared movie/series details base, handing it the
 * views from this layout's binding and adding movie playback and offline download handling. Each
 * download attempt goes through onOfflineClick, which passes the current details, ownership and
 * storage-permission state to the view model. The view model answers with one-shot LiveData
 * events: login, purchase required, offer acceptance, missing permissions or quality chooser data.
 * Choosing a quality calls back into onOfflineOptionsSelected, which either starts the download or
 * re-enters onOfflineClick. If the instance state is already saved, the quality chooser is
 * deferred until the next onResume.
 */
package com.galvarix.megafon.tv.refactored.ui.details.movie

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.dialogs.DialogFactory
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsMovieBinding
import com.galvarix.megafon.tv.model.entity.VideoStreamInfo
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.content.MovieDetails
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.refactored.extension.model.isYotaPhonePayment
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView
import com.galvarix.megafon.tv.refactored.ui.details.base.BaseMovieSeriesDetailsFragment
import com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView
import com.galvarix.megafon.tv.refactored.ui.details.base.view.PosterView
import com.galvarix.megafon.tv.refactored.ui.details.controls.DetailsControlsView
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PromoPersonalOfferView
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar
import com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView
import com.galvarix.megafon.tv.utils.RuntimePermissionsUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MovieDetailsFragment : BaseMovieSeriesDetailsFragment<FragmentContentDetailsMovieBinding, MovieDetails>(),
        MovieOfflineQualityChooserDialog.Listener {

    override val layoutId: Int = R.layout.fragment_content_details_movie

    /**
     * The view model is created with contentId as its Koin parameter, so it is bound to the
     * content this screen was opened for.
     */
    override val viewModel: MovieDetailsViewModel by viewModel { parametersOf(contentId) }

    // Делегаты для View (требуются базовым классом)
    override val appBarLayout: AppBarLayout get() = binding.appBarLayout
    /**
     * Each getter reads the binding on every access instead of keeping its own view reference.
     */
    override val toolbar: IndexToolbar get() = binding.toolbar
    override val posterView: PosterView get() = binding.posterView
    override val infoDetailsView: InfoDetailsView get() = binding.viewInfoDetails
    override val promoOfferView: PromoPersonalOfferView get() = binding.viewPromoPersonalOffer
    override val accessControlsView: AccessControlsView get() = binding.viewAccessControls
    override val descriptionView: DescriptionView get() = binding.descriptionView
    override val detailsControlsView: DetailsControlsView get() = binding.viewDetailsControls
    override val similarContainer: LinearLayout get() = binding.similarMoviesListContainer
    override val similarList: RecyclerView get() = binding.similarMoviesList

    /**
     * Holds at most one deferred quality chooser show; a newer deferred event replaces the older
     * one, so only the latest data is ever shown.
     */
    var pendingQualityChooserDialogAction: (() -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
    }

    override fun onResume() {
        super.onResume()
        // The action runs and is cleared only when state is not saved; otherwise it stays stored
        // for a later resume.
        if (!isStateSaved) {
            pendingQualityChooserDialogAction?.invoke()
            pendingQualityChooserDialogAction = null
        }
    }

    /**
     * Inserts either the service label or the package label into the movie suspension message.
     */
    override fun getSuspensionMessage(isService: Boolean): String {
        return getString(R.string.suspended_subs_dialog_message_movie,
                if (isService) getString(R.string.suspended_service) else getString(R.string.suspended_package))
    }

    override fun onStartContent(ownership: Ownership) {
        // Suspended ownership shows an alert under the tag "finBlock" and never starts playback.
        if (ownership.isSuspended) {
            val dialog = DialogFactory.watchSuspendedContentAlert(context, ownership.isFromTariffBundle,
                    ownership.isYotaPhonePayment, ContentKind.Film)
            dialogManager.showDialog(dialog, "finBlock")
        } else {
            // The trailer is notified before the details check, so it is notified even if no
            // details are loaded yet and playback and analytics are skipped.
            posterView.trailerView.onStartContentPlayback()
            viewModel.contentDetails?.let { details ->
                navigationController.startMoviePlayback(details.baseContent, false)
                GAHelper.get()
                        .buildAppEventHit(GAHelper.Action.TapWatch)
                        .setLabel(details.baseContent.name)
                        .setContent(details.baseContent)
                        .setOwnership(ownership)
                        .send()
            }
        }
    }

    private fun setupViewModel() {

        observeNotNull(viewModel.liveContentDetails) { handleContentDetails(it) }

        observeNotNull(viewModel.liveOfflineState) { binding.viewDetailsControls.setOfflineState(it) }

        observeNotNull(viewModel.liveOpenLoginEvent) {
            navigationController.openLoginInput(GAHelper.LoginContext.Card)
        }

        // The same message string is shown in a close-only alert and sent with the analytics
        // event.
        observeNotNull(viewModel.livePurchaseRequiredEvent) {
            val message = getString(R.string.alert_can_download_only_purchased_movies)
            val dialog = SimpleAlertDialog.newInstance(
                    message = message,
                    negativeButton = SimpleAlertDialog.Button.Negative(R.string.btn_caption_close))
            dialogManager.showDialog(dialog, "can_download_purchased_only")
            viewModel.sendAnalyticsShowOfflineNotification(message)
        }

        observeNotNull(viewModel.liveOfferForOfflineEvent) {
            // Accepting the offer runs onOfflineClick again, so the view model re-evaluates the
            // download with the updated state.
            val dialog = DialogFactory.makeOfferAcceptanceForOfflineDialog(context) { onOfflineClick() }
            dialogManager.showDialog(dialog, "offer_popup")
        }

        // Both storage permissions are requested together; onOfflineClick is retried only if the
        // callback list contains both, and otherwise nothing further happens.
        observeNotNull(viewModel.liveOfflinePermissionsAbsent) {
            RuntimePermissionsUtils.requestPermissions(requireActivity(),
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    getString(R.string.permissions_dialog_storage)) { permissions: List<String?> ->
                if (permissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE) && permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    onOfflineClick()
                }
            }
        }

        // Showing a dialog after state is saved is avoided by storing the show as
        // pendingQualityChooserDialogAction, which onResume runs.
        observeNotNull(viewModel.liveQualityChooserData) { data: MovieOfflineQualityChooserDialog.Data ->
            if (!isStateSaved()) {
                showQualityChooserDialog(data)
            } else {
                pendingQualityChooserDialogAction = { showQualityChooserDialog(data) }
            }
        }
    }

    /**
     * Each new details value sets up the trailer, then initOffline must run for the content before
     * updateOfflineState refreshes the controls.
     */
    fun handleContentDetails(details: MovieDetails) {
        initTrailerView(details)

        val content = details.baseContent
        viewModel.initOffline(content)
        viewModel.updateOfflineState()
    }

    fun initTrailerView(details: MovieDetails) {
        posterView.trailerView.also { trailerView ->
            if (details.isTrailerAvailable) {
                // A fullscreen tap passes baseContent as both content arguments along with the
                // reason it receives; without a trailer only the poster is shown.
                trailerView.onFullscreenClick = { reason ->
                    navigationController.startTrailerPlayback(
                            details.baseContent, details.baseContent, reason)
                }
            } else {
                trailerView.showPoster()
            }
        }
    }

    /**
     * A NoStreamsException that carries a popup is shown as that popup with an empty callback; any
     * other error gets a generic unavailable message.
     */
    override fun onOfflineStreamLoadError(error: Throwable) {
        val popup = (error as? NoStreamsException)?.popup
        if (popup != null) {
            dialogManager.showDialog(DialogFactory.makePopupDialog(requireContext(), popup) {}, "offline_streams_error")
        } else {
            dialogManager.showError(requireContext(), "Загрузка недоступна.")
        }
    }

    override fun onOfflineOptionsSelected(videoStreamInfo: VideoStreamInfo, bitrate: Int, wifiOnly: Boolean) {
        viewModel.contentDetails?.let { contentDetails ->
            val content = contentDetails.baseContent

            val config = MovieOfflineConfig(content, videoStreamInfo, bitrate, wifiOnly)
            // The ownership is kept only when it is active and the offline permissions are
            // currently granted; otherwise it becomes null.
            val ownership = viewModel.ownershipStatus?.ownership?.takeIf {
                    it.isActive && RuntimePermissionsUtils.checkOfflinePermissionsGranted(requireContext())
            }

            if (ownership != null) {
                viewModel.startDownload(config, ownership)
            } else {
                // Without usable ownership the flow goes back through onOfflineClick, so the view
                // model picks the next step. For example, if permissions were revoked after the
                // chooser opened, the permission request event fires again.
                onOfflineClick()
            }
        }
    }

    override fun onOfflineClick() {
        // The analytics click is sent even when no details are loaded and the view model is never
        // asked.
        viewModel.sendAnalyticsOfflineClick()
        viewModel.contentDetails?.let { details ->
            viewModel.onOfflineClick(
                movie = details,
                ownership = viewModel.ownershipStatus?.ownership,
                permissionsGranted = RuntimePermissionsUtils.checkOfflinePermissionsGranted(requireContext())
            )
        }
    }

    /**
     * The dialog is shown in the child fragment manager under a fixed tag; this fragment
     * implements its Listener, which receives onOfflineOptionsSelected.
     */
    fun showQualityChooserDialog(data: MovieOfflineQualityChooserDialog.Data) {
        val dialog = MovieOfflineQualityChooserDialog.newInstance(data)
        dialog.show(childFragmentManager, "dialog_quality_chooser")
    }
}
