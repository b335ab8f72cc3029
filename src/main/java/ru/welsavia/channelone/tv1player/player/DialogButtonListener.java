/*
 * Callback pair for a dialog's positive and negative button presses.
 */
package ru.welsavia.channelone.tv1player.player;

public interface DialogButtonListener {

    void onPositivePressed();

    void onNegativePressed();
}
