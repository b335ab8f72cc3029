/*
 * Holds typed references to the notification settings screen: an app bar, a save button text view,
 * a progress overlay frame, the notifications list and a toolbar.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class FragmentManageNotificationsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;
  
  @NonNull
  public final TextView buttonSave;
  
  @NonNull
  public final FrameLayout progress;
  
  @NonNull
  public final RecyclerView recyclerNotifications;
  
  @NonNull
  public final Toolbar toolbar;
  
  public FragmentManageNotificationsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, TextView buttonSave, FrameLayout progress,
      RecyclerView recyclerNotifications, Toolbar toolbar) {
    // The constructor only forwards the binding setup and stores each view reference passed in by
    // a subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.buttonSave = buttonSave;
    this.progress = progress;
    this.recyclerNotifications = recyclerNotifications;
    this.toolbar = toolbar;
  }
}
