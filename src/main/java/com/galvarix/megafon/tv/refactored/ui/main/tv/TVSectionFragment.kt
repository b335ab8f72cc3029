/*
 * Hosts the TV catalog section: a horizontal strip of genre chips and a filter button, with a
 * child fragment below that shows channels or a schedule for the selected genre. The view mode and
 * the "only available" filter live in TVSectionViewModel. The fragment keeps local copies of both
 * so it can tell when the filter dialog or a fragment result changed them, and rebuild the child
 * only then. Genre id and view mode can arrive as string arguments and are cleared once consumed.
 * Each genres emission swaps the adapter and replaces the child fragment; the update timer runs
 * between onResume and onPause.
 */
package com.galvarix.megafon.tv.refactored.ui.main.tv

import android.os.Bundle
import android.view.View
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.Config
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.SectionFunnel
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentIndexTvBinding
import com.galvarix.megafon.tv.misc.deep_links.DeepLink
import com.galvarix.megafon.tv.misc.deep_links.MenuSectionDeepLink
import com.galvarix.megafon.tv.model.data_manager.MetadataManager
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.data.entity.TvViewMode
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.setWidth
import com.galvarix.megafon.tv.refactored.extension.sparseArrayOf
import com.galvarix.megafon.tv.refactored.extension.toPx
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment
import com.galvarix.megafon.tv.refactored.ui.main.BaseCatalogSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.tv.filter.TvFilterDialog
import com.galvarix.megafon.tv.refactored.ui.main.tv.genres.TvFilterButtonDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.main.tv.genres.TvGenreItem
import com.galvarix.megafon.tv.refactored.ui.main.tv.genres.TvGenresDelegateAdapter
import com.galvarix.megafon.tv.refactored.ui.main.tv.live.TVChannelsListFragment
import com.galvarix.megafon.tv.refactored.ui.main.tv.schedule.TVScheduleFragment
import com.galvarix.megafon.tv.refactored.utils.list.recyclerview.StartSnapHelper
import com.galvarix.megafon.tv.settings.OneShotEventMobile
import com.galvarix.megafon.tv.ui.GridContentFragment
import com.galvarix.megafon.tv.utils.list.BaseAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.TimeUnit

class TVSectionFragment : BaseCatalogSectionFragment<FragmentIndexTvBinding>() {
    override val fragmentMeta: FragmentMeta = meta
    override val layoutId = R.layout.fragment_index_tv
    override val funnel = SectionFunnel.TV("")
    override val gAScreenName: GAHelper.ScreenName = GAHelper.ScreenName.TVPrograms

    private val viewModel: TVSectionViewModel by viewModel()
    /**
     * Local copy of the view model's filter flag, compared in checkFiltersUpdate to detect a
     * change.
     */
    private var isOnlyAvailable = false
    /**
     * Lazy because viewModel is resolved on first access. Tapping a genre goes to
     * viewModel.selectGenre, tapping the selected one again scrolls the child list to the top, and
     * the filter button opens the filter dialog.
     */
    private val genresAdapter by lazy {
        BaseAdapter(sparseArrayOf(
            TvGenresDelegateAdapter(viewModel::selectGenre, ::onGenreReselected),
            TvFilterButtonDelegateAdapter(::onFilterButtonClick)
        ))
    }
    private val analyticReferrerScreen: String?
        get() = arguments?.getString(BUNDLE_ANALYTIC_REFERRER_SCREEN_KEY)

    /**
     * Stays unset until onViewCreated, so isNotificationTargetScreen checks isInitialized before
     * reading it.
     */
    private lateinit var viewMode: TvViewMode

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A view mode passed in arguments overrides the stored one only once. Nulling the key
        // keeps a recreated view from applying it again over a mode the user picked later.
        arguments?.getViewMode()?.let { viewModel.storedViewMode = it }
        arguments?.putString(ARGUMENT_VIEW_MODE_KEY, null)
        viewMode = viewModel.storedViewMode
        isOnlyAvailable = viewModel.storedOnlyAvailableFilter

        setupViews()
        setupViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume and cleared in onPause, so results are handled only while
        // visible. If the view model is not initialized yet, the genre is written into arguments
        // so the initialize call below picks it up; otherwise it is selected or loaded at once.
        parentFragmentManager.setFragmentResultListener(RESULT_FILTERS, viewLifecycleOwner) { _, args ->
            args.getGenreId()?.let {
                if (!viewModel.initialized) {
                    addGenreIdArgument(requireArgumentsNonNull(), args.getString(ARGUMENT_GENRE_ID_KEY))
                } else {
                    viewModel.selectGenreOrLoad(it)
                }
            }
            // Stores the mode, then lets checkFiltersUpdate compare it with the local copy, so the
            // child is replaced only if something changed.
            args.getViewMode()?.let {
                viewModel.storedViewMode = it
                checkFiltersUpdate()
            }
        }

        // Initialization happens once per view model; the genre argument is consumed and cleared
        // here.
        if (!viewModel.initialized) {
            viewModel.initialize(arguments?.getGenreId())
            arguments?.putString(ARGUMENT_GENRE_ID_KEY, null)
        }

        startUpdateTimer()
    }

    override fun onPause() {
        parentFragmentManager.clearFragmentResult(RESULT_FILTERS)
        viewModel.stopUpdateTimer()
        super.onPause()
    }

    override fun onDestroyView() {
        // Unhooks the lazily created adapter, which is a fragment field and outlives the view.
        binding.genres.adapter = null
        super.onDestroyView()
    }

    /**
     * Always returns false, so back handling continues elsewhere; the analytics event is sent only
     * for a non-empty referrer.
     */
    override fun onBackPressed(): Boolean {
        if (analyticReferrerScreen.isNullOrEmpty().not()) {
            GAHelper.get().sendBackClickEvent(analyticReferrerScreen)
        }
        return false
    }

    /**
     * Narrows the base check by the deep link's view mode and genre. Example: mode matching and
     * genre "5": true only if the view exists and the selected genre id is 5; with no view, only
     * genre id -1 matches. A link without a mode keeps the base result.
     */
    override fun isNotificationTargetScreen(notificationPath: DeepLink?): Boolean {
        var isNotifScreenOpened = super.isNotificationTargetScreen(notificationPath)
        if (isNotifScreenOpened) {
            val args = (notificationPath as? MenuSectionDeepLink)?.fragmentArgs
            args?.getViewMode()?.let {
                isNotifScreenOpened = ::viewMode.isInitialized && viewMode == it
                if (isNotifScreenOpened) {
                    args?.getGenreId()?.let { genreIdArg ->
                        isNotifScreenOpened = if (view != null) {
                            genreIdArg == viewModel.selectedGenre?.id
                        } else {
                            genreIdArg == -1
                        }
                    }
                }
            }
        }
        return isNotifScreenOpened
    }

    private fun setupViews(): Unit = binding.run {
        genres.adapter = genresAdapter
        StartSnapHelper().attachToRecyclerView(genres)
        // The hint is marked as shown right away, so it appears at most once; it hides on tap or
        // after five seconds.
        if (OneShotEventMobile.TvPlayHintShown.isOccurred().not()) {
            if (Config.isTablet()) layoutHint.setWidth(400.toPx)
            layoutHint.setOnClickListener { layoutHint.gone() }
            layoutHint.postDelayed({ layoutHint.gone() }, TimeUnit.SECONDS.toMillis(5))
            layoutHint.visible()

            OneShotEventMobile.TvPlayHintShown.setOccurred()
        }
    }

    private fun setupViewModel(): Unit = run {
        // Captured by the observer below, so the first emission never scrolls the strip and later
        // ones do.
        var firstGenresSetup = true
        observeNotNull(viewModel.liveGenres) {
            genresAdapter.swapWithoutDiffUtils(it)

            // findSelectedGenre is an extension declared in the view model's companion, which is
            // why it needs with.
            val selectedGenre = with(TVSectionViewModel) { it.findSelectedGenre() }
            // Example: genres [A, B, C] with C selected gives 2 on later emissions; on the first,
            // or if C is missing, it is null and nothing scrolls.
            val scrollPosition = selectedGenre?.let(it::indexOf)
                ?.takeIf { index -> index >= 0 }
                ?.takeIf { firstGenresSetup.not() }
            firstGenresSetup = false

            selectedGenre?.let { genre -> onGenreSelected(genre, scrollPosition) }
        }

        observeNotNull(viewModel.updateDataEvent) {
            (childFragmentManager.findFragmentById(R.id.channelsContainer) as? GridContentFragment<*>)?.refreshViews()
        }

        // Reloading genres leads to a new liveGenres emission, which rebuilds the child for the
        // selected genre.
        observeNotNull(viewModel.userChangedEvent) {
            viewModel.loadGenres()
        }
    }

    /**
     * Scrolls the strip, reports to analytics, notifies, then replaces the child fragment.
     */
    private fun onGenreSelected(genre: TvGenreItem, scrollPosition: Int?) {
        scrollPosition?.let(binding.genres::scrollToPosition)
        reportGenreSelected(genre.title)
        onNotificationScreenChanged()
        showChannels(genre)
    }

    private fun onGenreReselected(): Unit = run {
        val contentFragment = childFragmentManager.findFragmentById(R.id.channelsContainer)
        (contentFragment as? GridContentFragment<*>)?.scrollToPosition(0)
    }

    /**
     * Re-syncs the local copies first so a following checkFiltersUpdate sees no difference. The
     * child gets the inverse of isOnlyAvailable.
     */
    private fun showChannels(genre: TvGenreItem): Unit = run {
        viewMode = viewModel.storedViewMode
        isOnlyAvailable = viewModel.storedOnlyAvailableFilter

        // The screen prefix of the mode, " / ", then the genre title.
        val funnelScreen = "${viewMode.screenFunnelPrefix} / ${genre.title}"
        val fragment = when(viewMode) {
            TvViewMode.SCHEDULE -> TVScheduleFragment.newInstance(genre.id, isOnlyAvailable.not(), funnelScreen)
            else -> TVChannelsListFragment.newInstance(genre.id, isOnlyAvailable.not(), funnelScreen)
        }
        childFragmentManager.beginTransaction()
            .replace(R.id.channelsContainer, fragment)
            .commit()

        // Restarted because the view mode passed to the timer may have changed.
        startUpdateTimer()
    }

    private fun onFilterButtonClick() {
        // Changes made in the dialog are applied on dismissal through checkFiltersUpdate.
        fragmentNavigator?.pushFullscreenDialog(TvFilterDialog.newInstance().apply {
            onDismissListener = BaseDialogFragment.OnDismissListener { checkFiltersUpdate() }
        }, DIALOG_FILTERS_TAG)
    }

    private fun checkFiltersUpdate() {
        if (viewMode != viewModel.storedViewMode || isOnlyAvailable != viewModel.storedOnlyAvailableFilter) {
            viewMode = viewModel.storedViewMode
            isOnlyAvailable = viewModel.storedOnlyAvailableFilter

            // Without a selected genre the local copies still update, but no child is built until
            // a genre is selected.
            viewModel.selectedGenre?.let { showChannels(it) }
        }
    }

    private fun startUpdateTimer(): Unit = run { viewModel.startUpdateTimer(viewMode) }

    private fun reportGenreSelected(genreName: String?): Unit = run {
        GAHelper.get().buildFiltersEventHit(GAHelper.Action.ChooseTVGenre)
            .setLabel(genreName)
            .send()
    }

    /**
     * Example: "12" gives 12, "abc" gives null, and a missing key gives null.
     */
    private fun Bundle.getGenreId(): Int? {
        val genreId = getString(ARGUMENT_GENRE_ID_KEY) ?: return null
        // the favorites pseudo-genre has a reserved id
        return if (genreId == "favorite") -2 else genreId.toIntOrNull()
    }

    /**
     * The raw string, possibly null, is handed to fromDeepLinkValue to resolve.
     */
    private fun Bundle.getViewMode(): TvViewMode? =
        TvViewMode.fromDeepLinkValue(getString(ARGUMENT_VIEW_MODE_KEY, null))

    companion object {
        private const val BUNDLE_ANALYTIC_REFERRER_SCREEN_KEY = "analytic_referrer_screen"
        private const val ARGUMENT_VIEW_MODE_KEY = "tv_mode"
        private const val ARGUMENT_GENRE_ID_KEY = "tv_genre"
        private const val RESULT_FILTERS = "filter_args"
        private const val DIALOG_FILTERS_TAG = "tv_filter_dlg"

        @JvmStatic
        val meta: FragmentMeta = FragmentMeta("tv", R.string.menu_section_tv)

        // Only the referrer goes into arguments; genre and view mode are added through the helpers
        // below.
        fun newInstance(analyticReferrerScreen: String?): TVSectionFragment = TVSectionFragment().apply {
            MetadataManager.get().getGenresForFilter(ContentKind.Channel)
            arguments = bundleOf(BUNDLE_ANALYTIC_REFERRER_SCREEN_KEY to analyticReferrerScreen)
        }

        @JvmStatic
        fun addViewModeArgument(bundle: Bundle, viewMode: String?): Unit = run {
            bundle.putString(ARGUMENT_VIEW_MODE_KEY, viewMode)
        }

        @JvmStatic
        fun addGenreIdArgument(bundle: Bundle, genreId: String?): Unit = run {
            bundle.putString(ARGUMENT_GENRE_ID_KEY, genreId)
        }
    }
}
