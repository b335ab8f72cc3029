/*
 * Exposes A/B test results to the app: a raw map of every test value, an onboarding flag, and
 * optional player timeouts and restart limits.
 */
package com.galvarix.megafon.tv.analytics

interface AbTestCore {
    val allABTestsValues: Map<String, String>
    val isOnboardingV2Enabled: Boolean

    // player
    val exoChunkReadTimeoutMs: Int?
    val exoChunkConnectTimeoutMs: Int?
    val exoSourceErrorRestartTimeoutMs: Long?
    val exoRendererErrorRestartTimeoutMs: Long?
    val exoSourceErrorRestartMaxCount: Int?
    val exoRendererErrorRestartMaxCount: Int?
    val exoDetachSurfaceTimeoutMs: Long?
}
