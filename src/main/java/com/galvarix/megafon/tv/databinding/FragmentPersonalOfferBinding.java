/*
 * Holds typed, non-null references to the twelve views of the personal offer screen, so callers
 * reach them without looking them up by id. A subclass maps the inflated view tree, casts each
 * view and passes them all to the single constructor, which stores them in final fields that are
 * fixed from then on. The screen's structure can be read from the types: a coordinator with an app
 * bar and a collapsing toolbar holding a poster and toolbar, then a nested scroll view with the
 * details, a content list and a progress indicator.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.galvarix.megafon.tv.refactored.ui.details.base.view.DescriptionView;
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOfferAccessControls;
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOfferPosterView;
import com.galvarix.megafon.tv.refactored.ui.views.CustomCollapsingToolbarLayout;
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class FragmentPersonalOfferBinding extends ViewDataBinding {

  @NonNull
  public final PersonalOfferAccessControls accessControls;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CustomCollapsingToolbarLayout collapsingToolbar;

  /**
   * List of offer content; the adapter and layout manager are set outside this class.
   */
  @NonNull
  public final RecyclerView contentList;

  /**
   * Root of the layout; the implementation fills it from slot 0 of the mapped array and clears its
   * tag.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final PersonalOfferPosterView posterView;

  /**
   * Circular indicator from the third-party circularprogressbar library, not the platform
   * ProgressBar.
   */
  @NonNull
  public final CircularProgressBar progress;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textIncludedPackages;

  /**
   * Custom view for the offer description, not a plain TextView, so text is set through its own
   * API.
   */
  @NonNull
  public final DescriptionView textOfferDescription;

  @NonNull
  public final IndexToolbar toolbar;

  @NonNull
  public final LinearLayout viewDetails;

  /**
   * _localFieldCount is passed to the base class as the number of observed fields. The view
   * arguments must come in the declared order, since several are assignable to View and a swap
   * would only fail at a cast or at use.
   */
  public FragmentPersonalOfferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PersonalOfferAccessControls accessControls, AppBarLayout appBarLayout,
      CustomCollapsingToolbarLayout collapsingToolbar, RecyclerView contentList,
      CoordinatorLayout coordinatorLayout, PersonalOfferPosterView posterView,
      CircularProgressBar progress, NestedScrollView scrollView, TextView textIncludedPackages,
      DescriptionView textOfferDescription, IndexToolbar toolbar, LinearLayout viewDetails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accessControls = accessControls;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.contentList = contentList;
    this.coordinatorLayout = coordinatorLayout;
    this.posterView = posterView;
    this.progress = progress;
    this.scrollView = scrollView;
    this.textIncludedPackages = textIncludedPackages;
    this.textOfferDescription = textOfferDescription;
    this.toolbar = toolbar;
    this.viewDetails = viewDetails;
  }
}
