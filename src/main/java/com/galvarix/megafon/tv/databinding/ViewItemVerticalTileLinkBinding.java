/*
 * Exposes the image container, root layout and title text of a vertical link tile as public final
 * fields set once in the constructor, which hands the binding component, root and local field
 * count on to ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout;

public abstract class ViewItemVerticalTileLinkBinding extends ViewDataBinding {
    public final RoundCornerFrameLayout layoutImageContainer;

    public final ConstraintLayout layoutRoot;

    public final TextView title;

    public ViewItemVerticalTileLinkBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RoundCornerFrameLayout layoutImageContainer, ConstraintLayout layoutRoot, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutImageContainer = layoutImageContainer;
        this.layoutRoot = layoutRoot;
        this.title = title;
    }
}
