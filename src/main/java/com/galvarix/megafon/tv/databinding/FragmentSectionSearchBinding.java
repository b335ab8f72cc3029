/*
 * Holds typed, non-null references to the search screen's views so screen code can reach them
 * directly. The base binding class receives the first three constructor arguments and does the
 * rebinding work, while this class only stores the views. Which view object lands in each field is
 * decided by whichever subclass calls the constructor.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar;
import com.galvarix.megafon.tv.ui.view.CustomSearchView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class FragmentSectionSearchBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView buttonClearHistory;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final RecyclerView contentList;

  /**
   * This is a constraint Group, so its visibility setting applies to the views it references
   * rather than being a container holding them.
   */
  @NonNull
  public final Group groupSearch;

  @NonNull
  public final CircularProgressBar progressBar;

  @NonNull
  public final CustomSearchView searchView;

  @NonNull
  public final FrameLayout searchViewContainer;

  @NonNull
  public final TextView textEmptyHistory;

  @NonNull
  public final TextView textSearchHistory;

  @NonNull
  public final IndexToolbar toolbar;

  /**
   * Parameters follow alphabetical field order, not layout order. Since buttonClearHistory,
   * textEmptyHistory and textSearchHistory are all TextView, passing two of them in swapped
   * positions would still compile and bind the wrong views.
   */
  public FragmentSectionSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, TextView buttonClearHistory, CollapsingToolbarLayout collapsingToolbar,
      RecyclerView contentList, Group groupSearch, CircularProgressBar progressBar,
      CustomSearchView searchView, FrameLayout searchViewContainer, TextView textEmptyHistory,
      TextView textSearchHistory, IndexToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.buttonClearHistory = buttonClearHistory;
    this.collapsingToolbar = collapsingToolbar;
    this.contentList = contentList;
    this.groupSearch = groupSearch;
    this.progressBar = progressBar;
    this.searchView = searchView;
    this.searchViewContainer = searchViewContainer;
    this.textEmptyHistory = textEmptyHistory;
    this.textSearchHistory = textSearchHistory;
    this.toolbar = toolbar;
  }
}
