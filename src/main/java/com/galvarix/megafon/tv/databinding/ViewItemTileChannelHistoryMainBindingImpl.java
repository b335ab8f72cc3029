/*
 * Binds a channel history tile by walking the root view once with mapBindings. sViewsWithIds
 * places four id-tagged views in slots 1 to 4 of a five-slot array, and slot 0 holds the root
 * FrameLayout. The second constructor casts each slot into the parent's fields. There are no
 * variables or observed fields, so the dirty flag only goes from set to cleared.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

public class ViewItemTileChannelHistoryMainBindingImpl extends ViewItemTileChannelHistoryMainBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageBackground, 1);
        sViewsWithIds.put(R.id.textParentalRating, 2);
        sViewsWithIds.put(R.id.textTitle, 3);
        sViewsWithIds.put(R.id.textSubtitle, 4);
    }

    public ViewItemTileChannelHistoryMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                                     @NonNull View root) {
        // Five slots: the root plus four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ViewItemTileChannelHistoryMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                                     View root,
                                                     Object[] bindings) {
        // The parameter order differs from slot order: textSubtitle takes slot 4 before textTitle
        // takes slot 3, matching the parent's parameters rather than the numbering above.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.FrameLayout) bindings[0]
                , (android.widget.TextView) bindings[2]
                , (com.galvarix.megafon.tv.ui.view.UpdatingTextView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        // Clears the root's tag and registers this binding on the root view, then marks the
        // binding dirty so the first rebind is scheduled.
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings use to write
        // it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
