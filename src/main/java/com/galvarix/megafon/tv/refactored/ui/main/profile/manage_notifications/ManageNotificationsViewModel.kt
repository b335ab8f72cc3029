/*
 * Holds the state of a notification settings screen: it fetches notification groups from
 * ContentRepository on the execution scheduler and maps them to GroupNotificationItem rows posted
 * through LiveData on the post-execution scheduler. User toggles wait in userChanges, keyed by
 * group id plus option key, and override the server values both when loading and when saving. An
 * Otto subscriber registered at construction reloads the settings on each profile update and is
 * unregistered in onCleared. A successful save reports analytics, clears the pending edits,
 * reloads, and fires a one-shot saved event.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.manage_notifications

import androidx.lifecycle.MutableLiveData
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager
import com.galvarix.megafon.tv.model.datasource.SingleLiveEvent2
import com.galvarix.megafon.tv.model.entity.NotificationGroup
import com.galvarix.megafon.tv.model.entity.NotificationOption
import com.galvarix.megafon.tv.model.entity.NotificationsSettingsGroups
import com.galvarix.megafon.tv.refactored.domain.executor.ExecutionThread
import com.galvarix.megafon.tv.refactored.domain.executor.PostExecutionThread
import com.galvarix.megafon.tv.refactored.domain.repository.ContentRepository
import com.galvarix.megafon.tv.refactored.extension.liveDataOf
import com.galvarix.megafon.tv.refactored.extension.liveEventOf
import com.galvarix.megafon.tv.refactored.ui.base.BaseViewModel
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.squareup.otto.Subscribe
import timber.log.Timber

class ManageNotificationsViewModel(
    private val contentRepository: ContentRepository,
    private val executionThread: ExecutionThread,
    private val postExecutionThread: PostExecutionThread,
) : BaseViewModel() {

    private val profileObserver = object : Any() {
        @Subscribe
        fun onUserProfileUpdated(event: UserProfileManager.UserProfileUpdatedEvent) {
            loadNotificationSettings()
        }
    }

    /**
     * Pending edits map the concatenated group id and option key to the newly chosen state; group
     * 3 with key "push" gives the key "3push".
     */
    private val userChanges: MutableMap<String, Boolean> = LinkedHashMap()

    val liveProgress: MutableLiveData<Boolean> = liveDataOf()
    val liveNotificationSettings: MutableLiveData<List<GroupNotificationItem>> = liveDataOf()
    val liveSettingsSaved: SingleLiveEvent2<Unit> = liveEventOf()

    init {
        EventBusProvider.getInstance().register(profileObserver)
    }

    /**
     * True while at least one edit is pending; an option switched and then switched back does not
     * count, as changeValue shows.
     */
    fun isSettingsChanged(): Boolean = userChanges.isNotEmpty()

    fun loadNotificationSettings() {
        liveProgress.value = true
        val disposable = contentRepository.getNotificationsSettings()
            .subscribeOn(executionThread.scheduler)
            .observeOn(postExecutionThread.scheduler)
            .subscribe({ groups: NotificationsSettingsGroups ->
                liveProgress.value = false
                // Each option takes its pending edit if there is one, otherwise the server's set
                // flag, so a reload does not wipe unsaved toggles; name is asserted non-null.
                liveNotificationSettings.value = groups.groups.map { notificationGroup ->
                    GroupNotificationItem(
                        id = notificationGroup.id,
                        title = notificationGroup.name,
                        description = notificationGroup.description,
                        options = notificationGroup.options.map { notificationOption ->
                            NotificationOptionItem(
                                groupId = notificationGroup.id,
                                name = notificationOption.name!!,
                                key = notificationOption.key,
                                isSelected = userChanges["${notificationGroup.id}${notificationOption.key}"]
                                    ?: notificationOption.set,
                                disabled = notificationOption.disabled,
                                action = notificationOption.action
                            )
                        }
                    )
                }
            }) { throwable ->
                liveProgress.value = false
                // On error the progress flag is cleared and the error logged, while the list
                // already shown stays as it is.
                Timber.e(throwable)
            }
        addDisposable(disposable, "loadNotificationSettings")
    }

    fun saveNotificationSettings() {
        liveProgress.value = true
        // Builds the request from the list currently shown, where a pending edit wins over
        // isSelected for each option; if no list has been loaded yet, nothing is sent.
        liveNotificationSettings.value?.let { items ->
            val settings = items.map { notificationGroup ->
                NotificationGroup(
                    id = notificationGroup.id,
                    name = notificationGroup.title,
                    options = notificationGroup.options.map { notificationOption ->
                        NotificationOption(
                            name = notificationOption.name,
                            key = notificationOption.key,
                            set = userChanges["${notificationGroup.id}${notificationOption.key}"]
                                ?: notificationOption.isSelected
                        )
                    }
                )
            }
            val groups = NotificationsSettingsGroups(settings)

            val disposable = contentRepository.setNotificationsSettings(groups)
                .subscribeOn(executionThread.scheduler)
                .observeOn(postExecutionThread.scheduler)
                .subscribe({
                    // Analytics uses the groups just sent, before userChanges is cleared; clearing
                    // before the reload lets it show the server's values rather than apply old
                    // edits again, and liveSettingsSaved fires once per successful save while that
                    // reload is still running.
                    liveProgress.value = false
                    sendSaveSettingsEvent(groups.groups)
                    userChanges.clear()
                    loadNotificationSettings()
                    liveSettingsSaved.value = Unit
                }) { throwable ->
                    liveProgress.value = false
                    Timber.e(throwable)
                }
            addDisposable(disposable, "saveSettings")
        }
    }

    /**
     * The first change of an option stores its new state, and a second change removes the entry as
     * a return to the loaded value; turning "3push" off and then on leaves the map empty and
     * isSettingsChanged false.
     */
    fun changeValue(groupId: Long, keyOption: String, isChecked: Boolean) {
        val changeKey = "$groupId$keyOption"
        if (userChanges.containsKey(changeKey)) {
            userChanges.remove(changeKey)
        } else {
            userChanges[changeKey] = isChecked
        }
    }

    /**
     * Builds "name | opt1 - opt2;" for each group with at least one set option; group News with A
     * and B set and C unset gives "News | A - B;", and if no option is set anywhere "Without
     * communication" is sent.
     */
    private fun sendSaveSettingsEvent(settings: List<NotificationGroup>) {
        val analyticsString = StringBuilder()
        val option = StringBuilder()

        settings.forEach { group: NotificationGroup ->
            option.clear()
            for (item in group.options) {
                if (item.set) {
                    if (option.isNotEmpty()) {
                        option.append(" - ")
                    }
                    option.append(item.name.toString())
                }
            }

            if (option.isNotEmpty()) {
                analyticsString.append("${group.name} | ${option};")
            }
        }

        GAHelper.get().reportSettingsEvent(
            "Set Notifications",
            if (analyticsString.isNotEmpty()) analyticsString.toString() else "Without communication"
        )
    }

    /**
     * Unregistering stops the bus from keeping a reference to this view model after it is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        EventBusProvider.getInstance().unregister(profileObserver)
    }
}
