/*
 * Exposes the seven views of the player controls layout: five AppCompatImageView controls
 * (playPause, rewind, forward, rewind10sec, forward10sec) plus the text views textForward and
 * textRewind. The constructor hands the root and field count to ViewDataBinding and stores each
 * view in its matching field.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewPlayerControlsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView forward;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView forward10sec;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView playPause;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView rewind;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView rewind10sec;
    @NonNull
    public final TextView textForward;
    @NonNull
    public final TextView textRewind;

    /**
     * Parameters follow alphabetical field order, and a subclass must keep that order: the five
     * image views share one type, so a swapped argument would still compile and silently wire the
     * wrong control.
     */
    public ViewPlayerControlsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView forward
        , androidx.appcompat.widget.AppCompatImageView forward10sec
        , androidx.appcompat.widget.AppCompatImageView playPause
        , androidx.appcompat.widget.AppCompatImageView rewind
        , androidx.appcompat.widget.AppCompatImageView rewind10sec
        , TextView textForward
        , TextView textRewind
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.forward = forward;
        this.forward10sec = forward10sec;
        this.playPause = playPause;
        this.rewind = rewind;
        this.rewind10sec = rewind10sec;
        this.textForward = textForward;
        this.textRewind = textRewind;
    }
}
