/*
 * Exercises DrmInteractor's choice of DRM mode over a DrmRepository backed by shared preferences,
 * with trampoline schedulers on both threads so each call finishes before it returns. One test
 * walks the order of precedence between a mode being tried, an override, the recommended mode and
 * the first supported mode. The other asks getNextTryingDrm for a mode, marks it tried, and
 * repeats until null shows that no untried mode is left.
 */
package com.galvarix.megafon.tv.domain

import android.content.Context
import com.galvarix.megafon.tv.TestApp
import com.galvarix.megafon.tv.data.DrmRepository
import com.galvarix.megafon.tv.model.entity.content.playback.DrmMode
import com.galvarix.megafon.tv.model.entity.content.playback.DrmType
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class DrmChoiceTest {
    /**
     * l1 and l3 differ only in DrmMode's flag; on this device supportedDrmModes holds l3 but not
     * l1.
     */
    private val l1 = DrmMode(DrmType.Widevine, false)
    private val l3 = DrmMode(DrmType.Widevine, true)
    private val aes = DrmMode(DrmType.AES128, false)

    // the emulated device has no hardware Widevine, so L3 and AES128 are supported, in that order
    private val repository = DrmRepository(
        BmpRestClient.getApi(),
        RuntimeEnvironment.getApplication().getSharedPreferences("drm", Context.MODE_PRIVATE))
    /**
     * Schedulers.trampoline() runs work at once on the calling thread, so the assertions see each
     * result without waiting.
     */
    private val interactor = DrmInteractor(repository, ExecutionThread { Schedulers.trampoline() }, PostExecutionThread { Schedulers.trampoline() })

    @Test
    fun choiceGoesTriedThenOverrideThenRecommendedThenFirstSupported() {
        assertEquals(listOf(l3, aes), interactor.supportedDrmModes)
        // Before recommendedDrm is set, the recommended mode is not among the supported ones, so
        // getDrm falls through to l3, the first entry of supportedDrmModes.
        assertEquals("unsupported recommended L1 falls to the first supported", l3, interactor.getDrm())
        repository.recommendedDrm = aes
        interactor.overrideDrm(l3)
        interactor.tryDrm(aes)
        // With aes recommended, l3 overridden and aes tried, the result is aes: a supported mode
        // being tried outranks the override.
        assertEquals(aes, interactor.getDrm())
        interactor.tryDrm(l1)
        // l1 is being tried but is unsupported, so it is skipped and the override l3 wins, even
        // over the recommended aes.
        assertEquals("an unsupported mode being tried gives way to the override", l3, interactor.getDrm())
    }

    @Test
    fun nextDrmCyclesUntilEveryModeWasTried() {
        // With nothing tried yet, aes is offered first, ahead of l3.
        assertEquals(aes, interactor.getNextTryingDrm())
        interactor.tryDrm(aes)
        assertEquals(l3, interactor.getNextTryingDrm())
        interactor.tryDrm(l3)
        // Both supported modes are now tried, so null means there is no mode left to try.
        assertNull(interactor.getNextTryingDrm())
    }
}
