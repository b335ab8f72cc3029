/*
 * Base fragment that inflates layoutId when it is non-zero, reports a screen view on resume and
 * whenever it is shown again, and exposes host helpers by casting the activity. While started, it
 * keeps an inner ActivityResultSubscriber on the shared bus, so ActivityResultEvent posted by
 * BaseActivity reaches this fragment's onActivityResult. The toolbar, title and notification
 * helpers act only when the host is a MobileBaseActivity and do nothing otherwise.
 */
package com.galvarix.megafon.tv.refactored.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.galvarix.megafon.tv.app.ActivityResultEvent
import com.galvarix.megafon.tv.app.IDialogManager
import com.galvarix.megafon.tv.app.INavigationController
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.rest.bmp.BmpApiError
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.IDialogManagerSupply
import com.squareup.otto.Subscribe

abstract class BaseFragment : Fragment() {

    /**
     * The default 0 makes onCreateView return null, so the fragment has no view.
     */
    open val layoutId = 0

    /**
     * Whether the fragment is in the active state. The active state is `STARTED` or `RESUMED`
     */
    val isActive: Boolean
        get() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    val dialogManager: IDialogManager
        get() = (activity as IDialogManagerSupply).dialogManager

    val navigationController: INavigationController
        get() = activity as INavigationController

    private val activityResultSubscriber = ActivityResultSubscriber()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (layoutId == 0) null else inflater.inflate(layoutId, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Registered from onStart to onStop, so this fragment subscribes to activity results only
        // while started.
        EventBusProvider.getInstance().register(activityResultSubscriber)
    }

    override fun onResume() {
        super.onResume()
        reportScreenView()
    }

    override fun onStop() {
        super.onStop()
        EventBusProvider.getInstance().unregister(activityResultSubscriber)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding and showing a fragment does not resume it again, so the screen view is also
        // reported here when it becomes visible.
        if (!hidden) {
            reportScreenView()
        }
    }

    open fun reportScreenView() {

    }

    /**
     * Like ensureArguments in BaseDialogFragment, this attaches an empty Bundle when none exists,
     * so callers can always write to the result.
     */
    fun requireArgumentsNonNull(): Bundle {
        var arguments = arguments
        if (arguments == null) {
            arguments = Bundle()
            this.arguments = arguments
        }

        return arguments
    }

    fun showUnhandledError(error: BmpApiError) {
        navigationController.showUnhandledError(error)
    }

    fun hideSoftKeyboard() {
        AppUtils.hideSoftKeyboard(activity, view)
    }

    fun setupToolbar(toolbar: Toolbar?) {
        (activity as? MobileBaseActivity)?.setupToolbar(toolbar)
    }

    fun setActionBarTitle(title: String?) {
        (activity as? MobileBaseActivity)?.setActionBarTitle(title)
    }

    fun onNotificationScreenChanged() {
        (activity as? MobileBaseActivity)?.onNotificationScreenChanged()
    }

    /** Custom back navigation. Override if needed.
     * @return `true` if internal back navigation was processed and host
     * Activity should not pass back key event. Otherwise, return `false` */
    open fun onBackPressed(): Boolean = false

    inner class ActivityResultSubscriber {

        @Subscribe
        fun onActivityResultReceived(event: ActivityResultEvent) {
            onActivityResult(event.requestCode, event.resultCode, event.data)
        }
    }
}
