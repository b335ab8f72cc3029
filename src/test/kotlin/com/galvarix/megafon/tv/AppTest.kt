package com.galvarix.megafon.tv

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
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient
import com.galvarix.megafon.tv.utils.FavoritesSyncHelper
import org.junit.After
import org.junit.BeforeClass
import org.koin.core.context.stopKoin
import stubs.backend.BackendStandIn

/**
 * A test through the app's own start-up: the manifest's Application (MegaTVApp) against the backend stand-in.
 * Each test gets a fresh app, so the app's singletons of the previous one are dropped after it.
 */
abstract class AppTest {
    val backend: BackendStandIn get() = BackendStandIn.get()

    @After
    fun dropApp() {
        stopKoin()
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
        com.squareup.picasso.Picasso::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // Retrofit picks its platform by this name: as on a device, call results land on the main looper
            System.setProperty("java.vm.name", "Dalvik")
            BackendStandIn.start(BackendStandIn.DEFAULT_PORT) // one for the whole run: start returns the running one
        }
    }
}
