/*
 * Holds the lock screen's lock icon, its progress bar and the LinearLayout named progressLayout.
 * The constructor passes the root and field count to ViewDataBinding and assigns the three views,
 * which callers reach through these public final fields.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewPlayerLockScreenBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageLock;
    @NonNull
    public final ProgressBar lockProgressBar;
    @NonNull
    public final LinearLayout progressLayout;

    public ViewPlayerLockScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageLock
        , ProgressBar lockProgressBar
        , LinearLayout progressLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageLock = imageLock;
        this.lockProgressBar = lockProgressBar;
        this.progressLayout = progressLayout;
    }
}
