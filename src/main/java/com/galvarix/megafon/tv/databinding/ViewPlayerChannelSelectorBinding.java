/*
 * Gives callers direct access to the channel selector's progress bar and RecyclerView. It declares
 * no binding logic of its own: the constructor forwards the root and field count to
 * ViewDataBinding and stores both views.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ViewPlayerChannelSelectorBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressView;
    @NonNull
    public final RecyclerView recyclerView;

    public ViewPlayerChannelSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressView
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressView = progressView;
        this.recyclerView = recyclerView;
    }
}
