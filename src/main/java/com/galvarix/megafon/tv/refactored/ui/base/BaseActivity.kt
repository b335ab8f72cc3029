/*
 * Base activity that sets the default orientation before creation, tracks pause and stop state in
 * read-only flags, and is registered on the shared bus only between onStart and onStop. Pending
 * uiThreadHandler work is dropped on both pause and stop, and Settings is committed on every
 * pause. Activity results are posted to the bus as ActivityResultEvent, where BaseFragment's
 * subscriber turns them back into onActivityResult calls on started fragments.
 */
package com.galvarix.megafon.tv.refactored.ui.base

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.app.AppCompatActivity
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.Settings
import com.galvarix.megafon.tv.app.ActivityResultEvent
import com.galvarix.megafon.tv.model.data_manager.UserType
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent
import com.galvarix.megafon.tv.refactored.utils.ShortcutHelper
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.rest.MainThreadBus
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.DialogManager
import com.galvarix.megafon.tv.utils.IDialogManagerSupply
import com.galvarix.megafon.tv.utils.Log

abstract class BaseActivity : AppCompatActivity(), IDialogManagerSupply {

    val bus: MainThreadBus by lazy {
        EventBusProvider.getInstance()
    }

    var isActivityPaused = false
        private set

    var isActivityStopped = false
        private set

    /**
     * Only enableOfflineMode changes this here, and it only ever sets true; nothing in this class
     * resets it.
     */
    var isOfflineMode = false
        private set

    override val dialogManager: DialogManager by lazy {
        DialogManager(this)
    }

    /**
     * Handler() binds to the looper of the thread that constructs the activity, which for
     * activities is the main thread.
     */
    val uiThreadHandler = Handler()

    val tag: String get() = Log.tag(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        AppUtils.setDefaultOrientation(this)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        isActivityStopped = false
        // Paired with unregister in onStop, so the activity receives bus events only while it is
        // started.
        bus.register(this)
    }

    override fun onStop() {
        super.onStop()
        isActivityStopped = true
        bus.unregister(this)
        uiThreadHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        AppUtils.onActivityResumed()
        isActivityPaused = false
    }

    override fun onPause() {
        super.onPause()
        AppUtils.onActivityPaused()
        isActivityPaused = true
        //remove all pending tasks for uiThreadHandler from looper queue
        uiThreadHandler.removeCallbacksAndMessages(null)
        Settings.get().commit()
    }

    open fun setupToolbar(toolBar: Toolbar?) {
        setSupportActionBar(toolBar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeActionContentDescription(R.string.home_action_content_description)
        }
    }

    fun setActionBarTitle(title: String?) {
        supportActionBar?.title = title
    }

    fun enableOfflineMode() {
        isOfflineMode = true
    }

    open fun onUserTypeChanged(event: UserTypeChangedEvent) {
        // For example GUEST_WITH_MSISDN or REGISTERED_USER gives true, any other user type gives
        // false, and the shortcuts are rebuilt from that flag.
        val isAuthorizedUser = setOf(UserType.GUEST_WITH_MSISDN, UserType.REGISTERED_USER).contains(event.userType)
        ShortcutHelper.addShortcuts(this, isAuthorizedUser)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result becomes a bus event; BaseFragment's ActivityResultSubscriber, registered only
        // while its fragment is started, turns it back into an onActivityResult call.
        bus.postQueue(ActivityResultEvent(requestCode, resultCode, data))
    }

    companion object
}
