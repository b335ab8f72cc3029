/*
 * Holds the views of the player progress bar layout: a seek bar and two CustomTextView fields,
 * switchToLive and textPlaybackSeek. The constructor passes the root and field count to
 * ViewDataBinding and stores each view unchanged as a public final field for callers.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.CustomTextView;

public abstract class ViewPlayerProgressbarBinding extends ViewDataBinding {
    @NonNull
    public final CustomTextView switchToLive;
    @NonNull
    public final CustomTextView textPlaybackSeek;
    @NonNull
    public final SeekBar viewSeekBar;

    public ViewPlayerProgressbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomTextView switchToLive
        , CustomTextView textPlaybackSeek
        , SeekBar viewSeekBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchToLive = switchToLive;
        this.textPlaybackSeek = textPlaybackSeek;
        this.viewSeekBar = viewSeekBar;
    }
}
