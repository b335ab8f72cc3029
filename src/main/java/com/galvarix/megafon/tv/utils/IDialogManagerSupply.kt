package com.galvarix.megafon.tv.utils

import com.galvarix.megafon.tv.app.IDialogManager

/**
 * Gives implementing components access to an IDialogManager.
 */
interface IDialogManagerSupply {
    /**
     * The return type is non-null, so implementations must always provide a manager.
     */
    val dialogManager: IDialogManager
}
