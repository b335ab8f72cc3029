/*
 * Loads the user profile and the email-unsubscribe popup and sends household patches, exposing
 * each outcome through LiveData that the email dialog observes. Each call subscribes to a use case
 * and registers the disposable with addDisposable under its own name. Any error sets requestError,
 * which the dialog shows as an error message.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.email

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.entity.dialogs.Popup
import com.galvarix.megafon.tv.model.entity.user.HouseholdPatchData
import com.galvarix.megafon.tv.model.entity.user.UserProfile
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadPopupUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.LoadProfileUseCase
import com.galvarix.megafon.tv.refactored.domain.interactor.PatchProfileUseCase
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel

class ProfileEmailViewModel(
    private val loadProfileUseCase: LoadProfileUseCase,
    private val patchProfileUseCase: PatchProfileUseCase,
    private val loadPopupUseCase: LoadPopupUseCase
) : BaseViewModel() {

    val userProfileLive = liveDataOf<UserProfile>()
    val popupLive = liveDataOf<Popup>()
    val progressButtonLive = liveDataOf<Boolean>()
    val requestError = liveEventOf<Unit>()
    val emailSavedLive = liveEventOf<Unit>()

    fun loadProfile() {
        loadProfileUseCase
            .execute(LoadProfileUseCase.Params())
            .subscribe { result, e ->
                when {
                    // A result is checked before the error, so the callback never sets both.
                    result != null -> userProfileLive.value = result
                    e != null -> requestError.value = Unit
                }
            }.let {
                addDisposable(it, "loadProfile")
            }
    }

    fun loadPopup(keys: String) {
        loadPopupUseCase
            .execute(LoadPopupUseCase.Params(keys))
            .subscribe { result, e ->
                when {
                    result != null -> {
                        // Only the entry under this key is kept. If the key is missing, popupLive
                        // stays empty and no error is raised.
                        result["popup_email_subscription_off"]?.let {
                            popupLive.postValue(it)
                        }
                    }
                    e != null ->
                        requestError.value = Unit
                }
            }.let {
                addDisposable(it, "loadPopup")
            }
    }


    fun patchHouseholdProfile(data: HouseholdPatchData) {
        // Set before subscribing and cleared in the callback for both success and error, so the
        // button's progress indicator covers exactly the request.
        progressButtonLive.value = true
        patchProfileUseCase
            .execute(PatchProfileUseCase.Params(data))
            .subscribe { _, e ->
                progressButtonLive.value = false
                if (e != null) {
                    requestError.value = Unit
                } else {
                    // On success the shared profile is refreshed before emailSavedLive fires,
                    // which makes the dialog dismiss itself.
                    UserProfileManager.get().updateUserProfile()
                    emailSavedLive.value = Unit
                }
            }.let {
                addDisposable(it, "patchHouseholdProfile")
            }
    }
}
