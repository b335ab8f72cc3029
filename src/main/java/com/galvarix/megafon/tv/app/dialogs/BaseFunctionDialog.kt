/*
 * Dialog base that builds a ThemedLayoutDialog with the fragment's theme and inflates the
 * subclass's layoutId. It registers with the event bus between onStart and onStop only when the
 * subclass sets isListeningBusEvents. Child dialogs opened through showDialog can be chained, so
 * that dismissing a child reports this dialog's screen view again.
 */
package com.galvarix.megafon.tv.app.dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment
import com.galvarix.megafon.tv.rest.EventBusProvider
import com.galvarix.megafon.tv.ui.widget.ThemedLayoutDialog

abstract class BaseFunctionDialog : BaseDialogFragment() {

    /**
     * Runs reportScreenView when a chained child dialog is dismissed. Here reportScreenView does
     * nothing unless a subclass overrides it.
     */
    var dialogScreenChainDismissListener = OnDismissListener { reportScreenView() }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return onCreateDialog(requireActivity(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    abstract val layoutId: Int

    abstract val isListeningBusEvents: Boolean

    override fun onStart() {
        super.onStart()
        if (isListeningBusEvents) {
            EventBusProvider.getInstance().register(this)
        }
    }
    override fun onStop() {
        super.onStop()
        if (isListeningBusEvents) {
            EventBusProvider.getInstance().unregister(this)
        }
    }

    fun onCreateDialog(context: Context, themeId: Int): Dialog {
        return ThemedLayoutDialog(context, themeId)
    }

    /**
     * Chaining is on by default only when the child is itself a BaseFunctionDialog.
     */
    fun showDialog(dialog: BaseDialogFragment, tag: String) = showDialog(dialog, tag, dialog is BaseFunctionDialog)

    fun showDialog(dialog: BaseDialogFragment, tag: String, chainScreens: Boolean) {
        dialogManager.showDialog(dialog, tag, if (chainScreens) dialogScreenChainDismissListener else null)
    }

    override fun reportScreenView() {}

}
