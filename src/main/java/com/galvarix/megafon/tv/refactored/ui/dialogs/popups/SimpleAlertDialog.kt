/*
 * Shows a platform alert dialog whose title, message and button labels travel in the fragment
 * arguments, while the button click handlers are plain fields that newInstance sets on the
 * instance. onCreateDialog reads both to build the dialog, and any button without a handler just
 * dismisses it. On tablets, every resume sets the window width to 35% of the screen.
 */
package com.galvarix.megafon.tv.refactored.ui.dialogs.popups

import android.app.AlertDialog
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.refactored.extension.bundleOf
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment
import com.galvarix.megafon.tv.utils.AppUtils

class SimpleAlertDialog : BaseDialogFragment() {

    /**
     * Each value is read lazily from the arguments on first access, using the keys written in
     * newInstance, so a missing or wrongly typed entry yields null.
     */
    val title: String? by lazy { arguments?.get("title") as? String }
    val message: String? by lazy { arguments?.get("message") as? String }
    val positiveBtnTitleRes: Int? by lazy { arguments?.get("positive_button") as? Int }
    val negativeBtnTitleRes: Int? by lazy { arguments?.get("negative_button") as? Int }

    var positiveClickListener: (() -> Unit)? = null
    var negativeClickListener: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog {
        val dialogBuilder = AlertDialog.Builder(activity)

        title?.let { dialogBuilder.setTitle(it) }
        message?.let { dialogBuilder.setMessage(it) }
        positiveBtnTitleRes?.let {
            // A null handler falls back to dismiss(), so a label given without a listener still
            // closes the dialog.
            val listener = positiveClickListener ?: { dismiss() }
            dialogBuilder.setPositiveButton(it) { _, _ -> listener() }
        }
        // Without any configured button, fall back to a single OK button
        if (positiveBtnTitleRes == null && negativeBtnTitleRes == null) {
            dialogBuilder.setPositiveButton(R.string.ok) { _, _ -> dismiss() }
        }
        negativeBtnTitleRes?.let {
            val listener = negativeClickListener ?: { dismiss() }
            dialogBuilder.setNegativeButton(it) { _, _ -> listener() }
        }

        return dialogBuilder.create()
    }

    override fun onResume() {
        super.onResume()
        // The width is applied in onResume and again on each later resume.
        if (AppUtils.isTablet()) {
            setWidthPercent(35)
        }
    }

    /**
     * Width comes from the whole device display, not the activity window. For example, 1920 px
     * wide at 35 gives 1920 × 0.35 = 672 px, and the height wraps its content.
     */
    fun DialogFragment.setWidthPercent(percentage: Int) {
        val percent = percentage.toFloat() / 100
        val dm = Resources.getSystem().displayMetrics
        val rect = dm.run { Rect(0, 0, widthPixels, heightPixels) }
        val percentWidth = rect.width() * percent
        dialog?.window?.setLayout(percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        @JvmStatic
        fun newInstance(
            title: String? = null,
            message: String? =  null,
            positiveButton: Button? = null,
            negativeButton: Button.Negative? = null
        ): SimpleAlertDialog {
            val dialog = SimpleAlertDialog().apply {
                arguments = bundleOf(
                    "title" to title,
                    "message" to message,
                    "positive_button" to positiveButton?.title,
                    "negative_button" to negativeButton?.title
                )
                // The listeners go on the instance and are not stored in the bundle.
                positiveClickListener = positiveButton?.onClickListener
                negativeClickListener = negativeButton?.onClickListener
            }
            return dialog
        }
    }

    /**
     * Negative defaults its handler to null and exposes it as onClick, and both subtypes pass
     * their title and handler up to the base properties that newInstance reads.
     */
    sealed class Button(open val title: Int, open val onClickListener: (() -> Unit)?) {
        data class Positive(override val title: Int, override val onClickListener: (() -> Unit)?) :
            Button(title, onClickListener)
        data class Negative(override val title: Int, val onClick: (() -> Unit)? = null) :
            Button(title, onClick)
    }
}
