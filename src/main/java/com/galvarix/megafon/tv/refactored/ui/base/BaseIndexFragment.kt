/*
 * Base class for fragments shown inside IndexActivity. When its view is created, it takes the
 * activity's navigator, requests window insets, finds the toolbar, and shows a back arrow only
 * when that navigator can go back. Insets are requested again each time the fragment is shown
 * after being hidden. Screen views go to analytics under a screen name that subclasses can
 * override. Dialogs are pushed through the same navigator, so they are silently dropped when no
 * navigator is set.
 */
package com.galvarix.megafon.tv.refactored.ui.base

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.misc.deep_links.DeepLink
import com.galvarix.megafon.tv.misc.deep_links.MenuSectionDeepLink
import com.galvarix.megafon.tv.misc.deep_links.NotificationTarget
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity

abstract class BaseIndexFragment<T : ViewDataBinding> : BaseBindingFragment<T>(), NotificationTarget, MetaFragment {

    override fun isVisibleAsDialog() = false
    open val isBottomBarEnabled = true

    var toolbar: Toolbar? = null
        private set
    open val gAScreenName: GAHelper.ScreenName? = null
    var fragmentNavigator: FragmentNavigator? = null

    val indexActivity: IndexActivity?
        get() = activity as? IndexActivity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The navigator is assigned only when the host is an IndexActivity; otherwise any value
        // set from outside is kept. This must run before setupToolbar, because
        // addToolbarNavigation reads it.
        indexActivity?.let { this.fragmentNavigator = it.navigator }

        view.requestApplyInsets()
        setupToolbar()
    }

    override fun onDestroyView() {
        // Cleared so the old toolbar view is not held after the view is gone; the next
        // onViewCreated finds it again.
        toolbar = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            view?.requestApplyInsets()
        }
    }

    override fun reportScreenView() {
        GAHelper.get().sendMainSectionViewEvent(gAScreenName)
    }

    /**
     * A link that is not a MenuSectionDeepLink, or has no meta, gives null, which matches only if
     * this fragment's own tag is null.
     */
    override fun isNotificationTargetScreen(notificationPath: DeepLink) =
        (notificationPath as? MenuSectionDeepLink)?.mainScreenFragmentMeta?.tag == fragmentMeta.tag

    open fun onTabTransaction(fragment: Fragment?, index: Int) {}

    fun setupToolbar() {
        // A missing view, a missing id or a thrown error all leave the toolbar null, and
        // addToolbarNavigation then returns without doing anything.
        toolbar = try {
            view?.findViewById(R.id.toolbar)
        } catch (e: Throwable) {
            null
        }
        addToolbarNavigation()
    }

    fun addToolbarNavigation() {
        // With no navigator this is false.
        val canGoBack = fragmentNavigator?.canGoBack() ?: false
        toolbar ?: return
        if (canGoBack) {
            toolbar!!.setNavigationIcon(R.drawable.back_black)
            toolbar!!.setNavigationContentDescription(R.string.home_action_content_description)
            // The arrow does the same as the system back button.
            toolbar!!.setNavigationOnClickListener { requireActivity().onBackPressed() }
        } else {
            // Both the icon and the listener are removed, so a toolbar that showed the arrow
            // earlier loses it.
            toolbar!!.navigationIcon = null
            toolbar!!.setNavigationOnClickListener(null)
        }
    }

    fun showDialog(
        @StringRes title: Int,
        @StringRes text: Int,
        @StringRes okText: Int,
        @StringRes cancelText: Int,
        action: () -> Unit
    ) {
        // Title and text are resolved to strings here, while the button labels stay resource ids;
        // only the positive button runs the action.
        val dialog = SimpleAlertDialog.newInstance(
            resources.getString(title),
            resources.getString(text),
            SimpleAlertDialog.Button.Positive(okText, action),
            SimpleAlertDialog.Button.Negative(cancelText)
        )
        fragmentNavigator?.pushDialog(dialog)
    }

}
