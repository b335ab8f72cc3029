/*
 * Base view holder for UniversalAdapter, usually backed by a data binding inflated from a layout
 * resource. It records the entity and position of the latest bind. It runs each decorator's bind
 * before the subclass hook bind(item, position) and exposes the attach and detach hooks the
 * adapter forwards. Decorators are applied once through applyDecorators at creation and then bound
 * on every bind.
 */
package com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.IUniversalDecorator;
import com.galvarix.megafon.tv.utils.UIUtils;

import java.util.Collections;
import java.util.List;

public abstract class UniversalViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
    /**
     * Converted from 4 dp to pixels once, when the class loads, using the application context.
     */
    public static final int TILE_IMAGE_TRANSFORMATION_RADIUS = UIUtils.dipToPixels(AppInstance.getAppContext(), 4);

    /**
     * Stays null when a holder is built with the plain View constructor.
     */
    public T binding;
    public int currentPosition;
    public Entity currentItem;
    /**
     * After applyDecorators this is the factory's own list object, so decorators added to the
     * factory later are bound but never applied.
     */
    public List<IUniversalDecorator> decorators = Collections.emptyList();

    public UniversalViewHolder(@NonNull T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public UniversalViewHolder(View itemView) {
        super(itemView);
    }

    public UniversalViewHolder(@NonNull ViewGroup parent, @LayoutRes int layoutId) {
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        this(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
    }

    public void applyDecorators(List<IUniversalDecorator> decorators) {
        this.decorators = decorators;
        for (IUniversalDecorator decorator : this.decorators) {
            decorator.apply(this);
        }
    }

    public Entity getCurrentEntity() {
        return currentItem;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Decorators bind before the subclass hook, and currentItem and currentPosition are already
     * updated when either runs; payloads are not used here.
     */
    public void bind(Entity item, int position, List<Object> payloads) {
        this.currentItem = item;
        this.currentPosition = position;
        for (IUniversalDecorator decorator : decorators) {
            decorator.bind(this, item);
        }

        bind(item, position);
    }

    /**
     * No-op by default; subclasses bind their views here.
     */
    public void bind(Entity item, int position) {
        // perform custom logic here
    }

    public void onViewAttachedToWindow() {

    }

    public void onViewDetachedFromWindow() {

    }
}
