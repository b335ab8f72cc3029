/*
 * Binds the banner item layout, which includes the view_poster layout as a child binding.
 * mapBindings uses sIncludes to create that child binding in slot 1 and places four id-tagged
 * TextViews in slots 2 to 5, all passed to ViewItemBannerBinding. Invalidation, the pending check,
 * the lifecycle owner and execution are all forwarded to the child, so the poster stays in step
 * with its parent, while setVariable and onFieldChange stay local.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/view_item_banner: it maps the views of the base and binds no expressions.
 */
public class ViewItemBannerBindingImpl extends ViewItemBannerBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        // Declares that the view at index 0 (the root) holds an include of view_poster whose
        // binding goes in slot 1; the 6 sizes the table to the bindings count.
        sIncludes.setIncludes(0,
            new String[] {"view_poster"},
            new int[] {1},
            new int[] {R.layout.view_poster});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textParentalRating, 2);
        sViewsWithIds.put(R.id.textSticker, 3);
        sViewsWithIds.put(R.id.textSubtitle, 4);
        sViewsWithIds.put(R.id.textTitle, 5);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public ViewItemBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ViewItemBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.galvarix.megafon.tv.databinding.ViewPosterBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers imageContainer as a child of this binding, so a rebind the child requests is
        // routed through this binding.
        setContainedBinding(this.imageContainer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        imageContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The parent counts as pending whenever the poster child is, even when its own flag is
        // clear.
        if (imageContainer.hasPendingBindings()) {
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
        imageContainer.setLifecycleOwner(lifecycleOwner);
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
        // Runs the child's pending bindings in the same pass, after this binding's flag is
        // cleared.
        executeBindingsOn(imageContainer);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
