/*
 * Dialog-fragment counterpart of the binding base: it inflates the layout named by layoutId
 * through DataBindingUtil, binds it to the view lifecycle and clears it in onDestroyView. As a
 * result, binding is valid only between onCreateView and onDestroyView.
 */
package com.galvarix.megafon.tv.refactored.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.galvarix.megafon.tv.utils.ResHelper

abstract class BaseBindingDialogFragment<T : ViewDataBinding> : BaseDialogFragment() {

    private var _binding: T? = null
    val binding get() = _binding!!

    @get:LayoutRes
    abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            _binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        } catch (e: Exception) {
            // Wraps any inflation error with the layout's resource name.
            throw RuntimeException("Data binding exception for layout: " + ResHelper.getResName(layoutId), e)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view lifecycle owner keeps LiveData bindings from updating a destroyed view.
        _binding?.lifecycleOwner = viewLifecycleOwner
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
