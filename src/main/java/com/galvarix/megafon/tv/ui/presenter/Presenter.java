package com.galvarix.megafon.tv.ui.presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.model.entity.IContentContainer;

public abstract class Presenter<DataType> {
    /**
     * The default throws. Subclasses must override it, because onBindViewModel and ObjectAdapter
     * both end up here.
     */
    public void onBindViewHolder(ViewHolder viewHolder, DataType item) {
        throw new UnsupportedOperationException("Empty presenter implementation!");
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    /**
     * The default unwraps the container and binds its content.
     */
    public void onBindViewModel(ViewHolder viewHolder, IContentContainer<DataType> item) {
        onBindViewHolder(viewHolder, item.getContent());
    }

    /**
     * A ViewHolder holds the View that is set by the {@link Presenter}.
     */
    public static class ViewHolder {
        public View view;

        /**
         * Leaves view null. Subclasses must assign it before the holder reaches
         * ObjectAdapter.ViewHolder, since RecyclerView.ViewHolder rejects a null itemView.
         */
        public ViewHolder() {
        }

        public ViewHolder(@NonNull View view) {
            this.view = view;
        }

        public ViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
            // attachToRoot is false: parent supplies layout params, and RecyclerView attaches the
            // view itself.
            this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        }

        /**
         * Get the main interactive view for the view holder. The presenter may choose to not have
         * an interactive view or may choose not to set a click listener on it. The adapter will
         * only set a click listener on the result of this method.
         */
        public View getMainInteractionView() {
            // By default the whole view is clickable through ObjectAdapter. Return null to get no
            // click listener.
            return view;
        }
    }

    /**
     * Base class for a {@link ViewHolder} system that uses a Data Binding library to manage the
     * contents of each row.
     *
     * @param <T> subclass extends {@link ViewDataBinding}
     */
    public static class BindingViewHolder<T extends ViewDataBinding> extends ViewHolder {
        public T binding;

        public BindingViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
            // Uses the no-arg constructor, then sets view from the binding root.
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false);
            view = binding.getRoot();
        }
    }
}
