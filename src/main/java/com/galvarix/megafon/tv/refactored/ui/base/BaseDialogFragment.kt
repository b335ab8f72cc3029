/*
 * Base dialog fragment with lifecycle and host helpers. It reads the dialog manager and navigation
 * controller by casting the host activity, calls reportScreenView on every resume, and forwards
 * dismissals to an optional listener after the superclass has handled them.
 */
package com.galvarix.megafon.tv.refactored.ui.base

import android.content.DialogInterface
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.fragment.app.DialogFragment
import com.galvarix.megafon.tv.app.IDialogManager
import com.galvarix.megafon.tv.app.INavigationController
import com.galvarix.megafon.tv.utils.AppUtils
import com.galvarix.megafon.tv.utils.IDialogManagerSupply

open class BaseDialogFragment : DialogFragment() {
    
    /**
     * Whether the fragment is in the active state. The active state is `STARTED` or `RESUMED`
     */
    val isActive: Boolean
        get() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /**
     * Throws if the fragment is detached or the host does not implement IDialogManagerSupply.
     */
    val dialogManager: IDialogManager
        get() = (activity as IDialogManagerSupply).dialogManager

    val navigationController: INavigationController get() = activity as INavigationController

    fun interface OnDismissListener {
        fun onDismiss(dialog: DialogInterface)
    }

    var onDismissListener: OnDismissListener? = null

    override fun onResume() {
        super.onResume()
        reportScreenView()
    }

    open fun reportScreenView(){

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    fun withStyle(styleId: Int): BaseDialogFragment {
        // 0 is STYLE_NORMAL; returning this lets the call chain onto construction.
        setStyle(0, styleId)
        return this
    }

    /**
     * Creates and attaches an empty Bundle when none is set, so the caller can always write
     * arguments into the returned one.
     */
    fun ensureArguments(): Bundle {
        var arguments = arguments
        if (arguments == null) {
            arguments = Bundle()
            this.arguments = arguments
        }

        return arguments
    }

    fun hideSoftKeyboard() {
        AppUtils.hideSoftKeyboard(context, view)
    }
}
