/*
 * Abstract binding for the player layout. It exposes the layout's button, title text,
 * PlayerParentalRatingView and four FrameLayouts, including the root layoutRoot, as non-null final
 * fields. A subclass casts these out of its mapped views array and hands them to the constructor.
 * The constructor forwards the component, root and field count to ViewDataBinding and stores each
 * view as given.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.refactored.player.ui.PlayerParentalRatingView;

public abstract class ActivityPlayerBinding extends ViewDataBinding {

    @NonNull
    public final Button buttonTestError;
    /**
     * This is also the root view; ActivityPlayerBindingImpl fills it from slot 0.
     */
    @NonNull
    public final FrameLayout layoutRoot;
    @NonNull
    public final FrameLayout overlayContainer;
    @NonNull
    public final PlayerParentalRatingView parentalRating;
    @NonNull
    public final FrameLayout playerContainer;
    @NonNull
    public final TextView playerInfoTitle;
    @NonNull
    public final FrameLayout valvoroContainer;

    public ActivityPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button buttonTestError, FrameLayout layoutRoot, FrameLayout overlayContainer,
            PlayerParentalRatingView parentalRating, FrameLayout playerContainer, TextView playerInfoTitle,
            FrameLayout valvoroContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonTestError = buttonTestError;
        this.layoutRoot = layoutRoot;
        this.overlayContainer = overlayContainer;
        this.parentalRating = parentalRating;
        this.playerContainer = playerContainer;
        this.playerInfoTitle = playerInfoTitle;
        this.valvoroContainer = valvoroContainer;
    }
}
