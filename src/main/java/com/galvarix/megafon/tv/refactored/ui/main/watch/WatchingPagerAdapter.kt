/*
 * ViewPager2 adapter for the watch section, giving one page for each section item in the fixed
 * order favorites, history, purchased, downloads. Each page is created with its fragment's
 * newInstance, and FragmentStateAdapter keeps or restores the page state. The companion's meta
 * pairs a tag with the section's title string for the screen.
 */
package com.galvarix.megafon.tv.refactored.ui.main.watch

import android.content.Context
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.refactored.ui.base.BaseIndexFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.WatchingViewModel.WatchingSectionItem.Downloads
import com.galvarix.megafon.tv.refactored.ui.main.watch.WatchingViewModel.WatchingSectionItem.Favorites
import com.galvarix.megafon.tv.refactored.ui.main.watch.WatchingViewModel.WatchingSectionItem.History
import com.galvarix.megafon.tv.refactored.ui.main.watch.WatchingViewModel.WatchingSectionItem.Purchased
import com.galvarix.megafon.tv.refactored.ui.main.watch.favorite.FavoritePreviewFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.history.HistoryPreviewFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.loaded.OfflinePreviewFragment
import com.galvarix.megafon.tv.refactored.ui.main.watch.purchased.PurchasedPreviewFragment

class WatchingPagerAdapter(private val context: Context, private val fragment: Fragment) : FragmentStateAdapter(fragment) {

    companion object {
        /**
         * Exposed as a static field for Java callers.
         */
        @JvmField
        val meta = FragmentMeta("watching", R.string.menu_section_watch)
        /**
         * Every entry is non-null, so the list holds all four items. This order is the page order:
         * position 2 is Purchased, even though the Downloads branch is listed third below.
         */
        val pages = listOfNotNull(
            Favorites,
            History,
            Purchased,
            Downloads
        )
    }

    /**
     * The page count follows pages, so adding an entry adds a page.
     */
    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): BaseIndexFragment<out ViewDataBinding> {
        // The when has no else branch, so every subtype of the sealed section item must have a
        // case. Positions come from ViewPager2 and stay below getItemCount.
        return when (pages[position]) {
            is Favorites -> FavoritePreviewFragment.newInstance()
            is History  -> HistoryPreviewFragment.newInstance()
            is Downloads -> OfflinePreviewFragment.newInstance()
            is Purchased -> PurchasedPreviewFragment.newInstance()
        }
    }
}
