/*
 * Tests three extension helpers: mapBody on a Single of a Retrofit Response, getSubsPriceString
 * under Russian resources, and the toPx and toDp conversions at xhdpi density.
 */
package com.galvarix.megafon.tv.refactored.extension

import com.galvarix.megafon.tv.TestApp
import com.galvarix.megafon.tv.refactored.domain.exception.BmpApiException
import com.galvarix.megafon.tv.refactored.extension.model.getSubsPriceString
import io.reactivex.Single
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ExtensionRulesTest {

    @Test
    fun aFailedResponseBecomesAnApiError() {
        // A successful response yields its body unchanged.
        Single.just(Response.success("body")).mapBody().test().assertValue("body")
        // An error body in JSON must be parsed into the BmpApiException's bmpApiError, so that its
        // code 404001 can be read from the error.
        val error = ResponseBody.create(MediaType.parse("application/json"), """{"code":404001,"message":"Not found"}""")
        Single.just(Response.error<String>(404, error)).mapBody().test()
            .assertError { it is BmpApiException && it.bmpApiError!!.code == 404001 }
    }

    @Test
    @Config(qualifiers = "ru")
    fun subscriptionPriceNamesItsIntervalAndNeedsAPriceAndAnInterval() {
        // The "ru" qualifier selects Russian strings; the wording changes with the interval, as
        // the 30-day and 1-day cases show.
        assertEquals("299 ₽ за 30 дней", getSubsPriceString(299, 30))
        assertEquals("15 ₽ в 1 день", getSubsPriceString(15, 1))
        // A zero price or a zero interval gives null instead of a string.
        assertNull(getSubsPriceString(0, 30))
        assertNull(getSubsPriceString(299, 0))
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun toPxTurnsDpIntoPixelsAndToDpTurnsThemBack() {
        // xhdpi has density 2: 3 dp becomes 6 px, and 3 px becomes 1.5 dp, which comes out as 1.
        assertEquals(6, 3.toPx)
        assertEquals(1, 3.toDp)
    }
}
