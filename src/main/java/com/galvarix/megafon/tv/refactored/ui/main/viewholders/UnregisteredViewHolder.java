/*
 * Supplies a blank holder whose bind does nothing, built by a Factory for any item class.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory;

/**
 * Stub view holder
 */
public class UnregisteredViewHolder extends UniversalViewHolder {

    public UnregisteredViewHolder(Context context) {
        // A bare View is created in code, so no layout is inflated.
        super(new View(context));
    }

    @Override
    public void bind(Entity item, int position) {

    }

    public static class Factory extends UniversalViewHolderFactory {

        @Override
        public UniversalViewHolder<?> createViewHolder(ViewGroup parent, Class itemClass) {
            // Only the parent's context is used, and itemClass is ignored.
            return new UnregisteredViewHolder(parent.getContext());
        }
    }
}
