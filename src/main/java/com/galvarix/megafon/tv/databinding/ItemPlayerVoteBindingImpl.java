/*
 * Binds item_player_vote by mapping six id-tagged views into slots 1 to 6 of a seven-slot array
 * and passing them to the base in that order, while slot 0 is kept as the root LinearLayout. No
 * variables or observed fields exist, so mDirtyFlags is the only state: the constructor sets it to
 * 1 and requests a rebind, and executeBindings just clears it.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/item_player_vote: it maps the views of the base and binds no expressions.
 */
public class ItemPlayerVoteBindingImpl extends ItemPlayerVoteBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id's slot number must match the index cast in the three-argument constructor. For
        // example, moving progressBar to 6 without swapping the casts would cast the title view to
        // ProgressBar and throw.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.crown, 3);
        sViewsWithIds.put(R.id.like, 4);
        sViewsWithIds.put(R.id.progressBar, 5);
        sViewsWithIds.put(R.id.title, 6);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public ItemPlayerVoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The count 7 is one root slot plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemPlayerVoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so there are no observed fields, and false means no rebind is
        // needed.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
