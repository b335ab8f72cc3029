/*
 * Creates view holders for one item class and carries settings the adapter applies to each. The
 * decorator list is handed to every holder at creation, and an optional fixed width is applied
 * after each bind. The setters return this, so a registration can chain them.
 */
package com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.IUniversalDecorator;

import java.util.ArrayList;
import java.util.List;

public abstract class UniversalViewHolderFactory {
    public List<IUniversalDecorator> decorators = new ArrayList<>();
    /**
     * In pixels; 0 or less leaves each holder's width as set by its layout.
     */
    public int fixedWidthPixels;

    public UniversalViewHolderFactory addDecorator(IUniversalDecorator decorator) {
        decorators.add(decorator);
        return this;
    }

    public UniversalViewHolderFactory setFixedWidth(int fixedWidthPixels) {
        this.fixedWidthPixels = fixedWidthPixels;
        return this;
    }

    public int getFixedWidth() {
        return fixedWidthPixels;
    }

    abstract public UniversalViewHolder<?> createViewHolder(@NonNull ViewGroup parent, Class<?> itemClass);

    public void bind(@NonNull UniversalViewHolder<?> viewHolder) {
        if (getFixedWidth() > 0) {
            // Changes the holder's existing layout params in place on every bind.
            viewHolder.itemView.getLayoutParams().width = getFixedWidth();
        }
    }
}
