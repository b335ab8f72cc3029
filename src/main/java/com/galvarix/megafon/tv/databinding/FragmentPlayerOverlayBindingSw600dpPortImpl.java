/*
 * Ties a player overlay layout, here the variant picked by its resource qualifiers, to its many
 * child views and binds no data. The static block gives 23 view ids their slots in a 24-entry
 * bindings array, with slot 0 for the root FrameLayout. The constructor collects the views through
 * mapBindings, casts each one to its concrete type and passes them to the base class. Later calls
 * only set or clear a one-bit dirty flag, because there are no variables or observable fields to
 * copy into the views.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;

@SuppressWarnings("unchecked")
public class FragmentPlayerOverlayBindingSw600dpPortImpl extends FragmentPlayerOverlayBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because no included layouts are mapped for this binding.
        sIncludes = null;
        // Slot numbers must stay in step with the bindings[] indices in the constructor. For
        // example, bottomOverlay gets slot 1 and is then read as bindings[1] and cast to
        // ConstraintLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottomOverlay, 1);
        sViewsWithIds.put(R.id.viewPlayerChromeCastControl, 2);
        sViewsWithIds.put(R.id.viewPlayerControlGesturesView, 3);
        sViewsWithIds.put(R.id.voteBadge, 4);
        sViewsWithIds.put(R.id.viewPlayerShadowView, 5);
        sViewsWithIds.put(R.id.topOverlay, 6);
        sViewsWithIds.put(R.id.viewPlayerSubtitlesView, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
        sViewsWithIds.put(R.id.errorMessage, 9);
        sViewsWithIds.put(R.id.viewPlayerContentDescription, 10);
        sViewsWithIds.put(R.id.voteView, 11);
        sViewsWithIds.put(R.id.voteGuideline, 12);
        sViewsWithIds.put(R.id.viewPlayerControls, 13);
        sViewsWithIds.put(R.id.nextSeriesButton, 14);
        sViewsWithIds.put(R.id.viewPlayerProgressBar, 15);
        sViewsWithIds.put(R.id.viewPlayerChannelSelectorView, 16);
        sViewsWithIds.put(R.id.horizontalSwipeHint, 17);
        sViewsWithIds.put(R.id.verticalSwipeHint, 18);
        sViewsWithIds.put(R.id.viewPlayerSettingsControls, 19);
        sViewsWithIds.put(R.id.viewPlayerScheduleSelector, 20);
        sViewsWithIds.put(R.id.viewPlayerSeriesSelector, 21);
        sViewsWithIds.put(R.id.viewPlayerSettingsView, 22);
        sViewsWithIds.put(R.id.viewPlayerLockScreen, 23);
    }
    @NonNull
    public final android.widget.FrameLayout mboundView0;

    public FragmentPlayerOverlayBindingSw600dpPortImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 24 is one root plus the 23 mapped ids. If an id is added without raising this count,
        // its slot would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    public FragmentPlayerOverlayBindingSw600dpPortImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow a fixed order that is not slot order. errorMessage (bindings[9])
        // comes second and voteView (bindings[11]) last, and both swipe hints (bindings[17] and
        // bindings[18]) share the PlayerSwipeHintView type, so a swapped index would still compile
        // but give the base class the wrong view.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerSwipeHintView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerSwipeHintView) bindings[18]
            , (com.galvarix.megafon.tv.refactored.ui.player.fragment.views.channels.PlayerChannelSelectorView) bindings[16]
            , (com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerChromeCastControlView) bindings[2]
            , (com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerContentDescriptionView) bindings[10]
            , (com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerControlGesturesView) bindings[3]
            , (com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerControlActionsView) bindings[13]
            , (com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerLockScreenView) bindings[23]
            , (com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerProgressBarView) bindings[15]
            , (com.galvarix.megafon.tv.refactored.ui.main.channel.schedule.ScheduleView) bindings[20]
            , (com.galvarix.megafon.tv.refactored.ui.player.fragment.views.series.PlayerSeriesSelectorView) bindings[21]
            , (com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerControlMenuView) bindings[19]
            , (com.galvarix.megafon.tv.refactored.ui.player.fragment.views.settings.PlayerSettingsView) bindings[22]
            , (android.widget.FrameLayout) bindings[5]
            , (com.galvarix.megafon.tv.refactored.ui.player.fragment.views.PlayerControlSubtitlesView) bindings[7]
            , (com.galvarix.megafon.tv.refactored.ui.player.fragment.views.vote.PlayerVoteBadgeView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (com.galvarix.megafon.tv.refactored.ui.player.fragment.views.vote.PlayerVoteView) bindings[11]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag on the root view now that mapBindings has located the views.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Starts with the dirty flag set and a rebind requested, so a first binding pass is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flag is read and written only under this object's lock, which keeps
                // invalidateAll, hasPendingBindings and executeBindings consistent with one
                // another.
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
        // Returns false for every change, since the zero field count leaves nothing observed.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The whole binding pass is just resetting the flag to zero. This ends any pending
            // state set by invalidateAll or by the initial all-ones value.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every variable id, because this layout binding accepts no variables.
        return false;
    }
}
