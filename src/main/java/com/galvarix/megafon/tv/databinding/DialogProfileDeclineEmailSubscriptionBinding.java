/*
 * Holds final references to four TextViews of a dialog layout: accept and cancel buttons, a
 * subtitle and a title. They are assigned once, after ViewDataBinding's constructor has taken the
 * binding component, root and local field count.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogProfileDeclineEmailSubscriptionBinding extends ViewDataBinding {
  public final TextView buttonAccept;

  public final TextView buttonCancel;

  public final TextView subtitle;

  public final TextView title;

  /**
   * Each argument is stored as given. A null argument leaves its field null.
   */
  public DialogProfileDeclineEmailSubscriptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView buttonAccept, TextView buttonCancel, TextView subtitle,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAccept = buttonAccept;
    this.buttonCancel = buttonCancel;
    this.subtitle = subtitle;
    this.title = title;
  }
}
