/*
 * Action carried by a popup; setAction stores unknown in place of null.
 */
package com.galvarix.megafon.tv.model.entity.dialogs;

public enum PopupAction {
    buy,
    delete,
    link,
    unknown
}
