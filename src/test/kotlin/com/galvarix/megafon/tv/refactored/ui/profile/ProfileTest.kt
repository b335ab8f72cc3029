/*
 * Drives the profile screens and sign-in dialogs of IndexActivity under Robolectric the way a user
 * would, finding views by text or id and tapping them, then checks both the screen and the
 * backend's recorded state. Each test begins with startIndex, which opens a guest or signed-in
 * session before building the activity. openLink pushes further activities onto others, so top
 * always names the one in front. Helpers read the screen through roots, which joins the window
 * with every showing dialog, and await reports the visible texts and fragments when a wait runs
 * out. closeIndex lets pending answers settle, then tears activities down from the topmost.
 */
package com.galvarix.megafon.tv.refactored.ui.profile

import android.graphics.drawable.Animatable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.galvarix.megafon.tv.AppTest
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.refactored.ui.main.profile.ProfileSectionFragment
import com.galvarix.megafon.tv.refactored.ui.profile.option_info.ProfileDetailedInfoFragment
import com.galvarix.megafon.tv.refactored.ui.profile.tariffs_list.slider.TariffPageFragment
import com.galvarix.megafon.tv.fragments
import com.galvarix.megafon.tv.runUntil
import com.galvarix.megafon.tv.views
import com.galvarix.megafon.tv.refactored.data.entity.BackgroundPlaybackMode
import com.galvarix.megafon.tv.refactored.data.repository.MobileSettingsRepository
import org.koin.android.ext.android.getKoin
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import android.content.Intent
import android.net.Uri
import android.widget.RadioButton
import androidx.fragment.app.FragmentActivity
import com.galvarix.megafon.tv.app.DeepLinkEntryPointActivity
import com.galvarix.megafon.tv.app.DialogActivity
import com.galvarix.megafon.tv.refactored.ui.main.profile.manage_notifications.ProfileToggleButton

/** The profile section and the sign-in dialogs as a user reaches them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileTest : AppTest() {
    /**
     * Set only by startIndex; closeIndex checks isInitialized so a test that fails before
     * startIndex can still tear down.
     */
    private lateinit var controller: ActivityController<IndexActivity>
    /**
     * Re-read from the controller on each use, so after controller.recreate() it names the rebuilt
     * activity.
     */
    private val index get() = controller.get()
    /** Activities a link started over the index, the topmost last. */
    private val others = mutableListOf<ActivityController<out FragmentActivity>>()
    /**
     * The newest link-started activity, or the index when none was started; roots, texts, await
     * and dialog all search top, so after openLink they look at the newest activity.
     */
    private val top: FragmentActivity get() = others.lastOrNull()?.get() ?: index

    @After
    fun closeIndex() {
        // answers still under way land here, against this test's stand-in, not in the next test
        val end = System.currentTimeMillis() + 1500
        // The condition only turns true once 1500 ms have passed, so this keeps the loop running
        // for that long.
        runUntil { System.currentTimeMillis() > end }
        // Link-started activities go down newest first, before the index they were opened over.
        others.reversed().forEach { it.pause().stop().destroy() }
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    /** The screen and every shown dialog, the topmost last. */
    private fun roots(): List<View> = listOf(top.window.decorView) +
        fragments(top.supportFragmentManager).filterIsInstance<DialogFragment>().mapNotNull { it.dialog?.takeIf { d -> d.isShowing }?.window?.decorView }

    /**
     * Only shown TextViews count, so hidden views never match a text check; await also prints this
     * list when a wait fails.
     */
    private fun texts() = roots().flatMap { views(it) }.filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /**
     * Turns runUntil's IllegalStateException into an AssertionError that names what was awaited
     * plus the current texts and fragment class names, so a timeout fails the test with context.
     */
    private fun await(what: String, done: () -> Boolean) =
        try { runUntil(done) } catch (e: IllegalStateException) { throw AssertionError("no $what; shown: ${texts()} in ${fragments(top.supportFragmentManager).map { it.javaClass.simpleName }}") }

    /**
     * Waits until a fragment with this tag has a showing dialog, then returns that dialog's decor
     * view; the cast assumes the tagged fragment is a DialogFragment, and if the tag repeats the
     * first match is used.
     */
    private fun dialog(tag: String): View {
        await(tag) { fragments(top.supportFragmentManager).any { it.tag == tag && (it as DialogFragment).dialog?.isShowing == true } }
        return (fragments(top.supportFragmentManager).first { it.tag == tag } as DialogFragment).dialog!!.window!!.decorView
    }

    /** A tap as the user makes it: on the view that holds the click listener (a progress button's inner group). */
    private fun tap(v: View) = (views(v).firstOrNull { it.hasOnClickListeners() } ?: v).performClick()

    /** The e-mail dialog's button shows nothing until the newsletter popup's text has loaded, so it is pressed again until it does. */
    private fun pressUntilNewsletterPopup(emailDialog: View) = await("newsletter popup") {
        val shown = texts().contains("Unsubscribe from the newsletter?")
        // The button is pressed only while no decline_subscription_alert fragment exists on the
        // index, so once the popup is added but its text is not yet shown, no second popup is
        // stacked.
        if (!shown && fragments(index.supportFragmentManager).none { it.tag == "decline_subscription_alert" }) tap(emailDialog.findViewById(R.id.buttonProceed))
        shown
    }

    /** Waits for [text], scrolling the profile menu (it shows what fits) down and up. */
    private fun showText(text: String) {
        // Flips after each missed pass, so the menu is scrolled to its last item, then its first,
        // and so on, until the text appears in either direction.
        var down = true
        await(text) {
            // false.also scrolls only when the text is missing and keeps the predicate false for
            // that pass.
            texts().contains(text) || false.also {
                // Scrolls only when the menu exists, is shown and has items; otherwise the pass
                // just waits.
                index.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.profileMenu)?.takeIf { it.isShown && it.adapter!!.itemCount > 0 }
                    ?.let { m -> m.scrollToPosition(if (down) m.adapter!!.itemCount - 1 else 0); down = !down }
            }
        }
    }

    /**
     * The listener can sit on an ancestor rather than on the text view, so the tap goes to the
     * nearest clickable ancestor.
     */
    private fun tapText(text: String) {
        showText(text)
        // Dialogs are searched before the window because roots is reversed; first throws if no
        // shown TextView has exactly this text or no ancestor has a click listener.
        tap(generateSequence(roots().reversed().flatMap { views(it) }.first { it is TextView && it.isShown && it.text.toString() == text }) { it.parent as? View }
            .first { it.hasOnClickListeners() })
    }

    /**
     * Types into the first EditText that views returns under root, so a dialog with several fields
     * gets the text in that one only.
     */
    private fun type(root: View, text: String) = views(root).filterIsInstance<EditText>().first().setText(text)

    /**
     * The session is prepared before the activity is built: a guest one first, then signIn when a
     * number is given, which then needs a password too, as the !! requires.
     */
    private fun startIndex(msisdn: String? = null, password: String? = null) {
        // a device creates the SDK's init provider from the manifest before the app runs; the host here does not
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java, "com.galvarix.megafon.tv.FacebookInitProvider")
        startAsGuest()
        if (msisdn != null) signIn(msisdn, password!!)
        // setup() takes the activity through create, start and resume, so it is on screen before
        // the test touches it.
        controller = Robolectric.buildActivity(IndexActivity::class.java).setup()
    }

    /** Opens [path] through the app's link entry as the system would, following the activities it starts up to [screen]. */
    private fun openLink(path: String, screen: Class<out FragmentActivity>) {
        val app = RuntimeEnvironment.getApplication()
        // The URI is the app's deeplink string with path appended, and the intent is aimed
        // straight at DeepLinkEntryPointActivity.
        var next: Intent? = Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.deeplink) + path)).setClass(app, DeepLinkEntryPointActivity::class.java)
        await("$path screen") {
            // Each pass builds and sets up the activity the previous pass found started, by its
            // component class name, and pushes it onto others so it becomes top.
            next?.let { others += Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<out FragmentActivity>, it).setup() }
            // Robolectric records started activities instead of running them, so each hop the app
            // requests is read here and launched on the next pass.
            next = shadowOf(app).nextStartedActivity
            // Done only when the front activity is of the wanted type and no further start is
            // pending.
            screen.isInstance(top) && next == null
        }
    }

    /**
     * getValue throws when the backend holds no record for the current session id, so this is read
     * only once a session exists.
     */
    private val household get() = backend.state.sessions.getValue(AuthManager.get().sessionId)

    private fun openProfile() {
        // Shows the profile section by its fragment tag rather than navigating through the menu.
        index.showFragment(ProfileSectionFragment.meta.tag)
    }

    /**
     * Null when there is no session id or no backend record for it, so waits compare with true or
     * false instead of negating.
     */
    private val isGuest get() = AuthManager.get().sessionId?.let { backend.state.sessions[it]?.isGuest }

    /** From a fresh index screen, opens the login dialog and types [msisdn] in it. */
    private fun loginWith(msisdn: String): View {
        // startIndex gets no number here, so the login dialog is opened from a guest session.
        startIndex()
        index.openLoginInput()
        val login = dialog("login_input")
        type(login, msisdn)
        return login
    }

    /** Enters [value] in the confirmation dialog and confirms it. */
    private fun enterCode(value: String) {
        val code = dialog("confirmation")
        type(code, value)
        // Waits until the typed code has enabled the confirm button before tapping it.
        await("enabled confirm") { code.findViewById<View>(R.id.button_confirm).isEnabled }
        tap(code.findViewById(R.id.button_confirm))
    }

    /** Enters the stand-in's code in the confirmation dialog and confirms it; the session ends signed in. */
    private fun confirmCode() {
        enterCode("1234")
        // Sign-in counts only when the backend knows the current session as a non-guest.
        await("signed-in session") { isGuest == false }
    }

    @Test
    fun registrationRefusesAWrongCodeThenEndsSignedInWithItsEmail() {
        // Registration path: number, e-mail, password, then the wrong code 0000, which must show
        // the error before the accepted code is entered.
        val login = loginWith("+79990000077")
        tap(login.findViewById(R.id.signInDefault))
        val email = dialog("email_input")
        type(email, "new@example.com")
        tap(email.findViewById(R.id.button_proceed))
        val password = dialog("password_input_registration")
        type(password, "newpass1")
        tap(password.findViewById(R.id.button_proceed))
        enterCode("0000")
        await("wrong code message") { texts().contains("Неверный код") }
        // confirmCode finds the confirmation dialog again by its tag and types over the wrong
        // code.
        confirmCode()
        // The e-mail typed in the second dialog must end up on the new session's household.
        assertEquals("new@example.com", backend.state.sessions.getValue(AuthManager.get().sessionId).email)
    }

    @Test
    fun mobileIdRegistersANewNumber() {
        // the login dialog shows Mobile ID to the remote config's "test" group; a device fetches it, here it is the default
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("mobileid_groups" to "test"))
        val login = loginWith("+79990000079")
        tap(login.findViewById(R.id.signInMobileId))
        val auth = dialog("mobile_id_auth")
        // Ticks the first checkbox in the dialog before the progress button is tapped.
        views(auth).first { it is android.widget.CheckBox }.performClick()
        tap(views(auth).first { it is com.galvarix.megafon.tv.ui.view.ButtonWithProgress })
        // the number is confirmed; a new household's e-mail ends its registration
        val email = dialog("email_input")
        type(email, "id@example.com")
        tap(email.findViewById(R.id.button_proceed))
        await("signed-in session") { isGuest == false && household.email == "id@example.com" }
        // The household keeps the number without the plus typed in the login dialog.
        assertEquals("79990000079", household.msisdn)
    }

    @Test
    fun passwordResetThroughTheConfirmCodeSignsInWithTheNewPassword() {
        val login = loginWith("+79990000002")
        tap(login.findViewById(R.id.signInDefault))
        // Forgot password in the login password dialog leads to the reset dialog instead of
        // signing in.
        tap(dialog("password_input_login").findViewById(R.id.button_forgot_password))
        val reset = dialog("password_input_reset")
        type(reset, "fresh22")
        tap(reset.findViewById(R.id.button_proceed))
        confirmCode()
        // The new password is read off the backend's household once the code has been confirmed.
        assertEquals("fresh22", backend.state.sessions.getValue(AuthManager.get().sessionId).password)
    }

    @Test
    fun logoutEndsAsGuest() {
        startIndex("79990000001", "secret1")
        openProfile()
        tapText("Выйти")
        // Answers the confirmation that the logout tap raises.
        tapText("Да")
        await("guest session") { isGuest == true }
    }

    @Test
    fun paymentMethodsListShowsTheStandInsCards() {
        startIndex("79990000001", "secret1")
        openProfile()
        tapText("Способы оплаты")
        // contains matches the masked number inside any longer label text.
        await("card") { texts().any { it.contains("4111 11** **** 1111") } }
        // no other number: no empty "other phone" section
        assertFalse(texts().contains("Счёт другого телефона"))
    }

    @Test
    fun savedCardIsDeletedFromThePaymentMethods() {
        startIndex("79990000001", "secret1")
        openProfile()
        tapText("Способы оплаты")
        await("card") { texts().any { it.contains("4111 11** **** 1111") } }
        // single fails unless exactly one delete button is shown, so this relies on the list
        // holding the one card.
        tap(roots().flatMap { views(it) }.single { it.id == R.id.btnDelete && it.isShown })
        // Waits for both the backend's card list and the screen to drop the card.
        await("card gone") { household.cards.isEmpty() && texts().none { it.contains("4111") } }
    }

    @Test
    fun promoCodeFromTheProfileIsCheckedThenActivated() {
        startIndex("79990000001", "secret1")
        openProfile()
        tapText("Промокод")
        val dialog = dialog("PromoCodeInputDialog")
        // The code is typed in lower case; the later check expects it recorded as WELCOME.
        dialog.findViewById<EditText>(R.id.editPromoCode).setText("welcome")
        tap(dialog.findViewById(R.id.buttonActivate))
        // The dialog button only checks the code; activation follows from the separate Activate
        // step.
        tapText("Activate")
        await("activated code") { backend.state.sessions.getValue(AuthManager.get().sessionId).usedPromocodes.contains("WELCOME") }
        await("activation popup") { texts().contains("Promo code activated") }
    }

    @Test
    fun emailFromTheProfileIsSavedThenItsNewsletterTurnedOff() {
        startIndex("79990000001", "secret1")
        openProfile()
        tapText("Электронная почта")
        val dialog = dialog("ProfileEmailDialogFragment")
        // Waits for the saved e-mail to appear in the field before typing over it.
        await("loaded e-mail") { views(dialog).any { it is EditText && it.text.toString() == "user1@example.com" } }
        type(dialog, "new1@example.com")
        dialog.findViewById<android.widget.CompoundButton>(R.id.checkAcceptAds).isChecked = true
        tap(dialog.findViewById(R.id.buttonProceed))
        // Also waits for the dialog fragment to be gone, so the next tapText opens a fresh dialog.
        await("saved e-mail") { household.email == "new1@example.com" && household.acceptSubscription && fragments(index.supportFragmentManager).none { it.tag == "ProfileEmailDialogFragment" } }
        // unticked, the newsletter goes off once its popup is confirmed
        tapText("Электронная почта")
        val again = dialog("ProfileEmailDialogFragment")
        val accept = again.findViewById<android.widget.CompoundButton>(R.id.checkAcceptAds)
        // Waits for the reopened dialog to tick the box from the saved subscription before
        // unticking it.
        await("ticked newsletter") { accept.isChecked }
        accept.isChecked = false
        pressUntilNewsletterPopup(again)
        tapText("Unsubscribe")
        await("newsletter off") { !household.acceptSubscription }
    }

    @Test
    fun newsletterPopupClosesWhenTheScreenIsRecreated() {
        startIndex("79990000001", "secret1")
        // Set directly on the backend, so the dialog loads with the newsletter box ticked.
        household.acceptSubscription = true
        openProfile()
        tapText("Электронная почта")
        val dialog = dialog("ProfileEmailDialogFragment")
        val accept = dialog.findViewById<android.widget.CompoundButton>(R.id.checkAcceptAds)
        await("ticked newsletter") { accept.isChecked }
        accept.isChecked = false
        pressUntilNewsletterPopup(dialog)
        // Destroys and rebuilds IndexActivity; the popup must not come back with the restored
        // fragments.
        controller.recreate()
        await("popup closed") { fragments(index.supportFragmentManager).none { it.tag == "decline_subscription_alert" } }
    }

    @Test
    fun tariffPageCreatedBeforeTheProfileDetailsStaysEmpty() {
        // Guest session: no profile details are loaded before the page is added.
        startIndex()
        // a slider page the system restores before the profile details have loaded
        index.supportFragmentManager.beginTransaction().add(android.R.id.content, TariffPageFragment.newInstance(0)).commitNow()
        // A throw while commitNow builds the page would fail the test earlier; this checks the
        // page did build its view.
        assertTrue(fragments(index.supportFragmentManager).any { it is TariffPageFragment && it.view != null })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun backgroundPlaybackSettingIsSaved() {
        startIndex("79990000001", "secret1")
        openProfile()
        tapText("Фоновое воспроизведение")
        await("setting") { index.findViewById<View>(R.id.always)?.isShown == true }
        tap(index.findViewById(R.id.alwaysContainer))
        tap(index.findViewById(R.id.save))
        // Read straight after the save tap with no wait, so the repository must hold the new mode
        // by then.
        assertEquals(BackgroundPlaybackMode.ALWAYS, index.getKoin().get<MobileSettingsRepository>().backgroundPlaybackMode)
        // reopened, the saved mode is drawn ticked at once, not as a box still animating in from empty
        index.onBackPressed()
        tapText("Фоновое воспроизведение")
        await("setting") { index.findViewById<View>(R.id.always)?.isShown == true }
        val box = index.findViewById<android.widget.CheckBox>(R.id.always)
        // current is the drawable the box draws now; an Animatable there would mean a transition
        // still running.
        assertTrue(box.isChecked && box.buttonDrawable!!.current !is Animatable)
    }

    @Test
    fun manageSubscriptionsListsTheFreeOneAndItsUnsubscribeFormReachesTheStandIn() {
        startIndex("79990000001", "secret1")
        openProfile()
        tapText("Управление подписками")
        await("subscription") { texts().contains("Free to watch") }
        index.findViewById<View>(R.id.toggleSubscription).performClick()
        tapText("Unsubscribe")
        await("unsubscribe form") { roots().flatMap { views(it) }.any { it is RadioButton && it.isShown } }
        // Picks the reason by its label among all shown radio buttons.
        roots().flatMap { views(it) }.first { it is RadioButton && it.text == "Too expensive" }.performClick()
        tapText("Отправить")
        // Each reason is recorded as package id, colon and the chosen label.
        await("answer at the stand-in") { household.unsubscribeReasons == listOf("pkg-free: Too expensive") }
    }

    @Test
    fun notificationSettingIsSaved() {
        startIndex("79990000001", "secret1")
        // Reaches the settings through a link, which opens them in a DialogActivity over the
        // index.
        openLink("profile/manage_notifications", DialogActivity::class.java)
        await("settings") { texts().contains("Offers") }
        // Taps the second toggle; the final check expects it saved as option 0 of group 1.
        tap(roots().flatMap { views(it) }.filterIsInstance<ProfileToggleButton>()[1])
        tapText("Сохранить")
        // The safe calls keep the check false until settings have been saved, so the wait
        // continues meanwhile.
        await("saved setting") { household.notificationSettings?.at("/groups/1/options/0/set")?.asBoolean() == true }
    }

    @Test
    fun personalOfferIsShownThenDeclinedThroughItsPoll() {
        startIndex("79990000001", "secret1")
        openLink("menu/personal_offers/offer-1", DialogActivity::class.java)
        await("offer") { texts().containsAll(listOf("Cinema for less", "No, thanks")) }
        tapText("No, thanks")
        // The decline opens a poll, and this answer completes it.
        tapText("Too expensive")
        await("declined offer") { household.declinedOffers.contains("offer-1") }
    }

    @Test
    fun promoCodeByLinkShowsTheSuccessScreen() {
        startIndex("79990000001", "secret1")
        openLink("promocodes?q=welcome", DialogActivity::class.java)
        tap(dialog("promo_code_input").findViewById(R.id.buttonActivate))
        tapText("Activate")
        await("activation popup") { texts().contains("Promo code activated") }
        // The link-started activity must still be open after activation.
        assertEquals(false, top.isFinishing)
    }

    @Test
    fun offerPurchaseRefusesAWrongSmsCodeThenEndsUnpaid() {
        startIndex("79990000001", "secret1")
        openLink("menu/personal_offers/offer-1", DialogActivity::class.java)
        tapText("Subscribe to Cinema: 299 ₽ for 30 days")
        // The mobile payment entry is recognised by 999 in its text, and tapText is then given
        // that entry's full text.
        await("payment methods") { texts().any { it.contains("999") } }
        tapText(texts().first { it.contains("999") })
        val confirm = dialog("transaction_confirmation")
        type(confirm, "0000")
        tap(confirm.findViewById(R.id.btnConfirm))
        await("wrong code message") { texts().contains("Неверный код подтверждения") }
        // Types over the wrong code in the same confirmation dialog.
        type(confirm, "1234")
        tap(confirm.findViewById(R.id.btnConfirm))
        // single requires exactly one pkg-cinema order to exist once the code has been sent.
        val order = backend.state.orders.values.single { it.packageId == "pkg-cinema" }
        await("declined payment") { texts().contains("Payment declined") }
        // After the declined message, the order read earlier must show the failed status.
        assertEquals("failed", order.status)
    }

    @Test
    fun offerPurchaseFromAnotherNumberReachesItsSmsCode() {
        startIndex("79990000001", "secret1")
        openLink("menu/personal_offers/offer-1", DialogActivity::class.java)
        tapText("Subscribe to Cinema: 299 ₽ for 30 days")
        await("payment methods") { texts().any { it.contains("4111") } }
        // firstNotNullOf takes the first root that holds the add-number button, whether window or
        // dialog.
        tap(roots().firstNotNullOf { it.findViewById<View>(R.id.addMsisdn) })
        await("number form") { roots().any { it.findViewById<View>(R.id.phoneNumber)?.isShown == true } }
        roots().firstNotNullOf { it.findViewById<EditText>(R.id.phoneNumber) }.setText("79990000055")
        tap(roots().firstNotNullOf { it.findViewById<View>(R.id.btnSendCode) })
        await("code screen") { texts().any { it.contains("79990000055") } && texts().contains("Подтвердить") }
        // Sending the code to the other number leaves its order waiting for confirmation.
        assertEquals("awaiting_confirmation", backend.state.orders.values.single { it.msisdn == "79990000055" }.status)
    }

    @Test
    fun promotionsPageListsTheStandInsPromotion() {
        startIndex("79990000001", "secret1")
        openProfile()
        tapText("Акции")
        await("promotion") { texts().contains("Autumn films") }
        // the dialog spans the screen, not the loading screen's toolbar it first held
        assertEquals(index.window.decorView.width, roots().last().width)
        // its page, opened in the dialog, stays there when the screen is recreated (a rotation)
        tapText("Autumn films")
        // The promotion page opens as ProfileDetailedInfoFragment in the index's fragment manager.
        await("promotion page") { fragments(index.supportFragmentManager).any { it is ProfileDetailedInfoFragment } }
        controller.recreate()
        // After recreate, index names the rebuilt activity, so this checks the restored fragment
        // is visible there.
        await("promotion page kept") { fragments(index.supportFragmentManager).any { it is ProfileDetailedInfoFragment && it.isVisible } }
    }
}
