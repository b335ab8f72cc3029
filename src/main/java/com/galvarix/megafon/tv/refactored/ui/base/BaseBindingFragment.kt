/*
 * Binding variant of BaseFragment. Here layoutId becomes abstract, so every subclass must name a
 * layout, and onCreateView inflates it with DataBindingUtil instead of the plain inflater. The
 * binding is kept from onCreateView until onDestroyView.
 */
package com.galvarix.megafon.tv.refactored.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.galvarix.megafon.tv.utils.ResHelper

abstract class BaseBindingFragment<T : ViewDataBinding> : BaseFragment() {

    protected var _binding: T? = null
    /**
     * Throws a NullPointerException before onCreateView or after onDestroyView; use _binding where
     * the view may already be gone.
     */
    val binding get() = _binding!!

    abstract override val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            _binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        } catch (e: Exception) {
            throw RuntimeException("Data binding exception for layout: " + ResHelper.getResName(layoutId), e)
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
