/*
 * Drives the purchase flow through real activities under Robolectric, signed in against the
 * backend field inherited from AppTest. Pressing a film card's subscribe button starts
 * CheckoutActivity; Robolectric only records that start, so each test builds the checkout itself
 * from the recorded intent. Confirming creates an order in backend.state, whose status and poll
 * count the tests read. The tests cover an order that is not reported completed, recreation
 * keeping one CheckoutFragment and closing the receipt-channel chooser, parental control asking
 * for the payment password first, and pay-now of a suspended subscription ending declined. Each
 * test tears down every controller it built.
 */
package com.galvarix.megafon.tv.refactored.ui.checkout

import android.view.View
import android.widget.TextView
import com.galvarix.megafon.tv.AppTest
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.idleUntil
import com.galvarix.megafon.tv.views
import com.galvarix.megafon.tv.shownTexts
import com.galvarix.megafon.tv.tapText
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.model.entity.purchases.OrderStatus
import com.galvarix.megafon.tv.model.entity.purchases.ReceiptChannel
import com.galvarix.megafon.tv.refactored.ui.checkout.views.ChannelChooserPopup
import com.galvarix.megafon.tv.refactored.ui.details.ContentDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CheckoutTest : AppTest() {

    /** Opens film-2's card and presses its 'Subscribe to Cinema'. */
    private fun subscribeFromCard(): ActivityController<ContentDetailsActivity> {
        // The card loads its content asynchronously, so the button is looked up again on every
        // poll instead of once.
        val cardController = openCard("film-2", ContentKind.Film)
        // Matches the first shown TextView whose text starts with "Subscribe to Cinema"; it
        // returns null until the card has rendered it.
        val buy = { views(cardController.get().window.decorView).firstOrNull { it is TextView && it.isShown && it.text.startsWith("Subscribe to Cinema") } }
        idleUntil { buy() != null }
        // The text view itself may not take clicks, so the walk goes up from it through its
        // parents to the first clickable view and clicks that; first throws if no such view
        // exists.
        generateSequence(buy()) { it.parent as? View }.first { it.isClickable }.performClick()
        return cardController
    }

    @Test
    fun paidFilmCheckoutLeavesTheOrderUnpaid() {
        startAsGuest()
        signIn("79990000001", "secret1")

        val app = RuntimeEnvironment.getApplication()
        val cardController = subscribeFromCard()

        // nextStartedActivity pops the intent the card started, and CheckoutActivity is then built
        // from that same intent.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(CheckoutActivity::class.java.name, started.component!!.className)
        val checkoutController = Robolectric.buildActivity(CheckoutActivity::class.java, started).setup()
        val checkout = checkoutController.get()
        val confirm = { checkout.findViewById<View>(R.id.buttonConfirm) }
        // The confirm button is both shown and enabled only once the checkout has loaded what it
        // offers, so clicking earlier would do nothing.
        idleUntil { confirm()?.isShown == true && confirm().isEnabled }
        // the stand-in's 299 ₽ package, sent in kopecks as Price reads it
        assertEquals(true, views(checkout.window.decorView).any { it is TextView && it.isShown && it.text.startsWith("299 ₽") })
        confirm().performClick()

        // The order may be placed for the package or for the film itself, so either package id is
        // accepted.
        idleUntil { backend.state.orders.values.any { it.packageId == "pkg-cinema" || it.packageId == "film-2" } }
        val order = backend.state.orders.values.first { it.packageId == "pkg-cinema" || it.packageId == "film-2" }
        // A real-time wait followed by five seconds of looper time lets delayed work on both
        // clocks run, so a late switch to completed would show in the assertion.
        Thread.sleep(4000)
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        assertNotEquals("completed", order.status)
        // the card gets the order back as it stands: not completed
        val result = shadowOf(checkout).resultIntent?.getSerializableExtra("RESULT_ORDER_ID") as CheckoutResult?
        assertNotEquals(OrderStatus.COMPLETED, result?.orderStatus)
        // handed back as the system does, the card asks the stand-in for the order's status
        val polls = order.polls
        // receiveResult hands the checkout's result code and intent to the card as the system
        // would; polls was read beforehand, so a higher count proves the card queried the order
        // again.
        shadowOf(cardController.get()).receiveResult(started, shadowOf(checkout).resultCode, shadowOf(checkout).resultIntent)
        idleUntil { order.polls > polls }
        checkoutController.pause().stop().destroy()
        cardController.pause().stop().destroy()
    }
    @Test
    fun turnedCheckoutKeepsOneCheckoutScreen() {
        startAsGuest()
        signIn("79990000001", "secret1")
        val cardController = subscribeFromCard()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val checkoutController = Robolectric.buildActivity(CheckoutActivity::class.java, started).setup()
        idleUntil { checkoutController.get().findViewById<View>(R.id.buttonConfirm)?.isShown == true }
        // recreate rebuilds the activity as after a configuration change; restored fragments plus
        // a new one from onCreate would give two CheckoutFragments, so exactly one is required.
        checkoutController.recreate()
        assertEquals(1, checkoutController.get().supportFragmentManager.fragments.count { it is CheckoutFragment })
        checkoutController.pause().stop().destroy()
        cardController.pause().stop().destroy()
    }

    @Test
    fun turnedCheckoutClosesTheReceiptChannelChooser() {
        startAsGuest()
        signIn("79990000001", "secret1")
        val cardController = subscribeFromCard()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val checkoutController = Robolectric.buildActivity(CheckoutActivity::class.java, started).setup()
        // shown as the receipt sheet's channel link shows it; the sheet does not outlive the turn
        ChannelChooserPopup.newInstance(checkoutController.get(), ReceiptChannel.email) {}
            .show(checkoutController.get().supportFragmentManager, "ChannelChooserPopup")
        // The chooser is confirmed as shown before recreation, so its absence afterwards comes
        // from the recreation.
        idleUntil { checkoutController.get().supportFragmentManager.findFragmentByTag("ChannelChooserPopup") != null }
        checkoutController.recreate()
        idleUntil { checkoutController.get().supportFragmentManager.findFragmentByTag("ChannelChooserPopup") == null }
        checkoutController.pause().stop().destroy()
        cardController.pause().stop().destroy()
    }

    @Test
    fun parentalControlAsksThePaymentPasswordBeforeTheCheckout() {
        startAsGuest()
        signIn("79990000001", "secret1")
        // as the Kids section's parental control button with its hours picked does
        com.galvarix.megafon.tv.model.data_manager.ParentalControlManager.get().lockHours(3)

        val app = RuntimeEnvironment.getApplication()
        val cardController = subscribeFromCard()
        // Looks up the DialogFragment tagged "pc_payment_confirmation" on the card and returns its
        // window's root view, or null while it is not shown.
        val dialog = { com.galvarix.megafon.tv.fragments(cardController.get().supportFragmentManager).filterIsInstance<androidx.fragment.app.DialogFragment>().firstOrNull { it.tag == "pc_payment_confirmation" }?.dialog?.window?.decorView }
        idleUntil { dialog()?.findViewById<View>(R.id.btnConfirm) != null }
        // the 30-day package is asked for its period, not per day
        assertEquals(true, dialog()!!.findViewById<TextView>(R.id.textTitle).text.contains("за 299 ₽ на 30 "))
        val password = { views(dialog()!!).filterIsInstance<android.widget.EditText>().first() }
        password().setText("wrong1")
        dialog()!!.findViewById<View>(R.id.btnConfirm).performClick()
        // A wrong password must bring up the error text and must not start the checkout, as the
        // following assertion checks.
        idleUntil { views(dialog()!!).any { it is TextView && it.isShown && it.text == "Неверный пароль" } }
        assertEquals(null, shadowOf(app).nextStartedActivity)
        password().setText("secret1")
        dialog()!!.findViewById<View>(R.id.btnConfirm).performClick()
        // peekNextStartedActivity leaves the intent in place, so the next line can still pop it
        // and check its target.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(CheckoutActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        cardController.pause().stop().destroy()
    }

    @Test
    fun payNowOfASuspendedSubscriptionEndsDeclined() {
        startAsGuest()
        // the stand-in's data holds this user's Series Plus suspended for want of payment
        signIn("79990000002", "secret2")

        // This user's data holds a suspended subscription, so the series card shows the suspension
        // notice with its "Pay now" link.
        val cardController = openCard("series-1", ContentKind.Series)
        val card = cardController.get()
        idleUntil { "Series Plus is suspended" in shownTexts(card) }
        tapText(card.window.decorView, "Pay now")

        // Collects the root views of every dialog shown on the card, since the result popup is
        // found by its text and not by its tag.
        val popup = { com.galvarix.megafon.tv.fragments(card.supportFragmentManager).filterIsInstance<androidx.fragment.app.DialogFragment>().mapNotNull { it.dialog?.window?.decorView } }
        idleUntil { popup().any { "Payment declined" in shownTexts(it) } }
        // single requires exactly one pay-now order, so a repeated pay-now request would also fail
        // the test.
        val order = backend.state.orders.values.single { it.payNow }
        assertEquals("failed", order.status)
        cardController.pause().stop().destroy()
    }
}
