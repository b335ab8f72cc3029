/*
 * Abstract base for a notification group layout, holding final references to a title, a
 * description text and a RecyclerView of options. The constructor passes the binding component,
 * root and local field count to ViewDataBinding, then stores the three views once.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewProfileNotificationGroupBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerOptions;

  @NonNull
  public final TextView textDescriptionNotifications;

  @NonNull
  public final TextView textTitleNotifications;

  public ViewProfileNotificationGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerOptions, TextView textDescriptionNotifications,
      TextView textTitleNotifications) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerOptions = recyclerOptions;
    this.textDescriptionNotifications = textDescriptionNotifications;
    this.textTitleNotifications = textTitleNotifications;
  }
}
