/*
 * Shows the watching section: a ViewPager2 of preview pages that users cannot swipe, a custom tab
 * strip, a toolbar menu, a guest welcome layout and a remove button for selection (management)
 * mode. All state lives in WatchingViewModel. The fragment observes its LiveData for guest status,
 * management mode, selection and which sections have items, and it sends user actions back to it.
 * onViewCreated runs setupLayout before setupViewModel, so the pager, tabs and toolbar exist when
 * the observers first fire. The default tab is kept in the arguments Bundle: newInstance stores
 * it, setupLayout applies it once and then clears it.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.galvarix.megafon.tv.AppInstance
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.databinding.FragmentSectionWatchingBinding
import com.galvarix.megafon.tv.refactored.extension.drawable
import com.galvarix.megafon.tv.refactored.extension.gone
import com.galvarix.megafon.tv.refactored.extension.observeNotNull
import com.galvarix.megafon.tv.refactored.extension.visible
import com.galvarix.megafon.tv.refactored.ui.auth.login.LoginInputDialogFragment
import com.galvarix.megafon.tv.refactored.ui.base.BaseIndexFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.WatchingViewModel.WatchingSectionItem
import com.galvarix.megafon.tv.refactored.ui.main.watch.favorite.FavoritePreviewFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.history.HistoryPreviewFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.loaded.OfflinePreviewFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.purchased.PurchasedPreviewFragment
import com.galvarix.megafon.tv.refactored.ui.views.PercentOffsetChangedListener
import com.galvarix.megafon.tv.refactored.ui.views.tabs.WatchTabsView
import org.koin.androidx.viewmodel.ext.android.getViewModel
import timber.log.Timber
import kotlin.LazyThreadSafetyMode
import kotlin.collections.listOfNotNull

class WatchingSectionFragment : BaseIndexFragment<FragmentSectionWatchingBinding>() {

    /**
     * Nothing in this class assigns this listener. onDestroyView detaches it from the app bar.
     */
    var offsetListener: PercentOffsetChangedListener? = null

    /**
     * The safe cast yields null when the key is absent. requireArguments throws if the fragment
     * has no arguments, but newInstance always sets them.
     */
    val defaultTabItem: WatchingSectionItem?
        get() {
            return requireArguments().get("arg_default_tab_item") as? WatchingSectionItem
        }

    override val layoutId = R.layout.fragment_section_watching

    override val fragmentMeta: FragmentMeta = meta

    override val gAScreenName: GAHelper.ScreenName? = GAHelper.ScreenName.Watching

    /**
     * NONE skips synchronization, so this must only be read from the main thread.
     */
    val viewModel: WatchingViewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel() }

    /**
     * Tab positions index this list, while pager positions index WatchingPagerAdapter.pages. The
     * two are matched by index, so both lists need the same order.
     */
    val pages = listOfNotNull(
        WatchingSectionItem.Favorites,
        WatchingSectionItem.History,
        WatchingSectionItem.Purchased,
        WatchingSectionItem.Downloads
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.Watching)
        setupLayout()
        setupViewModel()
    }

    override fun onResume() {
        super.onResume()

        viewModel.updateState()
    }

    override fun onDestroyView() {
        // This runs before super, while the binding is still valid.
        binding.appbar.removeOnOffsetChangedListener(offsetListener)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // When shown again, the pager reports Downloads as visible if it is the current page, and
        // then may jump to Downloads. When hidden, Downloads is always reported as not shown.
        if (!hidden) {
            viewModel.updateState()
            binding?.pagerContent?.currentItem
                ?.let { it ->
                    if (WatchingPagerAdapter.pages[it] == WatchingSectionItem.Downloads) {
                        viewModel.downloadScreenShown(true)
                    }
                    checkDownloadingScreen()
                } ?: Timber.d("")

        } else {
            viewModel.downloadScreenShown(false)
        }
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed only to leave management mode; otherwise the base handling proceeds.
        return if (viewModel.isManagementModeEnabled()) {
            viewModel.liveManagementMode.value = false
            true
        } else {
            false
        }
    }

    /**
     * Switching outer tabs leaves management mode and posts Unit to liveUpdatePurchased, so its
     * observers run again.
     */
    override fun onTabTransaction(fragment: Fragment?, index: Int) {
        viewModel.liveManagementMode.value = false
        viewModel.liveUpdatePurchased.value = Unit
        super.onTabTransaction(fragment, index)
    }

    /**
     * The item is kept in the arguments so that setupLayout can apply it later. If there is no
     * view yet, setCurrentTab returns early and only the stored value remains. Passing null clears
     * the stored value.
     */
    fun setDefaultTabItem(tabItem: WatchingSectionItem?) {
        requireArguments().putSerializable("arg_default_tab_item", tabItem)
        setCurrentTab(tabItem)
    }

    fun setupViewModel() {
        viewModel.checkHasItems()

        observeNotNull(viewModel.liveIsGuest) { isGuest ->
            binding.layoutGuest.visible(isGuest)
            toolbar?.visible(!isGuest)

            // viewModel.isGuest holds the previous value. Only a change from guest to signed in
            // rebuilds the layout; the opposite change just toggles visibility.
            if (viewModel.isGuest && !isGuest) {
                setupLayout()
            }
            viewModel.isGuest = isGuest
        }

        // In management mode the title changes, a back icon appears and the menu is cleared.
        // Outside it the menu is inflated again and refreshed by updateMenu.
        observeNotNull(viewModel.liveManagementMode) { isCheckMode ->
            binding.collapsingToolbar.title = context?.getString(if (isCheckMode) R.string.choose_content else R.string.watch_section_title)
            toolbar?.setNavigationIcon(if (isCheckMode) context?.drawable(R.drawable.back_black) else null)
            toolbar?.setNavigationContentDescription(R.string.home_action_content_description)
            toolbar?.menu?.clear()

            if (!isCheckMode) {
                toolbar?.inflateMenu(R.menu.menu_watching)
                updateMenu()
            }

            binding.menuRemove.visible(isCheckMode)
        }

        observeNotNull(viewModel.liveHasSelectedItems) { hasSelectedItems ->
            binding.apply {
                // With no selection the remove button is disabled and dimmed to 0.3 alpha.
                if (hasSelectedItems) {
                    menuRemove.isEnabled = true
                    menuRemove.alpha = 1f
                } else {
                    menuRemove.isEnabled = false
                    menuRemove.alpha = 0.3f
                }
            }
        }

        observeNotNull(viewModel.liveHasItems) {
            updateMenu()
        }
    }

    /**
     * The comparisons with true make a missing map entry count as no items. The ?. chain skips
     * menu items that were removed, such as the clear-offline entry.
     */
    fun updateMenu() {
        viewModel.liveHasItems.value?.also {
            toolbar?.menu?.findItem(R.id.itemEdit)?.isVisible = it.get(WatchingPagerAdapter.pages[binding.pagerContent.currentItem]) == true
            toolbar?.menu?.findItem(R.id.itemClearFavorite)?.isEnabled = it.get(WatchingSectionItem.Favorites) == true
            toolbar?.menu?.findItem(R.id.itemClearHistory)?.isEnabled = it.get(WatchingSectionItem.History) == true
            toolbar?.menu?.findItem(R.id.itemClearOffline)?.isEnabled = it.get(WatchingSectionItem.Downloads) == true
        }
    }

    fun setupLayout() = with(binding) {
        welcomeContainer.authButton.setOnClickListener {
            val dialog = LoginInputDialogFragment.newInstance(
                LoginInputDialogFragment.Arguments()
            )
            fragmentNavigator?.pushFullscreenDialog(dialog)
        }

        pagerContent.run {
            // Swiping is off, so the page changes only through the tabs or these methods.
            isUserInputEnabled = false
            adapter = WatchingPagerAdapter(requireContext(), this@WatchingSectionFragment)
            // A limit equal to the page count keeps every page created off screen.
            offscreenPageLimit = WatchingPagerAdapter.pages.size
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    // Each page change leaves management mode, reports whether Downloads is
                    // visible, logs the click, moves the tab highlight and updates Edit visibility
                    // for that page.
                    viewModel.setManagementMode(false)
                    viewModel.downloadScreenShown(WatchingPagerAdapter.pages[position] == WatchingSectionItem.Downloads)
                    GAHelper.get().reportNewMenuEvent("Watching | Click", getString(WatchingPagerAdapter.pages[position].titleRes))
                    tabsWatch.selectItem(position)

                    viewModel.liveHasItems.value?.also {
                        toolbar.menu.findItem(R.id.itemEdit).isVisible = it.get(WatchingPagerAdapter.pages[position]) == true
                    }
                }
            })
            // Tab setup is posted, so it reads pagerContent.currentItem after the pager's queued
            // work has run.
            tabsWatch.post {
                tabsWatch.selectedTabPos = pagerContent.currentItem
                tabsWatch.setTabs(pages)
                tabsWatch.listener = object : WatchTabsView.WatchTabViewListener {
                    override fun onSelectTab(pos: Int) {
                        // Clearing the stored default stops a later setupLayout run from jumping
                        // back to it.
                        setCurrentTab(pages[pos])
                        setDefaultTabItem(null)
                    }
                }
            }
        }

        toolbar.run {
            inflateMenu(R.menu.menu_watching)
            overflowIcon = requireContext().drawable(R.drawable.ic_menu)
            setOnMenuItemClickListener { onMenuItemClick(it) }
            // When this feature flag is set, the clear-offline entry is removed, so the lookups
            // for it return null.
            if (AppInstance.getFeatures().isYota) {
                menu.removeItem(R.id.itemClearOffline)
            }
            setNavigationOnClickListener {
                viewModel.liveManagementMode.value = false
            }
        }

        menuRemove.apply {
            setOnClickListener {
                // The remove request carries the item of the highlighted tab, not the pager
                // position.
                viewModel.liveOnClickRemove.value = pages[tabsWatch.selectedTabPos]
            }
            gone()
        }

        // setCurrentItem reports nothing when the item does not change. Jumping to the last page
        // first (index 3 with four pages) and then to 0 makes onPageSelected run for page 0, which
        // syncs the tabs, menu and view model.
        pagerContent.setCurrentItem(pages.size - 1, false)
        pagerContent.setCurrentItem(0, false)
        // A stored default tab takes priority over the check that opens Downloads on start.
        if (defaultTabItem != null) {
            setCurrentTab(defaultTabItem)
            setDefaultTabItem(null)
        } else {
            checkDownloadingScreen()
        }
    }

    fun setCurrentTab(tabItem: WatchingSectionItem?) {
        // Without a view there is no binding, so only a call that has a view switches pages.
        view ?: return

        viewModel.setManagementMode(false)
        if (tabItem != null) {
            // Each match posts setCurrentItem, so the switch runs after the pager's pending
            // layout. An item that is not in the list only leaves management mode.
            WatchingPagerAdapter.pages.withIndex().forEach {
                if (tabItem == it.value) {
                    binding.pagerContent.post { binding.pagerContent.setCurrentItem(it.index, false) }
                }
            }
        }
    }

    fun checkDownloadingScreen() {
        // Only when the view model asks to open offline content on start does this jump to the
        // Downloads page, again posted to the pager.
        if (viewModel.isOpenOfflineOnStart()) {
            WatchingPagerAdapter.pages.withIndex().forEach { page ->
                if (page.value == WatchingSectionItem.Downloads) {
                    binding.pagerContent.post { binding.pagerContent.setCurrentItem(page.index, false) }
                }
            }
        }
    }

    /**
     * Every click also returns the result of the base onOptionsItemSelected.
     */
    fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.itemEdit -> {
                viewModel.updateManagementMode()
            }
            R.id.itemClearFavorite -> {
                showConfirmationClearFavorites()
            }
            R.id.itemClearHistory -> {
                showConfirmationClearHistory()
            }
            R.id.itemClearOffline -> {
                showConfirmationClearOffline()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun showConfirmationClearFavorites() {
        // viewModel.clearFavorite is passed as the dialog's action, next to the remove and cancel
        // labels.
        showDialog(
            title = R.string.delete_from_favorites,
            text = R.string.favorites_clear_confirmation,
            okText = R.string.dialog_remove,
            cancelText = R.string.dialog_cancel,
            action = { viewModel.clearFavorite() }
        )
    }

    fun showConfirmationClearHistory() {
        // This dialog is set up the same way as the favorites one, with viewModel.clearHistory as
        // its action.
        showDialog(
            title = R.string.history_remove_confirmation_title_dialog,
            text = R.string.history_clear_confirmation_message_dialog,
            okText = R.string.dialog_remove,
            cancelText = R.string.dialog_cancel,
            action = { viewModel.clearHistory() }
        )
    }

    fun showConfirmationClearOffline() {
        // This dialog is set up the same way, with viewModel.clearOffline as its action.
        showDialog(
            title = R.string.offline_clear_title,
            text = R.string.offline_clear_confirmation,
            okText = R.string.dialog_remove,
            cancelText = R.string.dialog_cancel,
            action = { viewModel.clearOffline() }
        )
    }

    companion object {

        /**
         * The fragment's navigation key and its title resource.
         */
        val meta = FragmentMeta(
            "watch_content",
            R.string.menu_section_watch,
        )

        fun newInstance(tabMeta: FragmentMeta? = null): WatchingSectionFragment {
            val args = Bundle()
            val fragment = WatchingSectionFragment()
            fragment.arguments = args

            // The given page meta is compared with each preview fragment's meta using ==, and the
            // matching tab item is chosen. A null or unmatched meta leaves no default.
            when (tabMeta) {
                FavoritePreviewFragment.meta -> WatchingSectionItem.Favorites
                HistoryPreviewFragment.meta -> WatchingSectionItem.History
                PurchasedPreviewFragment.meta -> WatchingSectionItem.Purchased
                OfflinePreviewFragment.meta -> WatchingSectionItem.Downloads
                else -> null
            }?.also {
                // The arguments are already attached, so requireArguments succeeds. There is no
                // view yet, so the item is only stored.
                fragment.setDefaultTabItem(it)
            }

            return fragment
        }
    }
}
