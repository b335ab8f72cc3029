/*
 * Contract for the on-screen playback control panel: visibility, loading, play, pause, seek, stop
 * and mute states, subtitle and time display, and the Actions callbacks it raises on user taps and
 * touches. No-op implementations of Actions and the toolbar listener let callers install a
 * listener that ignores every event.
 */
package ru.welsavia.channelone.tv1player.player;

import ru.welsavia.channelone.tv1player.entities.Subtitle;
import ru.welsavia.channelone.tv1player.widget.ValvoroPlayerToolbarListener;

public interface VideoPanel {

    /**
     * Every method is empty, so a panel can always hold a non-null Actions even when no reaction
     * is wanted.
     */
    Actions emptyActionsListener = new Actions() {
        @Override
        public void onPlayClick() {

        }

        @Override
        public void onPauseClick() {

        }

        @Override
        public void onQualityClick() {

        }

        @Override
        public void onSubtitlesClick() {

        }

        @Override
        public void onStartInteractionWithPanel() {

        }

        @Override
        public void onStopInteractionWithPanel(boolean isSingleTap) {

        }

        @Override
        public void onContinueInteractionWithPanel() {

        }
    };

    void setActionsListener(Actions actionsListener);

    /**
     * show and hide are both ignored.
     */
    ValvoroPlayerToolbarListener emptyVitirnaToolbarListener = new ValvoroPlayerToolbarListener() {
        @Override
        public void show() {

        }

        @Override
        public void hide() {

        }
    };

    void showLoading();

    void hideLoading();

    void showEmptyState();

    void showPauseState();

    void showMuteState(boolean isMuted);

    void showPlayState();

    void showSeekState();

    void showStopState();

    boolean isVisible();

    void show();

    void hide();

    void enable();

    void disable();

    void setSubtitle(Subtitle subtitle);

    void hasSubtitles(boolean hasSubtitles);

    void setTimeInfo(int duration, int position);

    void gone();

    void release();

    interface Actions {

        void onPlayClick();

        void onPauseClick();

        void onQualityClick();

        void onSubtitlesClick();

        void onStartInteractionWithPanel();

        /**
         * The presenter uses isSingleTap to hide an already visible panel sooner.
         */
        void onStopInteractionWithPanel(boolean isSingleTap);

        void onContinueInteractionWithPanel();
    }
}
