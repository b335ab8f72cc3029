/*
 * Live-stream controls that switch a progress spinner, a play button and a pause button according
 * to the playback state, alongside a seek panel, a quality button and a subtitles button. Button
 * clicks go to the inherited actions listener. Each state method first calls super so isVisible
 * and the toolbar stay in step, then sets the child views. notHideControls keeps the controls on
 * screen by making hide do nothing.
 */
package ru.welsavia.channelone.tv1player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import ru.welsavia.channelone.tv1player.R;
import ru.welsavia.channelone.tv1player.entities.Subtitle;
import ru.welsavia.channelone.tv1player.util.Loggi;

public class LiveStreamControlsView extends BaseVideoControlsView {
    /**
     * When true, hide() returns at once, so neither isVisible nor any child view changes.
     */
    public boolean notHideControls = false;
    public boolean progressBarIsVisible = true;
    public ProgressBar progressBar;
    public ImageButton playButton;
    public ImageButton pauseButton;
    public View controlPanel;
    public ImageButton qualityButton;
    public Button subtitlesButton;



    public LiveStreamControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The child lookups need the inflated layout, which is why this runs from onFinishInflate. The
     * lambdas read actionsListener at click time, so a later setActionsListener takes effect
     * without rebinding.
     */
    @Override
    public void initialize() {
        super.initialize();

        progressBar = findViewById(R.id.progress_bar);
        playButton = findViewById(R.id.play_button);
        pauseButton = findViewById(R.id.pause_button);
        controlPanel = findViewById(R.id.seek_bar_panel);
        qualityButton = findViewById(R.id.qualityButton);
        subtitlesButton = findViewById(R.id.subtitlesButton);

        playButton.setOnClickListener(v -> actionsListener.onPlayClick());
        pauseButton.setOnClickListener(v -> actionsListener.onPauseClick());
        qualityButton.setOnClickListener(view -> actionsListener.onQualityClick());
        subtitlesButton.setOnClickListener(view -> actionsListener.onSubtitlesClick());
        // Starts from the empty state, which also marks the panel visible and shows the toolbar.
        showEmptyState();
    }

    /**
     * Read only by showLoading and showSeekState; changing it does not alter a spinner already on
     * screen.
     */
    public void setProgressBarVisibility(boolean isVisible) {
        progressBarIsVisible = isVisible;
    }

    @Override
    public void showLoading() {
        super.showLoading();
        if (progressBarIsVisible) {
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
        }
        playButton.setVisibility(GONE);
        pauseButton.setVisibility(GONE);
        // INVISIBLE keeps the panel's layout space while loading, where the empty state uses GONE.
        controlPanel.setVisibility(INVISIBLE);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Only the spinner is hidden; play and pause stay gone until a play or pause state is
        // applied.
        progressBar.setVisibility(GONE);
    }

    @Override
    public void showSeekState() {
        super.showSeekState();

        if (progressBarIsVisible) {
            progressBar.setVisibility(VISIBLE);
        } else {
            progressBar.setVisibility(GONE);
        }
        // The seek panel's visibility is left as it was.
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(GONE);
    }

    @Override
    public void showEmptyState() {
        super.showEmptyState();
        progressBar.setVisibility(GONE);
        playButton.setVisibility(GONE);
        pauseButton.setVisibility(GONE);
        controlPanel.setVisibility(GONE);
        subtitlesButton.setText("");
    }

    @Override
    public void showPlayState() {
        super.showPlayState();
        progressBar.setVisibility(GONE);
        playButton.setVisibility(GONE);
        // While playing, the pause button is the one offered; on TV it also takes focus so D-pad
        // selection lands on it.
        pauseButton.setVisibility(VISIBLE);
        controlPanel.setVisibility(VISIBLE);
        if (isTvPlayer) {
            pauseButton.requestFocus();
        }
    }

    @Override
    public void showPauseState() {
        super.showPauseState();
        progressBar.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
        pauseButton.setVisibility(GONE);
        controlPanel.setVisibility(VISIBLE);
        if (isTvPlayer) {
            playButton.requestFocus();
        }
    }

    @Override
    public void hide() {
        // INVISIBLE rather than GONE keeps the layout from shifting when the controls return; the
        // quality and subtitles buttons are left as they are.
        if (!notHideControls) {
            super.hide();
            Loggi.d(LiveStreamControlsView.class.getSimpleName(), "hide");
            progressBar.setVisibility(INVISIBLE);
            playButton.setVisibility(INVISIBLE);
            pauseButton.setVisibility(INVISIBLE);
            controlPanel.setVisibility(INVISIBLE);
        }
    }

    /**
     * qualityButton and subtitlesButton keep their enabled state.
     */
    @Override public void disable() {
        super.disable();
        Loggi.d(LiveStreamControlsView.class.getSimpleName(), "disable");
        progressBar.setEnabled(false);
        playButton.setEnabled(false);
        pauseButton.setEnabled(false);
        controlPanel.setEnabled(false);
    }

    @Override public void enable() {
        super.enable();
        Loggi.d(LiveStreamControlsView.class.getSimpleName(), "enable");
        progressBar.setEnabled(true);
        playButton.setEnabled(true);
        pauseButton.setEnabled(true);
        controlPanel.setEnabled(true);
    }

    @Override
    public void hasSubtitles(boolean isExist) {
        subtitlesButton.setVisibility(isExist? VISIBLE : GONE);
    }

    @Override
    public void setSubtitle(Subtitle subtitle) {
        super.setSubtitle(subtitle);
        // A null or invalid subtitle clears the label.
        if (subtitle != null && subtitle.isValid()){
            subtitlesButton.setText(subtitle.getLabel());
        } else {
            subtitlesButton.setText("");
        }
    }
}
