/*
 * Collects the five views of the notification settings screen. mapBindings fills a six-slot array:
 * the constructor casts slot 0 to the root LinearLayout and passes slots 1 to 5 to the base. In
 * order these are the AppBarLayout, the buttonSave TextView, the progress FrameLayout, the
 * notifications RecyclerView and the Toolbar. The layout has no data, so the binding's only state
 * is a dirty flag. invalidateAll sets the flag, executeBindings clears it and hasPendingBindings
 * checks it.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/fragment_manage_notifications: it maps the views of the base and binds no expressions.
 */
public class FragmentManageNotificationsBindingImpl extends FragmentManageNotificationsBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number matches one cast in the constructor; renumbering one side alone would
        // hand a view to the wrong parameter.
        sViewsWithIds.put(R.id.appBarLayout, 1);
        sViewsWithIds.put(R.id.buttonSave, 2);
        sViewsWithIds.put(R.id.progress, 3);
        sViewsWithIds.put(R.id.recyclerNotifications, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public FragmentManageNotificationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The size 6 is the root plus five mapped ids, so a sixth id would need 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public FragmentManageNotificationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Passes 0 local fields; progress is cast to a FrameLayout and buttonSave to a TextView,
        // so the layout must use those types at those ids.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has read it.
        this.mboundView0.setTag(null);
        // Registers this binding on the root view so it can be looked up from there.
        setRootTag(root);
        // Turns the initial all-ones flag into 1, so a first rebind is queued.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the write is locked; requestRebind runs after the lock is released.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any nonzero flag means pending, e.g. 1 after invalidateAll, and 0 after
                // executeBindings.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are declared, so every variable id is refused with false.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // None of the five views is written; clearing the flag is the whole rebind, after
            // which hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
