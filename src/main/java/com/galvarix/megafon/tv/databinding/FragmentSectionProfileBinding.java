/*
 * Holds typed, non-null references to the profile section's views and to a nested binding for its
 * included welcome layout, and hands the first three constructor arguments to the base binding
 * class unchanged.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class FragmentSectionProfileBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RecyclerView profileMenu;

  @NonNull
  public final Toolbar toolbar;

  /**
   * This is a binding, not a view: the welcome section's views are reached through it, and
   * FragmentSectionProfileBindingImpl runs its pending bindings along with its own.
   */
  @NonNull
  public final ViewSectionWelcomeBinding welcomeContainer;

  public FragmentSectionProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, CollapsingToolbarLayout collapsingToolbar, RecyclerView profileMenu,
      Toolbar toolbar, ViewSectionWelcomeBinding welcomeContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.collapsingToolbar = collapsingToolbar;
    this.profileMenu = profileMenu;
    this.toolbar = toolbar;
    this.welcomeContainer = welcomeContainer;
  }
}
