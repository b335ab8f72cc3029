/*
 * Holds one final, non-null reference per view of a details layout: a collapsing app bar with
 * poster and toolbar, a scrolling body with info, access controls, description and a content list,
 * and a shimmer placeholder. The class is abstract. A concrete subclass finds the views in an
 * inflated hierarchy and hands them to the constructor. The constructor passes the binding
 * component, root and observable-field count to ViewDataBinding, then stores each view. The
 * references never change after construction, so callers read them directly instead of looking
 * views up by ID.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.galvarix.megafon.tv.refactored.ui.checkout.views.AccessControlsView;
import com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView;
import com.galvarix.megafon.tv.refactored.ui.details.base.view.PosterView;
import com.galvarix.megafon.tv.refactored.ui.views.CustomCollapsingToolbarLayout;
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar;
import com.galvarix.megafon.tv.refactored.ui.views.info.InfoDetailsView;
import com.galvarix.megafon.tv.refactored.ui.views.shimmer.ShimmerGridView;

public abstract class FragmentContentDetailsPackageMixedEstBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final CustomCollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final DescriptionView descriptionView;

  @NonNull
  public final FrameLayout layoutAccess;

  @NonNull
  public final ConstraintLayout layoutPackageContentContainer;

  @NonNull
  public final PosterView posterView;

  @NonNull
  public final RecyclerView recyclerContent;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ShimmerGridView shimmer;

  /**
   * Both subclasses in this package fill this from slot 0 of their bindings array, which holds the
   * root view of the layout. It is therefore the outermost container, not a child view.
   */
  @NonNull
  public final FrameLayout substrateLayout;

  @NonNull
  public final TextView textAccessBottom;

  @NonNull
  public final TextView textAccessTop;

  @NonNull
  public final TextView textDiscount;

  @NonNull
  public final TextView textTitleCollection;

  @NonNull
  public final IndexToolbar toolbar;

  @NonNull
  public final AccessControlsView viewAccessControls;

  @NonNull
  public final InfoDetailsView viewInfoDetails;

  /**
   * Views arrive in alphabetical order of field name, not in layout order, so a subclass must take
   * each argument from the right slot. A slot of the wrong type fails with ClassCastException at
   * the subclass cast. _localFieldCount is the number of observable fields tracked, and both
   * subclasses pass 0.
   */
  public FragmentContentDetailsPackageMixedEstBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbarLayout,
      CustomCollapsingToolbarLayout collapsingToolbar, DescriptionView descriptionView,
      FrameLayout layoutAccess, ConstraintLayout layoutPackageContentContainer,
      PosterView posterView, RecyclerView recyclerContent, NestedScrollView scrollView,
      ShimmerGridView shimmer, FrameLayout substrateLayout, TextView textAccessBottom,
      TextView textAccessTop, TextView textDiscount, TextView textTitleCollection,
      IndexToolbar toolbar, AccessControlsView viewAccessControls, InfoDetailsView viewInfoDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.descriptionView = descriptionView;
    this.layoutAccess = layoutAccess;
    this.layoutPackageContentContainer = layoutPackageContentContainer;
    this.posterView = posterView;
    this.recyclerContent = recyclerContent;
    this.scrollView = scrollView;
    this.shimmer = shimmer;
    this.substrateLayout = substrateLayout;
    this.textAccessBottom = textAccessBottom;
    this.textAccessTop = textAccessTop;
    this.textDiscount = textDiscount;
    this.textTitleCollection = textTitleCollection;
    this.toolbar = toolbar;
    this.viewAccessControls = viewAccessControls;
    this.viewInfoDetails = viewInfoDetails;
  }
}
