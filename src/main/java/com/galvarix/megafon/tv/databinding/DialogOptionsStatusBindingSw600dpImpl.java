/*
 * Binds a dialog layout variant with a FrameLayout root and three id-tagged children, a title
 * TextView, a message TextView and the btnDismiss2 ImageView, and passes them to the
 * DialogOptionsStatusBinding constructor. The constructor maps the tree into a four-slot array,
 * tags the root and marks the binding dirty. executeBindings then only clears that flag, because
 * there are no variables or observed fields.
 */
package com.galvarix.megafon.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;

public class DialogOptionsStatusBindingSw600dpImpl extends DialogOptionsStatusBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to mapBindings slots. Slot 0 belongs to the root, so these three ids need an
     * array of 4 entries.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textTitle, 1);
        sViewsWithIds.put(R.id.textMessage, 2);
        sViewsWithIds.put(R.id.btnDismiss2, 3);
    }
    public final FrameLayout mboundView0;

    public DialogOptionsStatusBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public DialogOptionsStatusBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The null arguments leave those base-class view fields null for this variant. Slot 3
        // (btnDismiss2) is passed second, and slots 2 and 1 are passed sixth and seventh.
        super(bindingComponent, root, 0
            , null
            , (ImageView) bindings[3]
            , null
            , null
            , null
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * This initializer runs after super() returns, so invalidateAll in the constructor body
     * replaces the all-ones value with 1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
