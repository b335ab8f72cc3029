/*
 * Layouts a notification dialog can take; unknown serves as the fallback value.
 */
package com.galvarix.megafon.tv.model.entity.dialogs;

public enum  GeneralDialogType {
    gift,
    info,
    text,
    text_inverted,
    warning,
    success_screen,
    fullscreen,
    receipt,
    poll,
    carousel,
    unknown;
}
