/*
 * Abstract base for a vote layout, holding final references to its title, its subtitle and a
 * RecyclerView, each set once through the constructor.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewPlayerVoteBinding extends ViewDataBinding {
  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView voteList;

  /**
   * Arguments arrive as subtitle, title, list; the implementation takes them from slots 1, 0 and
   * 2.
   */
  public ViewPlayerVoteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView subtitle, TextView title, RecyclerView voteList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitle = subtitle;
    this.title = title;
    this.voteList = voteList;
  }
}
