/*
 * Chooses which DRM mode playback and downloads use, and manages automatic fallback between modes.
 * Persistent choices live in DrmRepository, while short-lived trial state lives in this object.
 * getDrm picks a mode by priority: the mode under trial, then the override, then the
 * recommendation, then the first supported mode. getNextTryingDrm and tryDrm step through the
 * supported modes, and a time window decides when a full round of trials is used up. setupDrm
 * clears or restores the override and refreshes the remote device config, and reportSuccessSession
 * feeds the success counters that setupDrm reads.
 */
package com.galvarix.megafon.tv.domain

import com.galvarix.megafon.tv.data.DrmRepository
import com.galvarix.megafon.tv.model.entity.content.playback.DrmMode
import com.galvarix.megafon.tv.model.entity.content.playback.DrmType
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.interactor.common.BaseInteractor
import com.galvarix.megafon.tv.utils.AppUtils
import io.reactivex.disposables.Disposable
import org.joda.time.Duration
import timber.log.Timber

class DrmInteractor(private val drmRepository: DrmRepository, executionThread: ExecutionThread, postExecutionThread: PostExecutionThread) : BaseInteractor(executionThread, postExecutionThread) {

    val recommendedDrm: DrmMode
        get() = drmRepository.recommendedDrm

    val overriddenDrm: DrmMode?
        get() = drmRepository.overriddenDrm

    val supportedDrmModes: List<DrmMode>
        get() = drmRepository.getSupportedDrmModes()

    /**
     * Kept so updateConfig can dispose an in-flight request before starting a new one; setupDrm
     * also checks it.
     */
    private var configSubs: Disposable? = null
    /**
     * -1 means no config request has succeeded yet; it is set only in the success callback.
     */
    private var lastConfigUpdateTs: Long = -1
    /**
     * Modes tried in the current round; tryDrm clears it when a new round starts.
     */
    private var triedDrmModes: MutableSet<DrmMode> = mutableSetOf()
    /**
     * drm который пробуем в данный момент
     */
    var tryingDrm: DrmMode? = null
        private set
    /**
     * Time of the last switch to a new trial mode; 0 makes the window check in getNextTryingDrm
     * fail.
     */
    private var lastDrmTryTs: Long = 0

    fun getNextTryingDrm(): DrmMode? {
        val supportedDrmModes = supportedDrmModes
        // Returns null only when every supported mode was tried and the last try is still inside
        // the delay window; once the window passes, cycling resumes.
        if (triedDrmModes.containsAll(supportedDrmModes) && System.currentTimeMillis() - lastDrmTryTs <= TRY_NEXT_DRM_DELAY_MS) {
            return null
        }
        // getDrm falls back to the first supported mode, so the index is normally found; the elvis
        // below binds to the else branch, so a missing index also yields the first mode.
        val currentDrmIndex = supportedDrmModes.withIndex().find { it.value == getDrm() }?.index
        // Wraps around: with three supported modes and the current one at index 2, (2 + 1) % 3 = 0
        // picks the first.
        return if (currentDrmIndex != null) supportedDrmModes[(currentDrmIndex + 1) % supportedDrmModes.size] else null
            ?: supportedDrmModes[0]
    }
    /**
     * drm который выбрали
     * логика выбора: если есть пробуем - берем его
     * если есть оверрайд - берем его
     * если есть рекомендованная => ее
     * иначе - первый из поддерживаемых
     *
     * @param isTrailer флаг трейлера, для него всегда будет виджет l1
     */
    fun getDrm(isTrailer: Boolean = false): DrmMode {
        if (isTrailer) {
            return DrmMode(DrmType.Widevine, isSoftware = false)
        }
        val supportedDrmModes = supportedDrmModes
        // A candidate is skipped unless it is supported; the final fallback needs a non-empty
        // list, since indexing [0] on an empty list throws.
        return tryingDrm?.takeIf { supportedDrmModes.contains(it) }
            ?: overriddenDrm?.takeIf { supportedDrmModes.contains(it) }
            ?: recommendedDrm.takeIf { supportedDrmModes.contains(it) }
            ?: supportedDrmModes[0]
    }
    /**
     * drm для скачивания
     */
    fun getDrmForDownload(): DrmMode {
        val supportedDrmModes = supportedDrmModes

        var drmMode = tryingDrm?.takeIf { supportedDrmModes.contains(it) }
            ?: overriddenDrm?.takeIf { supportedDrmModes.contains(it) }
            ?: recommendedDrm.takeIf { supportedDrmModes.contains(it) }
        // вместо AES128 берем Widevine L3, если он поддерживается
        if (drmMode?.drm == DrmType.AES128) {
            // Becomes null when Widevine software isn't supported, which drops to the first
            // supported mode below.
            drmMode = supportedDrmModes.find { it == DrmMode(DrmType.Widevine, isSoftware = true) }
        }
        return drmMode ?: supportedDrmModes[0]
    }
    /**
     * переключиться на drm для пробы
     */
    fun tryDrm(drm: DrmMode) {
        Timber.d("Try drm: $drm")
        // A new mode opens or extends a round; if more than the delay has passed since the
        // previous try, the old round is forgotten first.
        if (drm != tryingDrm) {
            val ts = System.currentTimeMillis()
            if (ts - lastDrmTryTs > TRY_NEXT_DRM_DELAY_MS) {
                triedDrmModes.clear()
            }
            lastDrmTryTs = ts
            triedDrmModes += drm
        } else {
            // Trying the same mode again resets the round, so getNextTryingDrm will not report the
            // modes as used up.
            lastDrmTryTs = 0
            triedDrmModes.clear()
        }
        tryingDrm = drm
    }
    /**
     * переопределение drm
     */
    fun overrideDrm(drm: DrmMode?) {
        Timber.d("Override drm: $drm")
        drmRepository.overriddenDrm = drm
        // Cleared so getDrm resolves to the new override instead of a mode still under trial.
        tryingDrm = null
    }

    fun reportSuccessSession(drm: DrmMode) {
        // The counters stop at 3, the threshold setupDrm checks before switching back from AES128.
        if (drm == DrmMode(DrmType.Widevine, isSoftware = false)) {
            if (drmRepository.widevineL1SuccessSessionsCount < 3) {
                drmRepository.widevineL1SuccessSessionsCount++
            }
        } else if (drm == DrmMode(DrmType.Widevine, isSoftware = true)) {
            if (drmRepository.widevineL3SuccessSessionsCount < 3) {
                drmRepository.widevineL3SuccessSessionsCount++
            }
        }
    }
    /**
     * настройка drm
     */
    fun setupDrm() {
        // однократный сброс оверрайда
        val shouldResetDrmOnce = drmRepository.shouldResetDrmOnce
        if (shouldResetDrmOnce) {
            overrideDrm(null)
            drmRepository.shouldResetDrmOnce = false
        }
        // возврат с AES128 на Widevine после успешных сессий, не чаще раза в сутки
        val ts = System.currentTimeMillis()
        if (overriddenDrm?.drm == DrmType.AES128) {
            // standardDays > 0 needs at least 24 hours since the last reset; L1 is checked first,
            // so it wins when both counters have reached 3.
            val duration = Duration(drmRepository.lastDrmResetTs, ts)
            if (duration.standardDays > 0){
                if (drmRepository.widevineL1SuccessSessionsCount >= 3) {
                    drmRepository.lastDrmResetTs = ts
                    overrideDrm(DrmMode(DrmType.Widevine, isSoftware = false))
                }
                else if (drmRepository.widevineL3SuccessSessionsCount >= 3) {
                    drmRepository.lastDrmResetTs = ts
                    overrideDrm(DrmMode(DrmType.Widevine, isSoftware = true))
                }
            }
        }
        // обновление конфига
        if ((configSubs == null || configSubs!!.isDisposed) && lastConfigUpdateTs == -1L || Duration(lastConfigUpdateTs, ts).standardDays > 0) {
            updateConfig()
        }
    }

    fun updateConfig() {
        // Disposing first keeps a single request in flight; a successful result is stored through
        // the repository.
        configSubs?.dispose()
        configSubs = drmRepository.remoteDeviceConfig.applySchedulers()
            .subscribe({
                lastConfigUpdateTs = System.currentTimeMillis()
                drmRepository.saveRemoteDeviceConfig(it)
            }, { Timber.w(it) })
    }

    companion object {
        private val TRY_NEXT_DRM_DELAY_MS = if (AppUtils.isReleaseBuild()) 300000 else 60000 // 5 мин в релизе, иначе 1 мин
    }

}
