/*
 * Shows the background playback setting as a dialog whose body is a
 * BackgroundPlaybackSettingFragment placed into R.id.container. newInstance applies the left-side
 * function dialog style.
 */
package com.galvarix.megafon.tv.refactored.ui.main.profile.background_playback

import android.os.Bundle
import android.view.View
import com.galvarix.megafon.tv.R
import com.galvarix.megafon.tv.app.dialogs.BaseBindingFunctionDialog
import com.galvarix.megafon.tv.databinding.FragmentContainerBinding
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment

class BackgroundPlaybackSettingDialog : BaseBindingFunctionDialog<FragmentContainerBinding>() {

    override val layoutId: Int = R.layout.fragment_container

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment goes into childFragmentManager so that it is nested in this dialog. Its
        // toolbar then finds the dialog as parentFragment and dismisses it.
        childFragmentManager.beginTransaction()
                .replace(R.id.container, BackgroundPlaybackSettingFragment.newInstance())
                .commit()
    }

    companion object {
        fun newInstance(): BaseDialogFragment {
            return BackgroundPlaybackSettingDialog()
                    .withStyle(R.style.FunctionDialog_Left)
        }
    }

    override val isListeningBusEvents: Boolean = false
}
