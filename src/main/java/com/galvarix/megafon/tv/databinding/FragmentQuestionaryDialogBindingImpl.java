/*
 * Maps the inflated dialog view tree onto the eight typed fields of its base and keeps only a
 * dirty flag. The two-argument constructor runs mapBindings once over nine slots. The array
 * constructor casts slots 1 to 8 to the base fields, clears the root's tag, stores the binding on
 * the root and schedules a pass that only clears the flag.
 */
package com.galvarix.megafon.tv.databinding;

import com.galvarix.megafon.tv.R;

/**
 * Binds layout/fragment_questionary_dialog: it maps the views of the base and binds no expressions.
 */
public class FragmentQuestionaryDialogBindingImpl extends FragmentQuestionaryDialogBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes, so each of the nine slots is a plain view.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow the ids in alphabetical order. For example, R.id.buttonMiscAction3 is slot
        // 4, which is cast to ButtonWithProgress and becomes buttonMiscAction3.
        sViewsWithIds.put(R.id.buttonClose, 1);
        sViewsWithIds.put(R.id.buttonMiscAction1, 2);
        sViewsWithIds.put(R.id.buttonMiscAction2, 3);
        sViewsWithIds.put(R.id.buttonMiscAction3, 4);
        sViewsWithIds.put(R.id.buttonMiscAction4, 5);
        sViewsWithIds.put(R.id.containerLayout, 6);
        sViewsWithIds.put(R.id.imageViewClose, 7);
        sViewsWithIds.put(R.id.textviewTitle, 8);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public FragmentQuestionaryDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Nine slots: the root at 0 and eight ids at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public FragmentQuestionaryDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // A slot whose view has a different type throws a ClassCastException here. The 0 passed up
        // means no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (com.galvarix.megafon.tv.ui.view.ButtonWithProgress) bindings[2]
            , (com.galvarix.megafon.tv.ui.view.ButtonWithProgress) bindings[3]
            , (com.galvarix.megafon.tv.ui.view.ButtonWithProgress) bindings[4]
            , (com.galvarix.megafon.tv.ui.view.ButtonWithProgress) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the tag that let mapBindings find the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The initializer left mDirtyFlags all ones; this call sets it to 1 and schedules the
        // first pass.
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
            // The check runs under the lock because invalidateAll and executeBindings may write
            // the flag from other threads.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables exist in this layout, so every id is refused.
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The pass only marks the binding clean, since there is nothing to write to views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
