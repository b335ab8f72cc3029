/*
 * Runs the app's REST client, AuthManager, UserProfileManager and OwnershipVm against the backend
 * on its default port. Every test starts from a guest session that registerGuest opens and waits
 * out, so later calls carry its SessionID. The ownership test creates an order through the API,
 * then changes the order's status directly in backend.state and reloads OwnershipVm through
 * reload, which waits for a newly posted status object.
 */
package com.galvarix.megafon.tv.rest

import com.galvarix.megafon.tv.Settings
import com.galvarix.megafon.tv.TestApp
import com.galvarix.megafon.tv.idleUntil
import com.galvarix.megafon.tv.model.OwnershipVm
import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.ContentCollection
import com.galvarix.megafon.tv.model.entity.purchases.OrderStatus
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn

/** The app's REST client and managers against the backend stand-in, as the app starts and browses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class BackendJobsTest {
    private val backend = BackendStandIn.start(BackendStandIn.DEFAULT_PORT) // one for the whole run: start returns the running one
    private val auth get() = AuthManager.get()

    @Before
    fun registerGuest() {
        assertTrue(auth.createGuestSession())
        // createGuestSession only starts the request; the wait lasts until that request has no
        // call in progress.
        idleUntil { !auth.mRegisterGuestRequest.hasProcessingCall() }
    }

    @Test
    fun guestRegistrationOpensASessionThatLaterCallsCarry() {
        val household = backend.state.sessions.getValue(auth.sessionId)
        assertTrue(household.isGuest)
        assertEquals(auth.sessionId, Settings.get().getPreference("auth_session_id"))
        // The profile manager already holds the guest's household, loaded during registration.
        assertEquals(household.id, UserProfileManager.get().household.id)
        // GET profile answers 401 without the SessionID cookie
        assertEquals(household.id, BmpRestClient.getApi().getProfileSingle().blockingGet().household.id)
    }

    @Test
    fun homeScreenLoadsItsCollections() {
        val collections = BmpRestClient.getApi()
            .getCollectionsSingle(ContentCollection.SCREEN_MAIN, 10, false).blockingGet().collections
        assertEquals(listOf("New films", "Free to watch", "Series", "TV channels"), collections.map { it.name })
        // The first collection's items are compared by content id in the order the backend returns
        // them.
        assertEquals(listOf("film-3", "film-2", "film-1", "film-5"),
            collections[0].items.map { (it as ContentViewModel<*>).content.id })
    }

    @Test
    fun paidFilmStaysUnownedUntilItsOrderIsPaid() {
        val card = OwnershipVm()
        // observeForever keeps ownershipStatusLive active for the whole test.
        card.ownershipStatusLive.observeForever {}
        val status = { card.ownershipStatusLive.value }
        card.setOwnershipObjectId("film-3")
        idleUntil { status() != null }
        assertFalse(status()!!.hasOwnership())
        assertTrue(status()!!.hasPurchaseOptions())

        val order = BmpRestClient.getApi().postContentPurchaseSingle("pkg-cinema",
            mapOf("ownership_type" to "subs1", "payment_type" to "mobile")).blockingGet()
        // Creating the order alone does not grant ownership.
        assertNotEquals(OrderStatus.COMPLETED, order.status)
        reload(card)
        assertFalse(status()!!.hasOwnership())

        backend.state.orders.getValue(order.id).status = "completed" // paid: only a test does this
        reload(card)
        assertEquals("pkg-cinema", status()!!.ownership.contentId)
    }

    private fun reload(card: OwnershipVm) {
        val before = card.ownershipStatusLive.value
        card.fetchData()
        // Compares by reference, so any newly posted status object ends the wait, even one equal
        // to the old.
        idleUntil { card.ownershipStatusLive.value !== before }
    }
}
