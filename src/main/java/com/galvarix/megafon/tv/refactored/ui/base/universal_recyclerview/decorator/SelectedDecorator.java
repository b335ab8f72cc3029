/*
 * Adds a selection-state icon and a darkening overlay to a tile, driven by an offline selection
 * provider. apply inflates the icon layout once per holder and stores it through setSelectedIcon;
 * bind reads it back, so apply must come first. On each bind the provider decides the state. With
 * no provider, or with selection mode off, the check image is hidden and the holder is told
 * selection is disabled. With selection mode on, the overlay is darkened and the image is shown,
 * marked selected if the selection data for selectionKey contains the entity.
 */
package com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;
import com.galvarix.megafon.tv.refactored.ui.main.loaded.OfflineSelectionData;
import com.galvarix.megafon.tv.utils.Log;
import com.galvarix.megafon.tv.utils.OfflineSelectionProvider;
import com.galvarix.megafon.tv.utils.ResHelper;

import timber.log.Timber;

/**
 * decorator to add selectable icon
 */
public class SelectedDecorator implements IUniversalDecorator {

    public static final String TAG = Log.tag(SelectedDecorator.class);

    public interface ISelectedDecoratorViewHolder {
        ViewGroup getSelectedIconParentView();

        View getSelectedIcon();

        void setSelectedIcon(View iconView);

        default void onSelectionEnabled(boolean selectionEnabled) {
        }
    }

    /**
     * May be null; bind then treats selection as unavailable.
     */
    @Nullable
    public final OfflineSelectionProvider selectionProvider;

    /**
     * Passed to the provider to fetch the selection data for one collection. It may be null and is
     * forwarded unchanged.
     */
    @Nullable
    public final String selectionKey;

    public SelectedDecorator(@Nullable String selectionKey, @Nullable OfflineSelectionProvider selectionProvider) {
        this.selectionProvider = selectionProvider;
        this.selectionKey = selectionKey;
    }

    @Override
    public void apply(@NonNull UniversalViewHolder holder) {

        if (!(holder instanceof ISelectedDecoratorViewHolder)) {
            return;
        }

        ISelectedDecoratorViewHolder vh = (ISelectedDecoratorViewHolder) holder;
        ViewGroup parentView = vh.getSelectedIconParentView();
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        View errorView = inflater.inflate(R.layout.decor_view_tile_selected, parentView, false);
        vh.setSelectedIcon(errorView);
        parentView.addView(errorView);
    }

    @Override
    public void bind(@NonNull UniversalViewHolder rawHolder, @NonNull Entity entity) {
        // Only the holder type is checked; any Entity is accepted and handed to isSelectedItem.
        if (!(rawHolder instanceof ISelectedDecoratorViewHolder)) {
            Timber.e(String.format("Arguments %s, %s not suitable for decorator %s",
                    rawHolder.getClass().getName(), entity.getClass().getName(), this.getClass().getName()));
            return;
        }

        ISelectedDecoratorViewHolder holder = (ISelectedDecoratorViewHolder) rawHolder;
        View iconView = holder.getSelectedIcon();
        ImageView imageView = iconView.findViewById(R.id.image_selection_state);
        View blackout = iconView.findViewById(R.id.view_blackout);

        // In this branch the overlay colour is left as it was, and the image is null-checked. The
        // branches below assume the layout contains the image.
        if (selectionProvider == null) {
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            holder.onSelectionEnabled(false);
            return;
        }

        if (selectionProvider.isSelectionModeEnabled()) {
            setBlackout(blackout, true);

            imageView.setVisibility(View.VISIBLE);

            OfflineSelectionData offlineSelectionData = selectionProvider.getCollectionSelectionData(selectionKey);
            // Missing data for the key counts as not selected, so the icon shows its unselected
            // state.
            boolean isEntitySelected = (offlineSelectionData != null) && offlineSelectionData.isSelectedItem(entity);
            imageView.setSelected(isEntitySelected);

            holder.onSelectionEnabled(true);
        } else {
            imageView.setVisibility(View.GONE);
            setBlackout(blackout, false);
            holder.onSelectionEnabled(false);
        }
    }

    /**
     * Toggles the overlay by background colour rather than by visibility: black_op_40 when shown,
     * transparent otherwise.
     */
    public final void setBlackout(@NonNull View blackoutView, boolean showBlackout) {
        if (showBlackout) {
            blackoutView.setBackgroundColor(ResHelper.getColor(R.color.black_op_40));
        } else {
            blackoutView.setBackgroundColor(ResHelper.getColor(R.color.transparent));
        }
    }
}
