package com.galvarix.megafon.tv

import com.galvarix.megafon.tv.analytics.ActionContext
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.analytics.YmetricaHelper
import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.model.data_manager.DeviceTrafficChecker
import com.galvarix.megafon.tv.model.data_manager.MetadataManager
import com.galvarix.megafon.tv.model.data_manager.NotificationsManager
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager
import com.galvarix.megafon.tv.model.data_manager.PromotionsManager
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.datasource.BmpRepository
import com.galvarix.megafon.tv.model.entity.content.ContentKind
import com.galvarix.megafon.tv.refactored.ui.details.ContentDetailsActivity
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.rest.bmp.BmpApiError
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient
import com.galvarix.megafon.tv.rest.bmp.SocketServer
import com.galvarix.megafon.tv.settings.OneShotEvent
import com.galvarix.megafon.tv.utils.FavoritesSyncHelper
import com.squareup.picasso.Picasso
import io.socket.client.Socket
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import stubs.backend.BackendStandIn

/**
 * A test through the app's own start-up: the manifest's Application (MegaTVApp) against the backend stand-in.
 * Each test gets a fresh app and stand-in, so the app's singletons of the previous one are dropped after it.
 */
abstract class AppTest {
    val backend: BackendStandIn get() = BackendStandIn.get()

    /** A stand-in with its data as loaded: no session, order or profile of an earlier test. */
    @Before
    fun freshBackend() {
        BackendStandIn.stop()
        BackendStandIn.start(BackendStandIn.DEFAULT_PORT)
    }

    /** A guest session, as the splash leaves it on a device without Play Services (this host). */
    fun startAsGuest() {
        OneShotEvent.GoogleServicesDisabled.setOccurred()
        val auth = AuthManager.get()
        auth.createGuestSession()
        runUntil { !auth.mRegisterGuestRequest.hasProcessingCall() }
    }

    /** A guest session, then the index screen. */
    fun startIndexAsGuest(): IndexActivity {
        startAsGuest()
        return Robolectric.buildActivity(IndexActivity::class.java).setup().get()
    }

    /** Opens the card of [id] as the catalog tiles do. */
    fun openCard(id: String, kind: ContentKind): ActivityController<ContentDetailsActivity> = Robolectric.buildActivity(ContentDetailsActivity::class.java,
        ContentDetailsActivity.buildIntent(RuntimeEnvironment.getApplication(), id, kind, ActionContext.fromDeepLink())).setup()

    /** From a guest session, signs in with a number and password as the login dialog does. */
    fun signIn(msisdn: String, password: String) {
        var signedIn = false
        AuthManager.get().loginMsisdn(msisdn, password, object : AuthManager.LoginCallbacks {
            override fun onLoggedIn() { signedIn = true }
            override fun processLoginError(e: BmpApiError?) = false
        })
        runUntil { signedIn }
    }

    @After
    fun dropApp() {
        // calls still under way end now: their answers are posted to this test's main looper, which is reset
        // after it, instead of landing in the next test against a fresh stand-in that knows no session of theirs
        // (and so are calls the app's background timers start within a quiet second after it)
        val calls = BmpRestClient.getOkHttpClient().dispatcher()
        val end = System.currentTimeMillis() + 5_000
        var quietSince = 0L
        while (System.currentTimeMillis() < end && (quietSince == 0L || System.currentTimeMillis() - quietSince < 1_000)) {
            if (calls.runningCallsCount() + calls.queuedCallsCount() > 0 || quietSince == 0L) { calls.cancelAll(); quietSince = System.currentTimeMillis() }
            Thread.sleep(10)
        }
        stopKoin()
        // the bus is static too: the next app's events would reach this test's subscribers (the view models of an
        // activity left open reload, and their tiles ask the next app's MetadataManager for GET info before its session)
        EventBusProvider.sBus = null
        // and so is the service locator, with the first app's MetadataManager, PromotionsManager and SocketServer: the
        // next app makes its own, as a new process does, and this one's socket closes
        (ServiceLocator.INSTANCE_HOLDER.instance as ServiceLocator.DefaultServiceLocator?)?.socketServer?.let {
            (SocketServer::class.java.getDeclaredField("socket").apply { isAccessible = true }.get(it) as Socket?)?.close()
        }
        ServiceLocator.INSTANCE_HOLDER.instance = null
        Settings.sInstance = null
        AuthManager.sInstance = null
        UserProfileManager.sInstance = null
        DeviceTrafficChecker.sInstance = null
        MetadataManager.sInstance = null
        NotificationsManager.sInstance = null
        ParentalControlManager.sInstance = null
        PromotionsManager.sInstance = null
        FavoritesSyncHelper.sInstance = null
        GAHelper.sInstance = null
        YmetricaHelper.sInstance = null
        BmpRepository.sInstance = null
        BmpRestClient.recreate()
        // the app sets it once per start and refuses a second one
        Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // the port too: a test of another graphics mode runs in its own sandbox, with its own stand-in
        BackendStandIn.stop()
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Retrofit picks its platform by this name: as on a device, call results land on the main looper
            System.setProperty("java.vm.name", "Dalvik")
        }
    }
}
