/*
 * Exposes ten views of an older program tile layout as public final fields. Among them are a
 * CircularProgressBar, paid, play and recorded icons, and an UpdatingTextView subtitle. The root
 * view itself is not among them; the concrete subclass keeps it separately.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.CircularProgressBar;
import com.galvarix.megafon.tv.ui.view.UpdatingTextView;

public abstract class ViewItemTileProgramOldBinding extends ViewDataBinding {
  public final ImageView channelLogo;

  public final ConstraintLayout groupTileContent;

  public final ImageView image;

  public final View imageGradient;

  public final ImageView paidIcon;

  public final ImageView playIcon;

  public final CircularProgressBar progress;

  public final ImageView recordedIcon;

  public final UpdatingTextView subtitle;

  public final TextView title;

  /**
   * Arguments arrive in alphabetical order of field name, which is why the subclass passes its
   * array slots out of sequence (4, 1, 2, 3, 6, 7, 5, 10, 9, 8).
   */
  public ViewItemTileProgramOldBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView channelLogo, ConstraintLayout groupTileContent,
      ImageView image, View imageGradient, ImageView paidIcon, ImageView playIcon,
      CircularProgressBar progress, ImageView recordedIcon, UpdatingTextView subtitle,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelLogo = channelLogo;
    this.groupTileContent = groupTileContent;
    this.image = image;
    this.imageGradient = imageGradient;
    this.paidIcon = paidIcon;
    this.playIcon = playIcon;
    this.progress = progress;
    this.recordedIcon = recordedIcon;
    this.subtitle = subtitle;
    this.title = title;
  }
}
