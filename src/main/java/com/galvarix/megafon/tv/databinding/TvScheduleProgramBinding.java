/*
 * Holds the views of one TV schedule program entry: start time, program name, parental rating,
 * paid and play icons, a play button frame, a circular progress bar and the scheduleItem
 * container. A concrete binding finds these views and passes them in, and the fields never change
 * after construction.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.CircularProgressBar;

public abstract class TvScheduleProgramBinding extends ViewDataBinding {
  public final ImageView paidIcon;

  public final FrameLayout playBtn;

  public final ImageView playIcon;

  public final TextView programNameTxt;

  public final TextView programParentalRating;

  public final CircularProgressBar progress;

  public final LinearLayout scheduleItem;

  public final TextView startTimeTxt;

  /**
   * _localFieldCount goes straight to ViewDataBinding; each view argument is stored in the field
   * of the same name.
   */
  public TvScheduleProgramBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView paidIcon, FrameLayout playBtn, ImageView playIcon, TextView programNameTxt,
      TextView programParentalRating, CircularProgressBar progress, LinearLayout scheduleItem,
      TextView startTimeTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paidIcon = paidIcon;
    this.playBtn = playBtn;
    this.playIcon = playIcon;
    this.programNameTxt = programNameTxt;
    this.programParentalRating = programParentalRating;
    this.progress = progress;
    this.scheduleItem = scheduleItem;
    this.startTimeTxt = startTimeTxt;
  }
}
