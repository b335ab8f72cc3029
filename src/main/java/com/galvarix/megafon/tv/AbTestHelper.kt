/*
 * Reads A/B test groups and player tuning values from the shared Firebase Remote Config instance.
 * The initialize method either resets the config or fetches and activates it, then invokes a
 * stored callback. The test checks compare a remote string with a fixed group value. The player
 * settings drop non-positive numbers to null. The onboarding getter also records a user property
 * through the injected analytics, and buildDebugInfo joins every check and setting into one text.
 * The callback lives in a field, so clearRemoteConfigActivateListener can drop it before an async
 * step completes.
 */
package com.galvarix.megafon.tv

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.galvarix.megafon.tv.analytics.AbTestCore
import com.galvarix.megafon.tv.analytics.FirebaseAnalyticsCore
import org.koin.core.KoinComponent
import org.koin.core.inject
import timber.log.Timber

class AbTestHelper : AbTestCore, KoinComponent {

    /**
     * Injected lazily through Koin and used only by isOnboardingV2Enabled to set a user property.
     */
    private val firebaseAnalytics: FirebaseAnalyticsCore by inject()
    private val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Held in a field rather than captured, because the completion listeners read it when they
     * run, so clearing it first stops a late invocation.
     */
    private var onRemoteConfigInitialized: (() -> Unit)? = null

    /**
     * Builds a fresh map on each read, turning every key's value into its string form.
     */
    override val allABTestsValues: Map<String, String> get() =
            remoteConfig.all.mapValues { (_, value) -> value.asString() }

    /**
     * Тест блокировки приложения авторизацией.
     */
    fun isProtoLockAuthScreenTestActive(): Boolean {
        // Active only when the remote value equals the group string exactly, so any other or
        // unknown value counts as not in the test.
        return LOCK_APP_AUTH_TEST_GROUP == remoteConfig.getString(FB_LOCK_APP_AUTH_TEST)
    }

    /**
     * Тест дизайна персонального предложения.
     */
    fun isProtoDesignPersonalOfferTestActive(): Boolean {
        return DESIGN_PERSONAL_OFFER_BANNER_GROUP == remoteConfig.getString(FB_DESIGN_PERSONAL_OFFER_BANNER_TEST)
    }

    /**
     * Тест появления кнопки входа через Mobile ID.
     */
    fun isMobileIdButtonTestActive(): Boolean {
        return MOBILEID_GROUP == remoteConfig.getString(FB_MOBILEID_TEST)
    }

    /**
     * This getter has a side effect on every read with a non-empty value. For the value
     * onboarding_testing it sets the property test_onboarding_test, and for any other non-empty
     * value it sets test_onboarding_contrl. Both get the value test_group_onboarding.
     */
    override val isOnboardingV2Enabled: Boolean get() {
        val onboardingTest = remoteConfig.getString(FB_ONBOARDING_TEST)
        val isEnabled = ONBOARDING_V2 == onboardingTest
        if (onboardingTest.isNotEmpty()) {
            val paramName = if (isEnabled) {
                "test_$FB_ONBOARDING_TEST"
            } else {
                "test_onboarding_contrl"
            }
            firebaseAnalytics.setUserProperty(paramName, TEST_GROUP_ONBOARDING)
        }
        return isEnabled
    }

    fun getStoriesTestValue(): String = remoteConfig.getString(FB_STORIES_TEST)

    /**
     * When [FB_STORIES_TEST_DEFAULT_SOUND] is false stories audio is muted by default.
     */
    fun isStoriesDefaultMuted() = !remoteConfig.getBoolean(FB_STORIES_TEST_DEFAULT_SOUND)

    fun isStoriesRewindWithoutScore() = SCORE_WITHOUT_REWIND == getStoriesTestValue()

    fun isStoriesRewindWithScore() = SCORE_WITH_REWIND == getStoriesTestValue()

    fun isStoriesWithoutBanner() = STORIES_WITHOUT_BANNER == getStoriesTestValue()

    fun isStoriesLikeNotNext() = "b_like_not_next" == getStoriesTestValue()

    /**
     * True only when the stories value matches one of the four known variants, so an unknown
     * variant reads as inactive.
     */
    fun isStoriesTestActive() = isStoriesRewindWithoutScore() ||
            isStoriesRewindWithScore() || isStoriesWithoutBanner() || isStoriesLikeNotNext()

    /**
     * Zero or negative values become null, and for example 8000 becomes the Int 8000. Longs beyond
     * the Int range wrap when converted by toInt.
     */
    override val exoChunkConnectTimeoutMs get() =
            remoteConfig.getLong(FB_EXO_CHUNK_CONNECT_TIMEOUT_MS)
                    .takeIf { it > 0 }?.toInt()

    override val exoChunkReadTimeoutMs get() =
            remoteConfig.getLong(FB_EXO_CHUNK_READ_TIMEOUT_MS)
                    .takeIf { it > 0 }?.toInt()

    override val exoSourceErrorRestartMaxCount get() =
            remoteConfig.getLong(FB_EXO_SOURCE_ERROR_RESTART_MAX_COUNT)
                    .takeIf { it > 0 }?.toInt()

    /**
     * Unlike the timeouts and counts converted with toInt, this stays a Long.
     */
    override val exoSourceErrorRestartTimeoutMs get() =
            remoteConfig.getLong(FB_EXO_SOURCE_ERROR_RESTART_TIMEOUT_MS)
                    .takeIf { it > 0 }

    override val exoRendererErrorRestartMaxCount get() =
            remoteConfig.getLong(FB_EXO_RENDERER_ERROR_RESTART_MAX_COUNT)
                    .takeIf { it > 0 }?.toInt()

    override val exoRendererErrorRestartTimeoutMs get() =
            remoteConfig.getLong(FB_EXO_RENDERER_ERROR_RESTART_TIMEOUT_MS)
                    .takeIf { it > 0 }

    override val exoDetachSurfaceTimeoutMs get() =
            remoteConfig.getLong(FB_EXO_DETACH_SURFACE_TIMEOUT_MS)
                    .takeIf { it > 0 }

    fun getExoStartupExceptionThresholdMs() =
            remoteConfig.getLong(FB_EXO_STARTUP_EXCEPTION_THRESHOLD_MS)
                    .takeIf { it > 0 }

    /**
     * Replaces any earlier callback. Completion is asynchronous, so the callback runs later and
     * only if every step succeeds.
     */
    fun initialize(onRemoteConfigInitialized: (() -> Unit)? = null) {
        this.onRemoteConfigInitialized = onRemoteConfigInitialized

        // With tests disabled, nothing is fetched. The config returns to its defaults, and the
        // callback fires once the reset succeeds.
        if (Settings.get().isDisableAbTests()) {
            remoteConfig
                .reset()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        this.onRemoteConfigInitialized?.invoke()
                    }
                }
        } else {
            // The cache expiration is in seconds. Release builds reuse fetched values for 43200 s
            // (12 hours), while other builds fetch fresh every time.
            val fetchTimeout = if (AppInstance.getApp().isReleaseBuild()) 43200L else 0L
            remoteConfig
                .fetch(fetchTimeout)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Timber.d("[initRemoteConfig] fetch succeeded")
                        // Fetched values take effect only after activation. A failed fetch or a
                        // failed activation leaves the callback uncalled.
                        remoteConfig.activate().addOnCompleteListener {
                            if (it.isSuccessful) {
                                this.onRemoteConfigInitialized?.invoke()
                            }
                        }
                    } else {
                        Timber.d("[initRemoteConfig] fetch failed")
                    }
                }
        }
    }

    /**
     * Clears only the callback, so any fetch or activation already in flight still finishes.
     */
    fun clearRemoteConfigActivateListener() {
        onRemoteConfigInitialized = null
    }

    fun buildDebugInfo(): String {
        val info = StringBuilder()

        // Built apart from the test list, so it is always appended whether or not any test is
        // active.
        val settingsInfo = "- у сторисов включен звук по дефолту: ${!isStoriesDefaultMuted()};" +
                "\n- exoplayer chunk connect timeout: ${exoChunkConnectTimeoutMs};" +
                "\n- exoplayer chunk read timeout: ${exoChunkReadTimeoutMs};" +
                "\n- exoplayer source error restart max count: ${exoSourceErrorRestartMaxCount};" +
                "\n- exoplayer source error restart timeout: ${exoSourceErrorRestartTimeoutMs};" +
                "\n- exoplayer renderer error restart max count: ${exoRendererErrorRestartMaxCount};" +
                "\n- exoplayer renderer error restart timeout: ${exoRendererErrorRestartTimeoutMs};" +
                "\n- exoplayer detach surface timeout: ${exoDetachSurfaceTimeoutMs};" +
                "\n- exoplayer startup exception threshold: ${getExoStartupExceptionThresholdMs()};"

        if (isProtoDesignPersonalOfferTestActive()) {
            info.append("\n- Редизайн плашки персонального предложения;")
        }

        if (isProtoLockAuthScreenTestActive()) {
            info.append("\n- Блокировка приложения авторизацией;")
        }

        if (isMobileIdButtonTestActive()) {
            info.append("\n- Кнопка входа Mobile ID;")
        }

        // Reading this property here also sets the onboarding user property as a side effect.
        if (isOnboardingV2Enabled) {
            info.append("\n- онбординг v2;")
        }

        if (isStoriesTestActive()) {
            info.append("\n- сторисы: ${getStoriesTestValue()};")
        }

        // The builder is empty only when no test matched. The header is inserted at index 0 so it
        // comes before the lines already appended.
        if (info.isNotEmpty()) {
            info.insert(0, "\n\nДействующие А/В тесты:")
        } else {
            info.append("\n\nНет действующих А/В тестов")
        }

        return info.append("\n\n").append(settingsInfo).toString()
    }

    companion object {
        /**
         * The FB_ constants are Remote Config keys; the constants after them are the values
         * compared against those keys.
         */
        private const val FB_LOCK_APP_AUTH_TEST = "registration_wall"
        private const val FB_DESIGN_PERSONAL_OFFER_BANNER_TEST = "personal_offer_design"
        private const val FB_MOBILEID_TEST = "mobileid_groups"
        private const val FB_ONBOARDING_TEST = "onboarding_test"
        private const val FB_STORIES_TEST = "stories_ab"
        private const val FB_STORIES_TEST_DEFAULT_SOUND = "stories_default_sound"
        private const val FB_EXO_CHUNK_CONNECT_TIMEOUT_MS = "exo_chunk_connect_timeout_ms"
        private const val FB_EXO_CHUNK_READ_TIMEOUT_MS = "exo_chunk_read_timeout_ms"
        private const val FB_EXO_SOURCE_ERROR_RESTART_MAX_COUNT = "exo_source_error_restart_max_count"
        private const val FB_EXO_SOURCE_ERROR_RESTART_TIMEOUT_MS = "exo_source_error_restart_timeout_ms"
        private const val FB_EXO_RENDERER_ERROR_RESTART_MAX_COUNT = "exo_renderer_error_restart_max_count"
        private const val FB_EXO_RENDERER_ERROR_RESTART_TIMEOUT_MS = "exo_renderer_error_restart_timeout_ms"
        private const val FB_EXO_DETACH_SURFACE_TIMEOUT_MS = "exo_detach_surface_timeout_ms"
        private const val FB_EXO_STARTUP_EXCEPTION_THRESHOLD_MS = "exo_startup_exception_threshold_ms"

        private const val LOCK_APP_AUTH_TEST_GROUP = "test_registration_wall"
        private const val DESIGN_PERSONAL_OFFER_BANNER_GROUP = "test_personal_offer_design"
        private const val ONBOARDING_V2 = "onboarding_testing"
        private const val TEST_GROUP_ONBOARDING = "test_group_onboarding"
        private const val SCORE_WITHOUT_REWIND = "score_without_rewind"
        private const val SCORE_WITH_REWIND = "score_with_rewind"
        private const val STORIES_WITHOUT_BANNER = "stories_without_banner"
        /**
         * Mobile ID membership is matched against this short literal value.
         */
        private const val MOBILEID_GROUP = "test"
    }
}
