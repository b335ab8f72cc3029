/*
 * Holds final references to a dialog's close TextView, info ImageView, USSD description TextView
 * and linkSendUssd TextView. A subclass sets them once through the constructor, after
 * ViewDataBinding receives the binding component, root and local field count.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogProfileTariffChangeTelephonyEnabledBinding extends ViewDataBinding {
  public final TextView btnClose;

  public final ImageView iconInfo;

  public final TextView labelUssdDescription;

  public final TextView linkSendUssd;

  /**
   * Three of the four parameters are TextViews, so callers must keep this order or fields would
   * silently get the wrong view.
   */
  public DialogProfileTariffChangeTelephonyEnabledBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnClose, ImageView iconInfo, TextView labelUssdDescription,
      TextView linkSendUssd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.iconInfo = iconInfo;
    this.labelUssdDescription = labelUssdDescription;
    this.linkSendUssd = linkSendUssd;
  }
}
