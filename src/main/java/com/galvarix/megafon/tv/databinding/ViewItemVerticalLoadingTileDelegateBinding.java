/*
 * Keeps the loading tile's single root ConstraintLayout as a public final field, after passing the
 * component, root and local field count to ViewDataBinding.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewItemVerticalLoadingTileDelegateBinding extends ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

    public ViewItemVerticalLoadingTileDelegateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout layoutRoot
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutRoot = layoutRoot;
    }

}
