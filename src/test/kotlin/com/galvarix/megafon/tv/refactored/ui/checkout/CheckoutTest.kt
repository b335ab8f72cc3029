package com.galvarix.megafon.tv.refactored.ui.checkout

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galvarix.megafon.tv.AppTest
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.idleUntil
import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.purchases.OrderStatus
import com.galvarix.megafon.tv.refactored.ui.details.ContentDetailsActivity
import com.galvarix.megafon.tv.rest.bmp.BmpApiError
import com.galvarix.megafon.tv.settings.OneShotEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CheckoutTest : AppTest() {

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun paidFilmCheckoutLeavesTheOrderUnpaid() {
        OneShotEvent.GoogleServicesDisabled.setOccurred() // as the splash leaves it without Play Services
        val auth = AuthManager.get()
        auth.createGuestSession()
        idleUntil { !auth.mRegisterGuestRequest.hasProcessingCall() }
        var signedIn = false
        auth.loginMsisdn("79990000001", "secret1", object : AuthManager.LoginCallbacks {
            override fun onLoggedIn() { signedIn = true }
            override fun processLoginError(e: BmpApiError?) = false
        })
        idleUntil { signedIn }

        val app = RuntimeEnvironment.getApplication()
        val cardController = Robolectric.buildActivity(ContentDetailsActivity::class.java,
            ContentDetailsActivity.buildIntent(app, "film-2", ContentKind.Film, ActionContext.fromDeepLink())).setup()
        val card = cardController.get()
        val buy = { views(card.window.decorView).firstOrNull { it is TextView && it.isShown && it.text.startsWith("Subscribe to Cinema") } }
        idleUntil { buy() != null }
        generateSequence(buy()) { it.parent as? View }.first { it.isClickable }.performClick()

        val started = shadowOf(app).nextStartedActivity
        assertEquals(CheckoutActivity::class.java.name, started.component!!.className)
        val checkoutController = Robolectric.buildActivity(CheckoutActivity::class.java, started).setup()
        val checkout = checkoutController.get()
        val confirm = { checkout.findViewById<View>(R.id.buttonConfirm) }
        idleUntil { confirm()?.isShown == true && confirm().isEnabled }
        confirm().performClick()

        idleUntil { backend.state.orders.values.any { it.packageId == "pkg-cinema" || it.packageId == "film-2" } }
        val order = backend.state.orders.values.first { it.packageId == "pkg-cinema" || it.packageId == "film-2" }
        Thread.sleep(4000)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        assertNotEquals("completed", order.status)
        // the card gets the order back as it stands: not completed
        val result = shadowOf(checkout).resultIntent?.getSerializableExtra("RESULT_ORDER_ID") as CheckoutResult?
        assertNotEquals(OrderStatus.COMPLETED, result?.orderStatus)
        checkoutController.pause().stop().destroy()
        cardController.pause().stop().destroy()
    }
}
