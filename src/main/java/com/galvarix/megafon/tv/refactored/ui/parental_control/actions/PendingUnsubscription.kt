/*
 * Unsubscription action confirmed in init, so isLocked reads false even while locked.
 */
package com.galvarix.megafon.tv.refactored.ui.parental_control.actions

class PendingUnsubscription : PendingAction("pending_unsubscription") {
    init {
        parentConfirmed = true
    }
}
