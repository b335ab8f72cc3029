/*
 * Holds typed, non-null references to the twenty-three views of the player overlay, so the player
 * screen can drive each control without looking it up by id. Two ConstraintLayouts split the
 * overlay into top and bottom areas. Around them sit custom player views for gestures, lock
 * screen, progress, settings, subtitles, channel, schedule and series selection, cast control and
 * voting, plus plain widgets for errors, loading and the next-series button. All fields are final
 * and set once by the single constructor, which a concrete subclass calls after mapping the
 * inflated layout.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.ScheduleView;
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerChromeCastControlView;
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerContentDescriptionView;
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerControlActionsView;
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerControlGesturesView;
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerControlMenuView;
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerControlSubtitlesView;
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerLockScreenView;
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerProgressBarView;
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerSwipeHintView;
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.channels.PlayerChannelSelectorView;
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.series.PlayerSeriesSelectorView;
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.settings.PlayerSettingsView;
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.vote.PlayerVoteBadgeView;
import com.galvarix.megafon.tv.refactored.ui.player.fragment.views.vote.PlayerVoteView;

public abstract class FragmentPlayerOverlayBinding extends ViewDataBinding {

  /**
   * Lower part of the overlay; paired with topOverlay as the two container areas.
   */
  @NonNull
  public final ConstraintLayout bottomOverlay;

  @NonNull
  public final TextView errorMessage;

  /**
   * Has the same type as verticalSwipeHint; the two are told apart only by field, so mixing up the
   * constructor arguments compiles without error.
   */
  @NonNull
  public final PlayerSwipeHintView horizontalSwipeHint;

  /**
   * A plain TextView used as the next-series button, so clicks are set on it directly.
   */
  @NonNull
  public final TextView nextSeriesButton;

  /**
   * ContentLoadingProgressBar applies a short delay before showing and a minimum time once shown,
   * so hide and show calls may not take effect at once.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final ConstraintLayout topOverlay;

  @NonNull
  public final PlayerSwipeHintView verticalSwipeHint;

  @NonNull
  public final PlayerChannelSelectorView viewPlayerChannelSelectorView;

  @NonNull
  public final PlayerChromeCastControlView viewPlayerChromeCastControl;

  @NonNull
  public final PlayerContentDescriptionView viewPlayerContentDescription;

  @NonNull
  public final PlayerControlGesturesView viewPlayerControlGesturesView;

  @NonNull
  public final PlayerControlActionsView viewPlayerControls;

  @NonNull
  public final PlayerLockScreenView viewPlayerLockScreen;

  @NonNull
  public final PlayerProgressBarView viewPlayerProgressBar;

  /**
   * Schedule selector reuses ScheduleView from the channel schedule screen instead of a
   * player-specific view.
   */
  @NonNull
  public final ScheduleView viewPlayerScheduleSelector;

  @NonNull
  public final PlayerSeriesSelectorView viewPlayerSeriesSelector;

  /**
   * Despite its name, this is a PlayerControlMenuView; the settings panel itself is
   * viewPlayerSettingsView.
   */
  @NonNull
  public final PlayerControlMenuView viewPlayerSettingsControls;

  @NonNull
  public final PlayerSettingsView viewPlayerSettingsView;

  /**
   * A FrameLayout used as the player shadow layer; it is typed as a container, not as a plain
   * View.
   */
  @NonNull
  public final FrameLayout viewPlayerShadowView;

  @NonNull
  public final PlayerControlSubtitlesView viewPlayerSubtitlesView;

  @NonNull
  public final PlayerVoteBadgeView voteBadge;

  /**
   * A ConstraintLayout Guideline draws nothing; it only gives the vote views a position to
   * constrain against.
   */
  @NonNull
  public final Guideline voteGuideline;

  /**
   * The vote panel; voteBadge is a separate view of its own type.
   */
  @NonNull
  public final PlayerVoteView voteView;

  /**
   * _localFieldCount is passed on as the number of observed fields. The twenty-three views must
   * come in this exact order. Several neighbours share a type (two ConstraintLayouts, two
   * TextViews, two swipe hints), so a swapped pair would compile and only show up as the wrong
   * view on screen.
   */
  public FragmentPlayerOverlayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bottomOverlay, TextView errorMessage,
      PlayerSwipeHintView horizontalSwipeHint, TextView nextSeriesButton,
      ContentLoadingProgressBar progressBar, ConstraintLayout topOverlay,
      PlayerSwipeHintView verticalSwipeHint,
      PlayerChannelSelectorView viewPlayerChannelSelectorView,
      PlayerChromeCastControlView viewPlayerChromeCastControl,
      PlayerContentDescriptionView viewPlayerContentDescription,
      PlayerControlGesturesView viewPlayerControlGesturesView,
      PlayerControlActionsView viewPlayerControls, PlayerLockScreenView viewPlayerLockScreen,
      PlayerProgressBarView viewPlayerProgressBar, ScheduleView viewPlayerScheduleSelector,
      PlayerSeriesSelectorView viewPlayerSeriesSelector,
      PlayerControlMenuView viewPlayerSettingsControls, PlayerSettingsView viewPlayerSettingsView,
      FrameLayout viewPlayerShadowView, PlayerControlSubtitlesView viewPlayerSubtitlesView,
      PlayerVoteBadgeView voteBadge, Guideline voteGuideline, PlayerVoteView voteView) {
    // The base class must be initialized before the view fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomOverlay = bottomOverlay;
    this.errorMessage = errorMessage;
    this.horizontalSwipeHint = horizontalSwipeHint;
    this.nextSeriesButton = nextSeriesButton;
    this.progressBar = progressBar;
    this.topOverlay = topOverlay;
    this.verticalSwipeHint = verticalSwipeHint;
    this.viewPlayerChannelSelectorView = viewPlayerChannelSelectorView;
    this.viewPlayerChromeCastControl = viewPlayerChromeCastControl;
    this.viewPlayerContentDescription = viewPlayerContentDescription;
    this.viewPlayerControlGesturesView = viewPlayerControlGesturesView;
    this.viewPlayerControls = viewPlayerControls;
    this.viewPlayerLockScreen = viewPlayerLockScreen;
    this.viewPlayerProgressBar = viewPlayerProgressBar;
    this.viewPlayerScheduleSelector = viewPlayerScheduleSelector;
    this.viewPlayerSeriesSelector = viewPlayerSeriesSelector;
    this.viewPlayerSettingsControls = viewPlayerSettingsControls;
    this.viewPlayerSettingsView = viewPlayerSettingsView;
    this.viewPlayerShadowView = viewPlayerShadowView;
    this.viewPlayerSubtitlesView = viewPlayerSubtitlesView;
    this.voteBadge = voteBadge;
    this.voteGuideline = voteGuideline;
    this.voteView = voteView;
  }
}
