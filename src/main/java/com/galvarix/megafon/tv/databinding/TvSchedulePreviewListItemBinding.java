/*
 * Holds the views of a TV schedule preview row: a channel section with logo and name, record and
 * favorite icons, a frame that opens the schedule, an indicator image and three program entries,
 * tvcast1 to tvcast3. All fields are final and set once by a subclass that finds the views and
 * passes them in.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.refactored.ui.main.tv.schedule.TVScheduleProgramItem;

public abstract class TvSchedulePreviewListItemBinding extends ViewDataBinding {
  public final ImageView buttonFavorite;

  public final FrameLayout buttonOpenSchedule;

  public final LinearLayout channelSection;

  public final ImageView imageChannelLogo;

  public final ImageView imageIndicator;

  public final ImageView imageRecord;

  public final TextView textChannelName;

  /**
   * The three TVScheduleProgramItem views are separate fields in a fixed order; in the concrete
   * subclass they come from slots 6, 7 and 8.
   */
  public final TVScheduleProgramItem tvcast1;

  public final TVScheduleProgramItem tvcast2;

  public final TVScheduleProgramItem tvcast3;

  /**
   * The argument order decides which view fills which field, so a subclass must cast each slot in
   * this same order.
   */
  public TvSchedulePreviewListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView buttonFavorite, FrameLayout buttonOpenSchedule,
      LinearLayout channelSection, ImageView imageChannelLogo, ImageView imageIndicator,
      ImageView imageRecord, TextView textChannelName, TVScheduleProgramItem tvcast1,
      TVScheduleProgramItem tvcast2, TVScheduleProgramItem tvcast3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonFavorite = buttonFavorite;
    this.buttonOpenSchedule = buttonOpenSchedule;
    this.channelSection = channelSection;
    this.imageChannelLogo = imageChannelLogo;
    this.imageIndicator = imageIndicator;
    this.imageRecord = imageRecord;
    this.textChannelName = textChannelName;
    this.tvcast1 = tvcast1;
    this.tvcast2 = tvcast2;
    this.tvcast3 = tvcast3;
  }
}
