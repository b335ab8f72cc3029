/*
 * Abstract base for a progress button layout. It holds final references to a LinearLayout group, a
 * CircularProgressBar from the circularprogressbar library, a TextView and a ProgressView, all set
 * once by the constructor.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.ProgressView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public abstract class ViewProgressButtonBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bwpActionButtonGroup;

  @NonNull
  public final CircularProgressBar bwpActionButtonProgress;

  @NonNull
  public final TextView bwpActionButtonText;

  @NonNull
  public final ProgressView progress;

  /**
   * Views arrive in field order (group, progress bar, text, ProgressView), which the
   * implementation fills from slots 0, 2, 3 and 1.
   */
  public ViewProgressButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bwpActionButtonGroup, CircularProgressBar bwpActionButtonProgress,
      TextView bwpActionButtonText, ProgressView progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bwpActionButtonGroup = bwpActionButtonGroup;
    this.bwpActionButtonProgress = bwpActionButtonProgress;
    this.bwpActionButtonText = bwpActionButtonText;
    this.progress = progress;
  }
}
