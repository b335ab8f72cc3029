/*
 * Shows the parental-control description in a right-side function dialog with a single close
 * button. The config dialog opens it from its help menu item. It reports its own screen view event
 * and, unlike the config dialog, sets isListeningBusEvents to false.
 */
package com.galvarix.megafon.tv.refactored.ui.parental_control

import android.os.Bundle
import android.view.View

import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.analytics.GAHelper
import com.galvarix.megafon.tv.app.dialogs.BaseBindingFunctionDialog
import com.galvarix.megafon.tv.databinding.FragmentParentalControlDescriptionBinding
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment

class ParentalControlDescriptionDialog : BaseBindingFunctionDialog<FragmentParentalControlDescriptionBinding>() {

    companion object {
        fun newInstance(): BaseDialogFragment = ParentalControlDescriptionDialog()
                .withStyle(R.style.FunctionDialog_Right)
    }

    override val layoutId: Int = R.layout.fragment_parental_control_description
    override val isListeningBusEvents = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnClose.setOnClickListener { dismiss() }
    }

    /**
     * Once this dialog closes, the config dialog's dismiss listener sends the config screen view
     * again.
     */
    override fun reportScreenView() {
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.ParentalControlDescription)
    }
}
