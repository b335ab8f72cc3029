/*
 * Binds the collection item layout. mapBindings gathers the root LinearLayout and eight id-tagged
 * views into a nine-slot array, and the constructor casts slots 1 to 8 into the fields of
 * ViewItemCollectionBinding. The layout has no variables, includes or observed fields, so after
 * construction the binding only carries a dirty flag that invalidateAll sets and executeBindings
 * clears.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/view_item_collection: it maps the views of the base and binds no expressions.
 */
public class ViewItemCollectionBindingImpl extends ViewItemCollectionBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Each value is the bindings index the constructor reads for that view; for example,
     * textEmptyView is put at 8 and read from bindings[8] as the last base argument.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btnShowAll, 1);
        sViewsWithIds.put(R.id.collectionContentList, 2);
        sViewsWithIds.put(R.id.collectionEmptyView, 3);
        sViewsWithIds.put(R.id.imageSelector, 4);
        sViewsWithIds.put(R.id.layoutCollection, 5);
        sViewsWithIds.put(R.id.layoutHeader, 6);
        sViewsWithIds.put(R.id.textCollectionName, 7);
        sViewsWithIds.put(R.id.textEmptyView, 8);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public ViewItemCollectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 9 covers the root at slot 0 plus the eight ids; an id slot above 8 would fall outside
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ViewItemCollectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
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
        // Always false: no variables exist, so setting one has no effect.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, a field change never triggers a rebind through this path.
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
