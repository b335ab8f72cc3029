/*
 * Dialog base that inflates layoutId through data binding and exposes the binding only between
 * onCreateView and onDestroyView. It sets the view lifecycle owner on the binding so that bound
 * LiveData follows the view's lifetime.
 */
package com.galvarix.megafon.tv.app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.galvarix.megafon.tv.utils.ResHelper

abstract class BaseBindingFunctionDialog<T: ViewDataBinding>: BaseFunctionDialog() {

    private var _binding: T? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * then.
     */
    val binding: T get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = try {
            DataBindingUtil.inflate(inflater, layoutId, container, false)
        } catch (e: Exception) {
            // Wraps any inflation failure with the layout's resource name so the broken layout can
            // be identified.
            throw RuntimeException("Data binding exception for layout: ${ResHelper.getResName(layoutId)}", e)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.lifecycleOwner = viewLifecycleOwner
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
