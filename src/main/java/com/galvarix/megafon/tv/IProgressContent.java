/*
 * Exposes the watched position and duration, and whether progress should be shown.
 */
package com.galvarix.megafon.tv;

public interface IProgressContent {
    int getWatchedPosition();

    int getWatchedDuration();

    boolean showProgress();
}
