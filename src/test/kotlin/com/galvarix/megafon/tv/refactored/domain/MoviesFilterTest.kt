/*
 * Covers how MoviesFilterSet turns its filters into a query string and back, and how a YearFilter
 * behaves after Java serialization. Filters left at their default add nothing to the string, while
 * sort is always present. Setting filters from a string also resets those the string leaves out,
 * and an unknown sort value falls back to date.
 */
package com.galvarix.megafon.tv.refactored.domain

import com.galvarix.megafon.tv.TestApp
import com.galvarix.megafon.tv.refactored.domain.model.filter.MoviesFilterSet
import com.galvarix.megafon.tv.refactored.domain.model.filter.SortingFilterParam.SortingValue
import com.galvarix.megafon.tv.refactored.domain.model.filter.YearFilter
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class MoviesFilterTest {

    @Test
    fun queryStringSkipsUnsetParamsAndRestoresTheFilters() {
        val filters = MoviesFilterSet(withViewMode = false)
        // A fresh set writes only its default sort.
        assertEquals("sort=date", filters.queryString)
        // Five below the maximum gives a minimum inside the range that differs from the default,
        // so year_min appears in the string.
        val year = filters.yearFilter.maximum - 5
        filters.yearFilter.minValue = year
        filters.movieSortingFilter.value = SortingValue.IMDB
        // year_min comes before sort in the string.
        assertEquals("year_min=$year&sort=imdb", filters.queryString)

        val restored = MoviesFilterSet(withViewMode = false)
        // Reading back the string the first set produced must restore both the year minimum and
        // the sort.
        restored.setFromQueryString(filters.queryString)
        assertEquals(year, restored.yearFilter.minValue)
        assertEquals(SortingValue.IMDB, restored.movieSortingFilter.value)

        // "views" is not a sort value this set takes, so sort falls back to DATE; the resulting
        // "sort=date" also shows that year_min, missing from this string, was cleared.
        restored.setFromQueryString("sort=views")
        assertEquals(SortingValue.DATE, restored.movieSortingFilter.value)
        assertEquals("sort=date", restored.queryString)
    }

    @Test
    fun aFilterRestoredFromSavedStateTakesAChange() {
        // as a filter dialog's argument comes back after the process was dropped
        val saved = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(MoviesFilterSet(withViewMode = false).yearFilter) }
        // The filter is written with ObjectOutputStream and read back as a new object; after that,
        // setting minValue must still show in its queryString.
        val year = ObjectInputStream(ByteArrayInputStream(saved.toByteArray())).readObject() as YearFilter
        year.minValue = year.maximum - 5
        assertEquals("year_min=${year.maximum - 5}", year.queryString)
    }
}
