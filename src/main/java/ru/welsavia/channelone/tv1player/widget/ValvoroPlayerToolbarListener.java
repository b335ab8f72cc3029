package ru.welsavia.channelone.tv1player.widget;

/**
 * Shows and hides the host's toolbar together with the player controls.
 */
public interface ValvoroPlayerToolbarListener {

    void show();

    void hide();
}
