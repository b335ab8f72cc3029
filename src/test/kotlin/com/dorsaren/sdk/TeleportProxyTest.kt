/*
 * Runs the SDK against a local backend under Robolectric and fetches every rewritten URL over real
 * HTTP. Each test builds a fresh SDK through proxied, which returns the localhost URL to play. It
 * then follows manifests, playlists and segments with get, which fails on any code other than 200,
 * and tearDown releases the SDK. The tests check that HLS and DASH links point at the local port,
 * that keys and unknown paths go to the origin, that segments still load when the buffer is full,
 * and that a URL that is not a manifest is refused.
 */
package com.dorsaren.sdk

import android.app.Application
import android.net.Uri
import android.os.Looper
import com.dorsaren.sdk.configuration.Configuration
import com.dorsaren.sdk.interfaces.BufferSizeGetter
import com.dorsaren.sdk.webview.WebViewEngine
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TeleportProxyTest {
    private val http = OkHttpClient()
    private lateinit var sdk: TeleportSDK

    /** One stand-in for the whole run, as the other tests keep it: start returns the running one. */
    private val backend = BackendStandIn.start(BackendStandIn.DEFAULT_PORT)

    @After
    fun tearDown() {
        if (::sdk.isInitialized) sdk.release()
    }

    /**
     * The URL is the assertion message, so a failure names the request. use closes the response
     * once its bytes are read.
     */
    private fun get(url: String) = http.newCall(Request.Builder().url(url).build()).execute().use {
        assertEquals(url, 200, it.code())
        it.body()!!.bytes()
    }

    private fun proxied(path: String, config: Configuration = Configuration()): Uri {
        sdk = TeleportSDK(RuntimeEnvironment.getApplication(), "key", config)
        return sdk.getChangedManifestUrl(Uri.parse(backend.base + path))
    }

    /** Lines of a playlist that name a URI (not tags). */
    private fun uris(body: ByteArray) = String(body).lines().filter { it.isNotBlank() && !it.startsWith("#") }

    @Test
    fun hlsPlaylistsAndSegmentComeThroughTheLocalProxy() {
        val master = proxied("/media/ch-1/clear/master.m3u8")
        assertEquals("localhost", master.host)
        // The proxy listens on its own port, so a URL on the backend's port would mean it was not
        // rewritten.
        assertTrue(master.port != backend.port)
        val proxy = "http://localhost:${master.port}/"

        val variants = uris(get(master.toString()))
        assertEquals(2, variants.size)
        assertTrue(variants.toString(), variants.all { it.startsWith(proxy) && it.endsWith("/index.m3u8") })
        val segments = uris(get(variants[0]))
        assertTrue(segments.toString(), segments.isNotEmpty() && segments.all { it.startsWith(proxy) && it.endsWith(".ts") })
        val ts = get(segments.last())
        assertTrue(ts.isNotEmpty() && ts[0] == 0x47.toByte())
    }

    @Test
    fun dashManifestIsPointedAtTheProxyAndItsTemplateSegmentsLoad() {
        val mpd = proxied("/media/ch-1/manifest.mpd")
        val body = String(get(mpd.toString()))
        val proxy = "http://localhost:${mpd.port}"
        // The escaped dollar signs keep $Number$ literal: the proxy must rewrite the template's
        // base and leave the placeholder for the player.
        assertTrue(body, body.contains("media=\"$proxy/media/ch-1/dash/seg\$Number\$.ts\""))
        assertTrue(!body.contains(backend.base))
        assertTrue(get("$proxy/media/ch-1/dash/seg0.ts").isNotEmpty())
    }

    @Test
    fun keysStayOnTheOriginAndUnknownPathsAreForwardedThere() {
        val master = proxied("/media/ch-1/aes/master.m3u8")
        val variant = String(get(uris(get(master.toString()))[0]))
        assertTrue(variant, variant.contains("URI=\"${backend.base}/media/key\""))
        // a path the playlists never named goes to the manifest's host as it is
        assertEquals("stand-in-aes-key", String(get("http://localhost:${master.port}/media/key")))
        // a playlist the origin doesn't serve comes back as a failure, not as a playlist
        assertEquals(500, http.newCall(Request.Builder().url("http://localhost:${master.port}/media/gone.m3u8").build()).execute().use { it.code() })
    }

    @Test
    fun aFullBufferSendsSegmentsToTheEngineWhichFallsBackToTheCdn() {
        // A reported buffer of 30 is above the bypass size of 5, which is the case the test name
        // calls full.
        val config = Configuration().apply { bypassBufferSize = 5f }
        val master = proxied("/media/ch-1/clear/master.m3u8", config)
        sdk.setBufferSizeGetter(object : BufferSizeGetter {
            override fun getBufferSize() = 30f
            override fun looper() = null
        })
        val segment = uris(get(uris(get(master.toString()))[0])).last()
        // the engine's script never starts under the JVM: the segment still arrives, from the CDN
        assertTrue(get(segment).isNotEmpty())
        // Runs the JavaScript calls posted to the main looper, so the WebView shadow records the
        // last one.
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf((sdk.engine as WebViewEngine).webView).lastEvaluatedJavascript
        assertTrue(asked, asked.contains("checkTeleportInitialized"))
        assertTrue(sdk.engine.pendingRequests.isEmpty())
    }

    @Test(expected = IllegalArgumentException::class)
    fun aUrlThatIsNeitherHlsNorDashIsRefused() {
        proxied("/media/ch-1/clear/seg1.ts")
    }
}
