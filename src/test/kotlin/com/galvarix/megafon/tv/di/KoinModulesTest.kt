package com.galvarix.megafon.tv.di

import com.galvarix.megafon.tv.TestApp
import com.galvarix.megafon.tv.refactored.di.appModule
import com.galvarix.megafon.tv.refactored.di.dataModule
import com.galvarix.megafon.tv.refactored.di.domainModule
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class KoinModulesTest {

    @After
    fun stop() = stopKoin()

    /** The Application's module list, less presentationModule, mobileDomainModule and mobileDataModule (not in the build yet). */
    @Test
    fun everyDefinitionResolves() {
        val app = RuntimeEnvironment.getApplication()
        FirebaseApp.initializeApp(app) // as the Application does before startKoin
        val koin = startKoin {
            androidContext(app)
            modules(listOf(appModule, marketCoreDomainModule, domainModule, dataModule, marketCoreDataModule, analyticsModule))
        }.koin
        val definitions = koin._scopeRegistry.rootScope._scopeDefinition.definitions
        assertEquals(2 + 4 + 57 + 10 + 3 + 1 + 1, definitions.size) // androidContext declares Context and Application
        val failures = definitions.flatMap { d -> (listOf(d.primaryType) + d.secondaryTypes).mapNotNull { type ->
            try { koin.get<Any>(type, d.qualifier, null); null } catch (e: Throwable) { "${type.simpleName}: ${generateSequence(e) { it.cause }.last()}" }
        } }
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
