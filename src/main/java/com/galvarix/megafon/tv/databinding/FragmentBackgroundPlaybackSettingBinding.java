/*
 * Holds typed references to the views of a setting screen: three check boxes, each inside its own
 * container row, plus a save text and a toolbar. The subclass finds these views and passes them in
 * through the one constructor.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentBackgroundPlaybackSettingBinding extends ViewDataBinding {
  public final CheckBox always;

  public final LinearLayout alwaysContainer;

  public final CheckBox headphones;

  public final LinearLayout headphonesContainer;

  public final CheckBox never;

  public final LinearLayout neverContainer;

  public final TextView save;

  public final Toolbar toolbar;

  public FragmentBackgroundPlaybackSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox always, LinearLayout alwaysContainer, CheckBox headphones,
      LinearLayout headphonesContainer, CheckBox never, LinearLayout neverContainer,
      TextView save, Toolbar toolbar) {
    // The field count goes to ViewDataBinding as the number of observed fields; the subclass in
    // this document passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.always = always;
    this.alwaysContainer = alwaysContainer;
    this.headphones = headphones;
    this.headphonesContainer = headphonesContainer;
    this.never = never;
    this.neverContainer = neverContainer;
    this.save = save;
    this.toolbar = toolbar;
  }
}
