/*
 * Checks SearchRepository's search history: it keeps at most five queries, newest first, and a
 * repeated query moves to the front instead of appearing twice. The history is kept in shared
 * preferences, so a second repository over the same preferences reads what the first one wrote.
 */
package com.galvarix.megafon.tv.refactored.data

import android.app.Application
import android.content.Context
import com.galvarix.megafon.tv.refactored.data.repository.SearchRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchHistoryTest {

    @Test
    fun keepsFiveNewestFirstAndMovesARepeatToTheFront() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("app", Context.MODE_PRIVATE)
        // The bound reference SearchRepository(prefs)::addQuery evaluates its receiver once, so
        // all five queries go through a single repository.
        listOf("a", "cat", "b", "c", "d").forEach(SearchRepository(prefs)::addQuery)
        // A fresh repository over the same preferences shows that the history is read back from
        // storage, not from memory.
        val repository = SearchRepository(prefs)
        assertEquals(listOf("d", "c", "b", "cat", "a"), repository.searchHistory)

        // "Cat" matches the earlier "cat" without regard to case: the old entry is removed, the
        // new spelling goes first, and the list stays at five.
        repository.addQuery("Cat")
        assertEquals(listOf("Cat", "d", "c", "b", "a"), repository.searchHistory)

        repository.addQuery("e")
        // A sixth distinct query pushes out the oldest entry, "a".
        assertEquals(listOf("e", "Cat", "d", "c", "b"), repository.searchHistory)
    }
}
