/*
 * Popup variant that Jackson picks for type success_screen; it adds an optional bonus string.
 */
package com.galvarix.megafon.tv.model.entity.dialogs;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SuccessScreenPopup extends Popup {

    @JsonProperty("bonus")
    private String mBonus;

    public String getBonus() {
        return mBonus;
    }
}
