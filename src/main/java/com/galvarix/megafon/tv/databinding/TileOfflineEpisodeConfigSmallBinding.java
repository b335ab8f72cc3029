/*
 * Holds the views of the small offline-episode tile for callers after inflation: text views for
 * title, description, download state and an overlay message, two image views, a frame layout, and
 * progressLayout. progressLayout is a nested TileOfflineProgressBinding rather than a view. The
 * constructor stores each argument in a final field after base setup.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for tile_offline_episode_config_small: the views its users read, set once by the Impl.
 */
public abstract class TileOfflineEpisodeConfigSmallBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.TextView description;
    public final android.widget.ImageView image;
    public final android.widget.ImageView imageBlur;
    public final android.widget.FrameLayout imageFrame;
    /**
     * This is a binding object, so callers reach the progress views through its own fields.
     */
    public final com.galvarix.megafon.tv.databinding.TileOfflineProgressBinding progressLayout;
    public final android.widget.TextView textDownloadState;
    public final android.widget.TextView textOverlayMessage;
    public final android.widget.TextView title;

    public TileOfflineEpisodeConfigSmallBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.TextView description
        , android.widget.ImageView image
        , android.widget.ImageView imageBlur
        , android.widget.FrameLayout imageFrame
        , com.galvarix.megafon.tv.databinding.TileOfflineProgressBinding progressLayout
        , android.widget.TextView textDownloadState
        , android.widget.TextView textOverlayMessage
        , android.widget.TextView title
        ) {
        // The base must be set up before the fields are assigned; each field is then set exactly
        // once.
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.image = image;
        this.imageBlur = imageBlur;
        this.imageFrame = imageFrame;
        this.progressLayout = progressLayout;
        this.textDownloadState = textDownloadState;
        this.textOverlayMessage = textOverlayMessage;
        this.title = title;
    }
}
