/*
 * Shows a dialog where the user picks a download quality for a movie and whether to download only
 * over Wi-Fi. newInstance turns the ownership into a number of offline days and stores it in the
 * arguments with the movie id and duration. Those arguments are read lazily, and the id and
 * duration go to the view model. The view model supplies the quality list, free disk space and
 * load errors through live data observed in setupViewModel. A quality tap or a load error is
 * reported to the parent fragment when it implements Listener, and the dialog then dismisses
 * itself.
 */
package com.galvarix.megafon.tv.refactored.ui.details.movie

import android.os.Bundle
import android.view.View
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.app.dialogs.BaseBindingFunctionDialog
import com.galvarix.megafon.tv.databinding.DialogMovieOfflineQualityChooserBinding
import com.galvarix.megafon.tv.model.entity.VideoStreamInfo
import com.galvarix.megafon.tv.model.entity.purchases.Ownership
import com.galvarix.megafon.tv.model.entity.purchases.OwnershipType
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.vertical
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import org.joda.time.LocalDate
import org.joda.time.Period
import org.joda.time.PeriodType
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MovieOfflineQualityChooserDialog : BaseBindingFunctionDialog<DialogMovieOfflineQualityChooserBinding>() {
    override val layoutId: Int = R.layout.dialog_movie_offline_quality_chooser
    override var isListeningBusEvents = false

    /**
     * Read only on first access, so the arguments must already be set, as newInstance does; a
     * missing key makes the non-null assertion throw.
     */
    val movieId by lazy { arguments!!.get(ARG_MOVIE_ID) as String }
    val duration by lazy { arguments!!.get(ARG_VIDEO_DURATION) as Int }
    val offlineLifespanDays by lazy { arguments!!.get(ARG_OFFLINE_LIFESPAN_DAYS) as Int }

    /**
     * Its first access reads movieId and duration, so it must not be touched before the arguments
     * are set.
     */
    val viewModel by viewModel<MovieOfflineQualityChooserViewModel> { parametersOf(movieId, duration) }

    private val qualityAdapter = BaseAdapter(
        MovieOfflineQualityDelegateAdapter(::onQualitySelected)
    )

    interface Listener {
        fun onOfflineOptionsSelected(videoStreamInfo: VideoStreamInfo, bitrate: Int, wifiOnly: Boolean)
        fun onOfflineStreamLoadError(error: Throwable)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is in place before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.Theme_VideoDownloading)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
        setupLayout()
        setupViewModel()
    }

    fun setupLayout() {
        binding.listQualities.run {
            vertical()
            adapter = qualityAdapter
        }

        binding.offlineWifi.setOnCheckedChangeListener { _, checked ->
            viewModel.wifiOnly = checked
        }

        binding.offlineSubtitle.text = getString(R.string.dialog_offline_subtitle, offlineLifespanDays)
    }

    fun setupViewModel() {
        viewModel.run {
            observeNotNull(liveQualityItems) { qualityItems ->
                qualityAdapter.swap(qualityItems)
            }
            observeNotNull(liveAvailableDiskSpace) { availableSpace ->
                binding.offlineDesc.text =
                    getString(R.string.dialog_offline_available_space_start, availableSpace.mbToDiskSpace(ctx = requireContext()))
            }
            observeNotNull(liveOfflineError) { error ->
                onStreamLoadError(error)
            }
        }
    }

    fun onStreamLoadError(error: Throwable) {
        (parentFragment as? Listener)?.onOfflineStreamLoadError(error)
        dismiss()
    }

    fun onQualitySelected(bitrate: Int) {
        // With no stream info yet, no listener call is made, but the dialog still dismisses.
        viewModel.videoStreamInfo?.let { videoStreamInfo ->
            (parentFragment as? Listener)?.onOfflineOptionsSelected(videoStreamInfo, bitrate, viewModel.wifiOnly)
        }
        dismiss()
    }

    companion object {
        private const val ARG_MOVIE_ID: String = "movie_id"
        private const val ARG_OFFLINE_LIFESPAN_DAYS: String = "offline_lifespan_days"
        private const val ARG_VIDEO_DURATION: String = "duration"

        fun newInstance(data: Data): MovieOfflineQualityChooserDialog {
            return MovieOfflineQualityChooserDialog().apply {
                // Rentals end at their expiration date, subscriptions end 14 days from today and
                // lifetime purchases 30 days from today; any other type ends today.
                val offlineDateEnd = when {
                    data.ownership.ownershipType.isRent() -> data.ownership.expirationTime.toLocalDate()
                    data.ownership.ownershipType.isSubscription() -> LocalDate.now().plusDays(14)
                    data.ownership.ownershipType == OwnershipType.LIFETIME_PURCHASE -> LocalDate.now().plusDays(30)
                    else -> LocalDate.now()
                }

                // Counts whole days from today to the end date; for example, a rental expiring
                // five days from now gives 5, and the else branch gives 0.
                val offlineLifespanDays = Period(LocalDate.now(), offlineDateEnd, PeriodType.days()).days

                arguments = bundleOf(
                    ARG_MOVIE_ID to data.movieId,
                    ARG_VIDEO_DURATION to data.videoDurationSec,
                    ARG_OFFLINE_LIFESPAN_DAYS to offlineLifespanDays
                )
            }
        }
    }

    class Data(val movieId: String, val videoDurationSec: Int, val ownership: Ownership)
}
