/*
 * Checks how the app reads API errors and keeps its session: BmpApiErrorHandler turns a real 401
 * from the backend and a non-JSON 503 into error codes, and AuthManager takes the SessionID cookie
 * from responses and reloads it after restart clears its singletons.
 */
package com.galvarix.megafon.tv.rest

import com.galvarix.megafon.tv.Settings
import com.galvarix.megafon.tv.TestApp
import com.galvarix.megafon.tv.model.data_manager.AuthManager
import com.galvarix.megafon.tv.rest.bmp.BmpApiErrorHandler
import com.galvarix.megafon.tv.rest.bmp.BmpRestClient
import okhttp3.Headers
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import stubs.backend.BackendStandIn

/** How the app reads API errors and keeps its session. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class ApiRulesTest {

    @Test
    fun errorsKeepTheServersCodeOrFallBackToTheHttpStatus() {
        // No session exists yet, so the profile call goes out without a cookie and the backend
        // answers 401.
        BackendStandIn.start(BackendStandIn.DEFAULT_PORT)
        assertFalse(AuthManager.get().hasSession())
        val noSession = BmpRestClient.getApi().getProfile().execute()
        val readable = BmpApiErrorHandler.getErrorFromResponse(noSession)
        assertEquals(401001, readable.code)
        assertEquals(401, readable.errorClass)

        // An HTML body carries no readable error, so the code comes from the HTTP status: 503
        // gives 503001.
        val html = Response.error<Any>(503, ResponseBody.create(null, "<html>busy</html>"))
        assertEquals(503001, BmpApiErrorHandler.getErrorFromResponse(html).code)
    }

    @Test
    fun sessionCookieIsTakenFromResponsesAndKeptAcrossRestarts() {
        // Two SessionID cookies arrive in one response; the later, s2, is kept, without its Path
        // attribute, and the lang cookie is ignored.
        val cookies = Headers.of("Set-Cookie", "lang=ru", "Set-Cookie", "SessionID=s1; Path=/",
            "Set-Cookie", "SessionID=s2; Path=/")
        AuthManager.get().onAuthResponseSuccess(Response.success(Unit, cookies))
        assertEquals("SessionID=s2", AuthManager.get().sessionIdCookie)
        restart()
        // After the restart the id is the bare value s2, without the cookie name.
        assertEquals("s2", AuthManager.get().sessionId)

        // a session that an older version stored as a cookie string
        Settings.get().setPreference("auth_session_id", null)
            .setPreference("auth_session_id_cookie", "SessionID=old; Path=/").commit(false)
        // Only the cookie preference is set, and after the restart it yields SessionID=old, again
        // without Path.
        restart()
        assertEquals("SessionID=old", AuthManager.get().sessionIdCookie)
    }

    /**
     * Clearing both singletons makes the next get() build new instances, so values come back only
     * from what was stored.
     */
    private fun restart() {
        Settings.sInstance = null
        AuthManager.sInstance = null
    }
}
