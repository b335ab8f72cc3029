/*
 * Declares the views of a cross-sale banner: a poster image with a gradient overlay, header, name
 * and optional body text, a subscribe control and a circular progress indicator. The fields are
 * filled once by a subclass from views already found in the inflated layout.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class ViewGeneralCrossSaleBannerBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSubscribe;

  @NonNull
  public final View gradientOverlay;

  @NonNull
  public final ImageView imagePoster;

  @NonNull
  public final CircularProgressBar progress;

  @Nullable
  public final TextView textBody;

  @NonNull
  public final TextView textHeader;

  @NonNull
  public final TextView textName;

  public ViewGeneralCrossSaleBannerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnSubscribe, View gradientOverlay, ImageView imagePoster,
      CircularProgressBar progress, TextView textBody, TextView textHeader, TextView textName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubscribe = btnSubscribe;
    this.gradientOverlay = gradientOverlay;
    this.imagePoster = imagePoster;
    this.progress = progress;
    this.textBody = textBody;
    this.textHeader = textHeader;
    this.textName = textName;
  }
}
