/*
 * Base bottom-sheet dialog fragment that inflates a data-binding layout named by layoutId, builds
 * a BottomSheetDialog with the BottomSheetDialogTheme style, and opens the sheet fully expanded
 * once its view attaches to a window. The binding lives from onCreateView to onDestroyView.
 * Outside that window, binding throws a NullPointerException, while _binding stays null-safe for
 * subclasses.
 */
package com.galvarix.megafon.tv.refactored.ui.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.utils.ResHelper

abstract class BaseBindingBottomSheetDialogFragment<T : ViewDataBinding> : BottomSheetDialogFragment() {

    protected var _binding: T? = null
    val binding get() = _binding!!

    @get:LayoutRes
    abstract val layoutId: Int

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            _binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        } catch (e: Exception) {
            // Any inflation failure is rethrown with the layout's resource name so the failing
            // layout can be identified.
            throw RuntimeException("Data binding exception for layout: " + ResHelper.getResName(layoutId), e)
        }

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying the binding to the view lifecycle stops LiveData-driven updates once the view is
        // destroyed.
        _binding?.lifecycleOwner = viewLifecycleOwner

        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Removing the listener first makes the expansion run only on the first attach.
                view.removeOnAttachStateChangeListener(this)

                val dialog = dialog
                if (dialog is BottomSheetDialog) {
                    // Skipping the collapsed state means a drag down hides the sheet instead of
                    // leaving it half open.
                    dialog.behavior.skipCollapsed = true
                    dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onViewDetachedFromWindow(v: View) = Unit
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
