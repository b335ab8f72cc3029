/*
 * Maps a TV schedule preview row's views into the binding fields; it binds no variables and
 * observes nothing, so its dirty flag only records that a pass is due. Slot 0 is the root
 * FrameLayout and slots 1 to 10 hold the views found by id. The root is kept in mboundView0, since
 * the base class has no field for it.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

public class TvSchedulePreviewListItemBindingImpl extends TvSchedulePreviewListItemBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so only the id table guides mapBindings.
        sIncludes = null;
        // Ten ids take slots 1 to 10; for example R.id.imageIndicator goes to slot 10 and becomes
        // the fifth constructor argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.channelSection, 1);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.imageChannelLogo, 2);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.textChannelName, 3);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.imageRecord, 4);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.buttonFavorite, 5);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.tvcast1, 6);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.tvcast2, 7);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.tvcast3, 8);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.buttonOpenSchedule, 9);
        sViewsWithIds.put(com.galvarix.megafon.tv.R.id.imageIndicator, 10);
    }
    public final android.widget.FrameLayout mboundView0;

    public TvSchedulePreviewListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 slots: the root at 0 plus the ten id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public TvSchedulePreviewListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed; the casts follow the superclass
        // parameter order, so slot 5, buttonFavorite, comes first.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.galvarix.megafon.tv.refactored.ui.main.tv.schedule.TVScheduleProgramItem) bindings[6]
            , (com.galvarix.megafon.tv.refactored.ui.main.tv.schedule.TVScheduleProgramItem) bindings[7]
            , (com.galvarix.megafon.tv.refactored.ui.main.tv.schedule.TVScheduleProgramItem) bindings[8]
            );
        // The root has no id, so it is found by its tag, which is cleared once the view is held in
        // a field.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues the first pass; with no bindings, that pass only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit, 0x1L, stands for a full pass; any nonzero value counts as pending.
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
        // No variables are declared, so any id returns true and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change report returns false.
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is the whole pass; no view values are set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
