/*
 * Declares the view references of a select-all-episodes tile: a selection indicator image and
 * text, a rounded image container, the ConstraintLayout root and a description text for the
 * non-selectable case. Each field is final and set once from the constructor by a subclass that
 * finds the views.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public abstract class TileSelectAllEpisodesBinding extends ViewDataBinding {
  public final ImageView imageSelectIndicator;

  public final RoundCornerFrameLayout layoutImageContainer;

  public final ConstraintLayout layoutRoot;

  public final TextView textNonSelectableDescription;

  public final TextView textSelectIndicator;

  /**
   * The argument order decides which view lands in which field; in the concrete subclass,
   * layoutRoot is slot 0, the root view itself.
   */
  public TileSelectAllEpisodesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageSelectIndicator, RoundCornerFrameLayout layoutImageContainer,
      ConstraintLayout layoutRoot, TextView textNonSelectableDescription,
      TextView textSelectIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageSelectIndicator = imageSelectIndicator;
    this.layoutImageContainer = layoutImageContainer;
    this.layoutRoot = layoutRoot;
    this.textNonSelectableDescription = textNonSelectableDescription;
    this.textSelectIndicator = textSelectIndicator;
  }
}
