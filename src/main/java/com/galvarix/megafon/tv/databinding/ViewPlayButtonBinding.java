/*
 * Exposes the three views of the play button layout (an icon, the enclosing LinearLayout and a
 * title) as public final fields for callers. The constructor passes the root and field count to
 * ViewDataBinding and assigns each view unchanged.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

public abstract class ViewPlayButtonBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView image;

  @NonNull
  public final LinearLayout playButton;

  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView title;

  public ViewPlayButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatImageView image, LinearLayout playButton,
      androidx.appcompat.widget.AppCompatTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.playButton = playButton;
    this.title = title;
  }
}
