/*
 * Holds final references to a dialog's ButtonWithProgress, AppCompatCheckBox, UpperHintEditText
 * and CustomToolbar. A subclass constructor supplies them, after ViewDataBinding has received the
 * binding component, root view and count of observed local fields.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;
import com.galvarix.megafon.tv.ui.view.CustomToolbar;
import com.galvarix.megafon.tv.ui.view.UpperHintEditText;

public abstract class DialogProfileEmailSettingsBinding extends ViewDataBinding {
  public final ButtonWithProgress buttonProceed;

  public final AppCompatCheckBox checkAcceptAds;

  public final UpperHintEditText editEmail;

  public final CustomToolbar toolbar;

  /**
   * Parameters are stored in the order given. A subclass picks which mapped view fills each one,
   * so a swapped argument would silently put the wrong view in a field.
   */
  public DialogProfileEmailSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ButtonWithProgress buttonProceed, AppCompatCheckBox checkAcceptAds,
      UpperHintEditText editEmail, CustomToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonProceed = buttonProceed;
    this.checkAcceptAds = checkAcceptAds;
    this.editEmail = editEmail;
    this.toolbar = toolbar;
  }
}
