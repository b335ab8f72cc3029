/*
 * Promo code result read from JSON as a popup and a popup receipt, with a getter for the popup.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;

public class Promocode implements Entity {
	@JsonProperty
	private Popup popup;
	@JsonProperty
	private Popup.Receipt receipt;

	public Popup getPopup() {
		return popup;
	}
}
