/*
 * Holds final references to the thirteen views of the offline episode tile, all set once in the
 * constructor. They include a CircularProgressBar and the rounded image container from the app's
 * own view package. Callers read the views straight from the public fields. Subclasses must pass
 * the views in parameter order, where layoutRoot comes seventh, after layoutImageContainer, not
 * last as among the fields.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewItemVerticalOfflineConfigEpisodeTileDelegateBinding extends ViewDataBinding {

    /**
     * This LinearLayout is named description, while the TextView is textDescription; they are two
     * distinct views.
     */
    public final android.widget.LinearLayout description;
    public final android.widget.ImageView icnOffline;
    public final android.widget.ImageView imageBlur;
    public final android.widget.ImageView imageSelectionState;
    public final android.widget.ImageView imageTile;
    public final com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout layoutImageContainer;
    /**
     * Typed as the app's CircularProgressBar, not android.widget.ProgressBar as in the episode
     * tile.
     */
    public final com.galvarix.megafon.tv.ui.view.CircularProgressBar progressOffline;
    public final android.widget.TextView textDescription;
    public final android.widget.TextView textDownloadState;
    public final android.widget.TextView textOverlayMessage;
    public final android.widget.TextView textStub;
    public final android.widget.TextView textTitle;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

    public ViewItemVerticalOfflineConfigEpisodeTileDelegateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout description
        , android.widget.ImageView icnOffline
        , android.widget.ImageView imageBlur
        , android.widget.ImageView imageSelectionState
        , android.widget.ImageView imageTile
        , com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout layoutImageContainer
        , androidx.constraintlayout.widget.ConstraintLayout layoutRoot
        , com.galvarix.megafon.tv.ui.view.CircularProgressBar progressOffline
        , android.widget.TextView textDescription
        , android.widget.TextView textDownloadState
        , android.widget.TextView textOverlayMessage
        , android.widget.TextView textStub
        , android.widget.TextView textTitle
    ) {
        // The super call comes first, and then each argument is stored unchanged in its field.
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.icnOffline = icnOffline;
        this.imageBlur = imageBlur;
        this.imageSelectionState = imageSelectionState;
        this.imageTile = imageTile;
        this.layoutImageContainer = layoutImageContainer;
        this.layoutRoot = layoutRoot;
        this.progressOffline = progressOffline;
        this.textDescription = textDescription;
        this.textDownloadState = textDownloadState;
        this.textOverlayMessage = textOverlayMessage;
        this.textStub = textStub;
        this.textTitle = textTitle;
    }

}
