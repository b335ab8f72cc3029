/*
 * Base activity that inflates the subclass's layoutId with data binding in onCreate and keeps the
 * binding with the activity as its lifecycle owner.
 */
package com.galvarix.megafon.tv.refactored.ui.base

import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class MobileBaseBindingActivity<T : ViewDataBinding> : MobileBaseActivity() {

    /**
     * Usable only after this class's onCreate has run; reading it earlier throws.
     */
    lateinit var binding: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // layoutId must name a data-binding layout.
        binding = DataBindingUtil.setContentView(this, layoutId)
        // Lets LiveData bound in the layout update with this activity's lifecycle.
        binding.lifecycleOwner = this
    }

    abstract val layoutId: Int
}
