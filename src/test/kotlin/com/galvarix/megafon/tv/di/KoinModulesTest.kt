/*
 * Checks that the Koin graph the application starts is complete: it reads the root scope's
 * definitions, checks their count, requires each bound type to appear in only one definition, and
 * then resolves every primary and secondary type with its qualifier. Types listed in
 * callerParameters get the arguments their screen passes through parametersOf; all others get
 * none. Resolution errors are gathered instead of thrown, so one run reports every definition that
 * fails, each as the type's simple name with the innermost cause.
 */
package com.galvarix.megafon.tv.di

import com.galvarix.megafon.tv.AppTest
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A view model whose definition reads injected parameters must be listed in callerParameters under
 * its simple class name, or it is resolved with an empty parametersOf() and shows up in the
 * failures.
 */
@RunWith(RobolectricTestRunner::class)
class KoinModulesTest : AppTest() {

    /** What the screens pass through parametersOf, by view model. */
    private val callerParameters = mapOf(
        "OnboardingV2ViewModel" to parametersOf(null, null),
        "ScheduleDialogViewModel" to parametersOf("channel-1", null),
        "HistoryDetailedViewModel" to parametersOf("history", "i_watch"),
        "HistoryPreviewViewModel" to parametersOf("history"),
        "PurchasedDetailedViewModel" to parametersOf(ContentKind.Film),
        "FavoriteDetailedTypeViewModel" to parametersOf(ContentKind.Film),
        "FavoriteManagementViewModel" to parametersOf(ContentKind.Film),
        "FavoritePreviewViewModel" to parametersOf("i_watch"),
        "SearchPreviewViewModel" to parametersOf("film"),
        "SportEventViewModel" to parametersOf("sport-1"),
        "OfflineSeriesViewModel" to parametersOf("series-1"),
        "OfflineSeriesListViewModel" to parametersOf(false),
        "OfflineMoviesListViewModel" to parametersOf(false),
        "SeriesOfflineConfigViewModel" to parametersOf("series-1", "season-1"),
        "SeriesDetailsViewModel" to parametersOf("series-1", null, null),
        "ChannelDetailsViewModel" to parametersOf("channel-1"),
        "VerticalCollectionDetailsViewModel" to parametersOf("new", null, null, null),
        "PackageContentListViewModel" to parametersOf("package-1", "Package", ContentKind.Film),
        "PackageMixedEstDetailsViewModel" to parametersOf("package-1"),
        "PackageDetailsViewModel" to parametersOf("package-1"),
        "ProgramDetailsViewModel" to parametersOf("program-1"),
        "MovieDetailsViewModel" to parametersOf("film-1"),
        "MovieOfflineQualityChooserViewModel" to parametersOf("film-1", 5400),
    )

    /** The Application's own module list, as MegaTVApp starts it: every definition resolves. */
    @Test
    fun everyDefinitionResolves() {
        val koin = RuntimeEnvironment.getApplication().getKoin()
        // Only the root scope's definitions are counted and resolved here; definitions in other
        // scopes are not reached by this test.
        val definitions = koin._scopeRegistry.rootScope._scopeDefinition.definitions
        // The total is fixed, so adding or removing a definition in any module means changing this
        // number.
        assertEquals(161, definitions.size) // androidContext declares Context and Application
        val types = definitions.flatMap { listOf(it.primaryType) + it.secondaryTypes }
        // Each definition gives its primary type plus its bound secondary types; grouping by type
        // and keeping groups larger than one lists any type that two definitions both provide, and
        // an empty list means there is none.
        assertEquals(emptyList<Any>(), types.groupBy { it }.filterValues { it.size > 1 }.keys.toList()) // each type once
        // The parameter lambda looks the type's simple name up in callerParameters and falls back
        // to parametersOf(). Any Throwable is caught so one broken definition does not hide the
        // rest, and the cause chain is followed to its last element so the message names the root
        // failure rather than an outer wrapper.
        val failures = definitions.flatMap { d -> (listOf(d.primaryType) + d.secondaryTypes).mapNotNull { type ->
            try { koin.get<Any>(type, d.qualifier) { callerParameters[type.simpleName] ?: parametersOf() }; null }
            catch (e: Throwable) { "${type.simpleName}: ${generateSequence(e) { it.cause }.last()}" }
        } }
        // The failures, one per line, form the assertion message, so a red run lists every type
        // that failed to resolve.
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
