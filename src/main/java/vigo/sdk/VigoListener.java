/*
 * Marker interface combining ExoPlayer's Player.Listener callbacks with no additions.
 */
package vigo.sdk;

import com.google.android.exoplayer2.Player;

public interface VigoListener extends Player.Listener {}
