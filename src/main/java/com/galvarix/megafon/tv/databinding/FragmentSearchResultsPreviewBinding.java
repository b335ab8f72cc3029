/*
 * Keeps typed references to the four views of a search results preview: a toolbar, a content list,
 * an empty-state view and a progress view. The constructor receives them from a subclass after the
 * parent is initialised and stores each one in a final field.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSearchResultsPreviewBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView contentList;

  @NonNull
  public final com.galvarix.megafon.tv.ui.view.EmptyView emptyView;

  @NonNull
  public final com.galvarix.megafon.tv.ui.view.ProgressView progressBar;

  @NonNull
  public final com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar toolbar;

  public FragmentSearchResultsPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, androidx.recyclerview.widget.RecyclerView contentList,
      com.galvarix.megafon.tv.ui.view.EmptyView emptyView,
      com.galvarix.megafon.tv.ui.view.ProgressView progressBar,
      com.galvarix.megafon.tv.refactored.ui.views.IndexToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentList = contentList;
    this.emptyView = emptyView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }
}
