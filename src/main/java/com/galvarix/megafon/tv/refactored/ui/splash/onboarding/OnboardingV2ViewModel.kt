/*
 * Builds the onboarding screen's content and sends the user onward once they leave it. The
 * constructor picks one of two branches, based on whether bundle info was passed. With bundle
 * info, the screen shows the bundle's feature descriptions, extra picture space and no disclaimer.
 * Without it, the screen shows a fixed five-item list and the disclaimer. The user type is also
 * read once, at construction. close and onButtonClicked each send an analytics hit and then fire
 * one of two one-shot events carrying the deep link: the login event for pure guests, the proceed
 * event for everyone else.
 */
package com.galvarix.megafon.tv.refactored.ui.splash.onboarding

import androidx.lifecycle.MutableLiveData

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.OnboardingBundleInfo
import com.galvarix.megafon.tv.model.entity.OnboardingIconType
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.utils.ResHelper

class OnboardingV2ViewModel(
    userProfileManager: UserProfileManager,
    private val gaHelper: GAHelper,
    bundleInfo: OnboardingBundleInfo?,
    private val deepLink: String?
) : BaseViewModel() {

    /**
     * Fixed at construction: a null bundle selects the generic branch both in init and in
     * onButtonClicked's analytics action and fallback link.
     */
    private val tariffDetected = bundleInfo != null
    /**
     * Read only once, so a change of user type during this view model's lifetime is not seen by
     * close or onButtonClicked.
     */
    private val isPureGuest = userProfileManager.getUserType() == UserType.PURE_GUEST

    val liveTitle = liveDataOf<String>()
    val liveShowDisclaimer = liveDataOf<Boolean>()
    val liveFeatures = liveDataOf<List<OnboardingFeatureItem>?>()
    val liveButtonTitle = liveDataOf<String>()
    val livePictureExtraSpace = liveDataOf<Boolean>()
    val loginWithDeeplink = liveEventOf<String>()
    val proceedWithDeeplink = liveEventOf<String>()

    // Variant label reported with the onboarding show event
    private val cd36 = liveDataOf<String>()

    init {
        if (tariffDetected) {
            liveTitle.value = "Уже в вашем тарифе:"
            // If the bundle's descriptions are null, the feature list becomes null, which the
            // nullable LiveData type allows.
            liveFeatures.value = bundleInfo?.descriptions?.map { description ->
                OnboardingFeatureItem(
                    iconType = description.iconType,
                    title = description.title,
                    subtitle = description.subtitle
                )
            }
            livePictureExtraSpace.value = true
            liveShowDisclaimer.value = false
            liveButtonTitle.value = "Смотреть"
            cd36.value = "test1.1"
        } else {
            liveTitle.value = "Смотри 5 000\nфильмов и сериалов\n30 дней бесплатно:"
            liveFeatures.value = listOf(
                OnboardingFeatureItem(OnboardingIconType.DEVICES, "На любом устройстве"),
                OnboardingFeatureItem(OnboardingIconType.STAR, "Без рекламы"),
                OnboardingFeatureItem(OnboardingIconType.DOWNLOAD, "Загрузи и смотри оффлайн"),
                OnboardingFeatureItem(OnboardingIconType.PAUSE, "Отключение в любой момент"),
                OnboardingFeatureItem(OnboardingIconType.THUMB_UP, "Никаких списаний\nбез вашего ведома")
            )
            livePictureExtraSpace.value = false
            liveShowDisclaimer.value = true
            liveButtonTitle.value = "Выбрать подписку"
            cd36.value = "test1.2"
        }
    }

    fun close() {
        gaHelper.buildAppEventHit(GAHelper.Action.OnboardingV2Close).setTimestampLabel().send()
        if (isPureGuest) {
            // Pure guests are sent to login with the incoming deep link, which may be null.
            loginWithDeeplink.value = deepLink
        } else {
            proceedWithDeeplink.value = deepLink
        }
    }

    fun onButtonClicked() {
        gaHelper.buildAppEventHit(if (tariffDetected) GAHelper.Action.OnboardingV2TapTariffDetected else GAHelper.Action.OnboardingV2TapNoTariff)
            .setTimestampLabel().send()
        if (isPureGuest) {
            loginWithDeeplink.value = deepLink
        } else {
            // Falls back only when no deep link came in. With a detected tariff, it sends the app
            // deep-link prefix plus menu/my/owned; without one, the event value is null. For
            // example, deepLink null and tariffDetected true yield prefix + "menu/my/owned".
            proceedWithDeeplink.value = deepLink ?: (ResHelper.getString(R.string.deeplink) + "menu/my/owned").takeIf { tariffDetected }
        }
    }

    fun reportOnboardingShow() {
        // Sends whichever variant label init stored for the branch it chose.
        gaHelper.sendOnboardingV2Showevent(cd36.value)
    }
}
