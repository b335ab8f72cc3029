/*
 * Holds the six views of item_player_vote that callers read, each final and assigned once by the
 * constructor. The Impl calls that constructor with views cast from its mapped array in the order
 * avatar, container, crown, like, progressBar, title.
 */
package com.galvarix.megafon.tv.databinding;

/**
 * Base of the binding for item_player_vote: the views its users read, set once by the Impl.
 */
public abstract class ItemPlayerVoteBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.ImageView avatar;
    public final android.widget.LinearLayout container;
    /**
     * crown and like are typed as plain View, so only View methods are available on them without a
     * cast.
     */
    public final android.view.View crown;
    public final android.view.View like;
    public final android.widget.ProgressBar progressBar;
    public final android.widget.TextView title;

    public ItemPlayerVoteBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.widget.ImageView avatar
        , android.widget.LinearLayout container
        , android.view.View crown
        , android.view.View like
        , android.widget.ProgressBar progressBar
        , android.widget.TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.container = container;
        this.crown = crown;
        this.like = like;
        this.progressBar = progressBar;
        this.title = title;
    }
}
