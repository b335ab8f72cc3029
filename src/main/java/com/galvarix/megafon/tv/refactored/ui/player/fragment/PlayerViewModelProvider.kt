/*
 * Acts as a lazy ViewModel factory: each call asks Koin for the PlayerViewModel shared through the
 * fragment's host activity, passing on the optional qualifier and parameters.
 */
package com.galvarix.megafon.tv.refactored.ui.player.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.galvarix.megafon.tv.refactored.ui.player.PlayerViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class PlayerViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    /**
     * The result is typed as plain ViewModel even though a PlayerViewModel is requested.
     */
    override fun invoke(): ViewModel = fragment.getSharedViewModel(
        PlayerViewModel::class,
        qualifier,
        parameters
    )

}
