/*
 * Icons a dialog can show, derived from the dialog type.
 */
package com.galvarix.megafon.tv.model.entity.dialogs;

public enum GeneralDialogIcon {
    gift,
    info,
    text,
    warning,
    receipt,
    no_icon;

    public static GeneralDialogIcon getFromDialogType(GeneralDialogType type) {
        switch (type) {
            case gift:
                return gift;
            case info:
                return info;
            case text:
                return text;
            case warning:
                return warning;
            case receipt:
                return receipt;

            // Types without a matching icon, such as text_inverted, poll or unknown, get no_icon;
            // a null type would throw from the switch.
            default:
                return no_icon;
        }
    }
}
