/*
 * Holds the views of a trailer player layout: a frame of buttons, three image buttons and a
 * PlayerView. A subclass constructor passes each in once, and each is kept in a final field. The
 * superclass keeps the root and the local field count.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for view_trailer: the views its users read, set once by the Impl.
 */
public abstract class ViewTrailerBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.FrameLayout buttonsContainer;
    public final android.widget.ImageButton ibTrailer;
    public final android.widget.ImageButton ibVolume;
    public final android.widget.ImageButton play;
    public final com.google.android.exoplayer2.ui.PlayerView videoView;

    /**
     * Arguments are stored as given, so a null view leaves its field null.
     */
    public ViewTrailerBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.FrameLayout buttonsContainer
        , android.widget.ImageButton ibTrailer
        , android.widget.ImageButton ibVolume
        , android.widget.ImageButton play
        , com.google.android.exoplayer2.ui.PlayerView videoView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonsContainer = buttonsContainer;
        this.ibTrailer = ibTrailer;
        this.ibVolume = ibVolume;
        this.play = play;
        this.videoView = videoView;
    }
}
