/*
 * Builds the tariff onboarding screen state by polling the user profile, loading package
 * collections and publishing packages plus feature lines through LiveData. checkProfile passes
 * each profile it gets, or none on error, to loadContent. loadContent fetches the collections and
 * turns them into tiles with createPackages and getPackagePaymentText, and into feature lines with
 * createFeatures. Observers start with five preload placeholders and the shimmer flag set, and
 * every outcome is also sent as an analytics event tagged with the tariff status.
 */
package com.galvarix.megafon.tv.refactored.ui.splash.onboarding.tariff

import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.model.entity.ContentCollection
import com.galvarix.megafon.tv.model.entity.ContentViewModel
import com.galvarix.megafon.tv.model.entity.content.ContentPackage
import com.galvarix.megafon.tv.model.entity.content.ICollectionElement
import com.galvarix.megafon.tv.model.entity.purchases.PaymentType
import com.galvarix.megafon.tv.model.entity.user.UserProfile
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.domain.utils.ResourceProvider
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.model.mainBundle
import com.galvarix.megafon.tv.refactored.extension.model.tileContentCount
import com.galvarix.megafon.tv.refactored.ui.adapterdelegates.models.PreloadItem
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.utils.list.ViewItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import timber.log.Timber

class OnboardingTariffViewModel(
        private val contentRepository: ContentRepository,
        private val resourceProvider: ResourceProvider
) : BaseViewModel() {

    val liveContent = liveDataOf<OnboardingData>()
    /**
     * Five placeholder items for the list to show before real packages arrive.
     */
    val livePreloadItems = liveDataOf<List<ViewItem>>((1..5).map { PreloadItem() })
    val liveShimmerProgress = liveDataOf<Boolean>(true)

    fun checkProfile() {
        // Fetches the profile at once and again a second later: take(2) caps it at two fetches,
        // and takeUntil stops after the first profile whose tariff is flagged unknown. A known
        // tariff on the first fetch gives two loadContent calls; an unknown one gives one.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .flatMap { contentRepository.profileSingle().toObservable() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(2)
                .takeUntil { it?.msisdnInfo?.isTariffUnknown == true }
                .subscribe({
                    loadContent(it)
                }, {
                    Timber.e(it)
                    // On a profile error the content still loads with no profile, so it gets the
                    // without-tariff status and features.
                    loadContent()
                    GAHelper.get()
                            .buildAppEventHit("Show onboarding | Without tariff | Error")
                            .setLabel("profile error")
                            .send()
                })
                .addDisposable(id = "checkProfile")
    }

    fun loadContent(profile: UserProfile? = null) {
        // The status is "Tariff" only for a non-null profile with isMegafonNumber true whose
        // tariff is not flagged unknown; a null flag counts as known.
        val tariffStatus = when {
            profile == null -> "Without tariff"
            profile.msisdnInfo?.isTariffUnknown != true && profile.isMegafonNumber -> "Tariff"
            else -> "Without tariff"
        }

        // Загружаем пакеты
        contentRepository.loadCollectionsSingle("packages", 0, false)
                .map { it.collections }

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    GAHelper.get()
                            .buildAppEventHit("Show onboarding | $tariffStatus | Success")
                            .setLabel("-")
                            .send()
                    // The shimmer flag is cleared only on success.
                    liveShimmerProgress.value = false
                    liveContent.value = OnboardingData(
                            packages = createPackages(it),
                            features = createFeatures(profile)
                    )
                }, {
                    Timber.e(it)
                    // A null packages list marks a failed package load, while the features are
                    // still shown.
                    liveContent.value = OnboardingData(packages = null, features = createFeatures(profile))
                    GAHelper.get()
                            .buildAppEventHit("Show onboarding | $tariffStatus | Error")
                            .setLabel("packages error")
                            .send()
                })
                .addDisposable(id = "loadContent")
    }

    /**
     * Flattens the items of all collections in order, keeps only package contents, drops repeated
     * ids so the first occurrence wins, and maps each one to a tile.
     */
    fun createPackages(collections: List<ContentCollection>): List<OnboardingTariffPackageItem> {
        val list = mutableListOf<OnboardingTariffPackageItem>()
        val contentIds = mutableSetOf<String>()
        val contentViewModels = mutableListOf<ICollectionElement>()
        collections.forEach { contentViewModels.addAll(it.items) }
        contentViewModels.forEach {
            if (it is ContentViewModel<*>) {
                it as ContentViewModel<ContentPackage>
                if (it.content is ContentPackage && !contentIds.contains(it.content.id)) {
                    contentIds.add(it.content.id)

                    list.add(
                            OnboardingTariffPackageItem(
                                    packageId = it.content.id,
                                    imageUrl = it.content.images.verticalTile ?: "",
                                    title = it.content.name,
                                    packageContent = it.tileContentCount,
                                    packagePayment = getPackagePaymentText(it),
                                    isOwned = it.hasOwnership(),
                                    kind = it.content.kind
                            )
                    )
                }
            }
        }

        // sortByDescending on !isOwned puts unowned packages first and is stable, so each group
        // keeps its collection order: [A owned, B, C] becomes [B, C, A].
        if (list.size > 1) {
            list.sortByDescending { !it.isOwned }
        }

        return list
    }

    /**
     * Возвращает надпись под пакетом: о владении пакетом, о бесплатности, о бесплатном периоде ИЛИ NULL
     */
    fun getPackagePaymentText(contentViewModel: ContentViewModel<ContentPackage>): String? {
        if (contentViewModel.hasOwnership()) {
            return resourceProvider.getString(R.string.onboarding_tariff_payment_tariff)
        }

        // Only the first price entry is read; a missing price list yields null and falls through.
        val paymentType = contentViewModel.prices?.getOrNull(0)?.paymentType
        if (paymentType == PaymentType.FREE) {
            val confirmationPopup = contentViewModel.prices?.getOrNull(0)?.confirmationPopup
            // A free price that has a confirmation popup is not labelled free and goes on to the
            // free-period parsing below.
            if (confirmationPopup == null) {
                return resourceProvider.getString(R.string.onboarding_tariff_payment_free)
            }
        }

        val headerText = contentViewModel.prices?.getOrNull(0)?.confirmationPopup?.headerText
        // The last occurrence of the word is used, and -1 stands for a missing header or no match.
        val firstFreeIndex = headerText?.lastIndexOf("бесплатно") ?: -1
        if (firstFreeIndex >= 0) {
            // Keeps only the digits after that word: a header ending "бесплатно 30 дней" gives 30,
            // while no digits, or too many for an Int, give 0 and so no caption.
            val amount = headerText
                    ?.substring(firstFreeIndex)
                    ?.replace(Regex("[^0-9]"), "")
                    ?.toIntOrNull()
                    ?: 0

            if (amount > 0) {
                // The plural resource picks the day form for the amount and also inserts the
                // number.
                val days = resourceProvider.getQuantityString(R.plurals.days, amount, amount)
                return resourceProvider.getString(R.string.onboarding_tariff_payment_free_period, days)
            }
        }

        return null
    }

    /**
     * Always yields four lines: the free-traffic line leads when the main bundle has free traffic,
     * otherwise background playback closes the list; a null profile or bundle counts as no free
     * traffic.
     */
    fun createFeatures(profile: UserProfile?): List<String> {
        val bundle = profile?.mainBundle
        val isFreeTraffic = bundle?.isFreeTraffic ?: false

        return listOfNotNull(
                if (isFreeTraffic) resourceProvider.getString(R.string.onboarding_tariff_feature_free_traffic) else null,
                resourceProvider.getString(R.string.onboarding_tariff_feature_full_hd),
                resourceProvider.getString(R.string.onboarding_tariff_feature_offline),
                resourceProvider.getString(R.string.onboarding_tariff_feature_parent_control),
                if (isFreeTraffic) null else resourceProvider.getString(R.string.onboarding_tariff_feature_background_playing)
        )
    }

    /**
     * packages is null when the collection load failed, unlike an empty list from a load that
     * found no packages.
     */
    data class OnboardingData(
            val packages: List<OnboardingTariffPackageItem>?,
            val features: List<String>
    )
}
