/*
 * Abstract base for program detail controls. It holds two DetailsButtonView fields, favorite and
 * schedule, which the constructor sets once after ViewDataBinding receives the component, root and
 * local field count.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.refactored.ui.details.controls.DetailsButtonView;

public abstract class ViewProgramDetailsControlsBinding extends ViewDataBinding {
  @NonNull
  public final DetailsButtonView buttonFavorite;

  @NonNull
  public final DetailsButtonView buttonSchedule;

  public ViewProgramDetailsControlsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, DetailsButtonView buttonFavorite, DetailsButtonView buttonSchedule) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonFavorite = buttonFavorite;
    this.buttonSchedule = buttonSchedule;
  }
}
