/*
 * Wraps an offline movie tile: it maps thirteen views by id and holds the binding of an included
 * selection decor layout. The short constructor runs mapBindings with fifteen slots, where slot 0
 * is the root, slot 8 is the included binding and the remaining slots are the id views. The long
 * constructor casts the slots into the base, and setContainedBinding ties the decor binding to
 * this one. From then on, invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each act on this binding and forward the same call to the decor binding, so both stay in step.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/view_item_tile_movie_offline: it maps the views of the base and binds no expressions.
 */
public class ViewItemTileMovieOfflineBindingImpl extends ViewItemTileMovieOfflineBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 15 matches the slot count passed to mapBindings, so the include table covers every slot.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        // The decor layout is included inside the view at slot 0, and mapBindings stores its
        // binding object at slot 8.
        sIncludes.setIncludes(0,
            new String[] {"decor_view_tile_selected"},
            new int[] {8},
            new int[] {R.layout.decor_view_tile_selected});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icnOffline, 1);
        sViewsWithIds.put(R.id.imageBlur, 2);
        sViewsWithIds.put(R.id.imageTile, 3);
        sViewsWithIds.put(R.id.layoutImageContainer, 4);
        sViewsWithIds.put(R.id.layoutRoot, 5);
        sViewsWithIds.put(R.id.offlineStateGroup, 6);
        sViewsWithIds.put(R.id.progressOffline, 7);
        // Numbering jumps from 7 to 9 because slot 8 is reserved for the included binding.
        sViewsWithIds.put(R.id.textDescription, 9);
        sViewsWithIds.put(R.id.textOverlayMessage, 10);
        sViewsWithIds.put(R.id.textParentalRating, 11);
        sViewsWithIds.put(R.id.textStub, 12);
        sViewsWithIds.put(R.id.textTitle, 13);
        sViewsWithIds.put(R.id.viewGradient, 14);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public ViewItemTileMovieOfflineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // 15 = the root + 13 mapped ids + 1 include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    public ViewItemTileMovieOfflineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.galvarix.megafon.tv.ui.view.RoundCornerFrameLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (com.galvarix.megafon.tv.ui.view.CircularProgressBar) bindings[7]
            , (com.galvarix.megafon.tv.databinding.DecorViewTileSelectedBinding) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[14]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the decor binding as a child of this one; call it before the first
        // invalidateAll so the child is included in that pass.
        setContainedBinding(this.selectedLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidates the child as well, so a full rebind also refreshes the decor layout.
        selectedLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with this binding's flag at 0, pending work in the child still counts as pending.
        if (selectedLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the child so both bindings follow one lifecycle.
        selectedLayout.setLifecycleOwner(lifecycleOwner);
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
        // Clears this flag first, then runs the child's pending bindings; this layout has nothing
        // of its own to apply.
        executeBindingsOn(selectedLayout);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
