/*
 * Pairs a catalog menu entry with its display title. Each CatalogMenu constant carries an alias
 * string and maps to one section fragment meta and one banner screen.
 */
package com.galvarix.megafon.tv.refactored.ui.main

import com.galvarix.megafon.tv.app.FragmentMeta
import com.galvarix.megafon.tv.model.entity.BannerScreen
import com.galvarix.megafon.tv.refactored.ui.main.kids.KidsSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.movies.MoviesSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.new_and_best.NewAndBestSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.series.SeriesSectionFragment
import com.galvarix.megafon.tv.refactored.ui.main.sport.main.SportMainFragment
import com.galvarix.megafon.tv.refactored.ui.main.tv.TVSectionFragment

data class CatalogItem(val menu: CatalogMenu, val title: String) {
    /**
     * The alias strings differ from the constant names, for example ALL uses new_and_best and TV
     * uses tv_channels.
     */
    enum class CatalogMenu(val alias: String) {
        ALL("new_and_best"),
        TV("tv_channels"),
        Movies("movies"),
        Series("series"),
        Kids("kids"),
        Sport("sport");

        /**
         * Both mappings are exhaustive when expressions without an else branch, so a new constant
         * will not compile until both of them handle it.
         */
        fun toFragmentMeta(): FragmentMeta = when (this) {
            ALL -> NewAndBestSectionFragment.meta
            TV -> TVSectionFragment.meta
            Movies -> MoviesSectionFragment.meta
            Series -> SeriesSectionFragment.meta
            Kids -> KidsSectionFragment.meta
            Sport -> SportMainFragment.meta
        }

        fun toBannerScreen() = when (this) {
            // ALL maps to the main banner screen rather than to a banner screen of its own name.
            CatalogMenu.ALL -> BannerScreen.main
            CatalogMenu.TV -> BannerScreen.tv
            CatalogMenu.Movies -> BannerScreen.films
            CatalogMenu.Series -> BannerScreen.series
            CatalogMenu.Kids -> BannerScreen.kids
            CatalogMenu.Sport -> BannerScreen.sport
        }
    }
}
