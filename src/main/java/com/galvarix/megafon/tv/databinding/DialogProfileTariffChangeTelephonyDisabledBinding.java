/*
 * Holds final references to a dialog's close TextView, info ImageView, and USSD and SMS
 * description and number TextViews. A subclass constructor supplies them after passing the binding
 * component, root and observed-field count up to ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogProfileTariffChangeTelephonyDisabledBinding extends ViewDataBinding {
  public final TextView btnClose;

  public final ImageView iconInfo;

  public final TextView labelUssdDescription;

  public final TextView textSmsDescription;

  public final TextView textSmsNumber;

  public final TextView textUssdNumber;

  /**
   * Stores the six views exactly as passed. The subclass must pass them in this parameter order,
   * because every view except iconInfo is a TextView and a swap would still compile.
   */
  public DialogProfileTariffChangeTelephonyDisabledBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnClose, ImageView iconInfo, TextView labelUssdDescription,
      TextView textSmsDescription, TextView textSmsNumber, TextView textUssdNumber) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.iconInfo = iconInfo;
    this.labelUssdDescription = labelUssdDescription;
    this.textSmsDescription = textSmsDescription;
    this.textSmsNumber = textSmsNumber;
    this.textUssdNumber = textUssdNumber;
  }
}
