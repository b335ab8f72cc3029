/*
 * Adds a favourite icon to a tile and shows or hides it for each entity. apply inflates the icon
 * into the holder's parent view and hands it to the holder through setFavoriteIcon. bind later
 * reads it back with getFavoriteIcon, so apply must run on a holder before bind.
 */
package com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.content.IFavorite;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;

import timber.log.Timber;

/**
 * adds favorite icon
 */
public class FavoriteDecorator implements IUniversalDecorator {

    public interface IFavoriteDecoratorViewHolder {
        ViewGroup getFavoriteIconParentView();

        View getFavoriteIcon();

        void setFavoriteIcon(View iconView);
    }

    @Override
    public void apply(@NonNull UniversalViewHolder holder) {
        // Holders without the favourite interface are skipped silently here, while bind logs them
        // as an error.
        if (!(holder instanceof IFavoriteDecoratorViewHolder)) {
            return;
        }

        IFavoriteDecoratorViewHolder vh = (IFavoriteDecoratorViewHolder) holder;
        ViewGroup parentView = vh.getFavoriteIconParentView();
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        // The parent is used only for layout params; the icon is stored in the holder before it is
        // added to the parent.
        View iconView = inflater.inflate(R.layout.decor_view_tile_favorite, parentView, false);
        vh.setFavoriteIcon(iconView);
        parentView.addView(iconView);
    }

    @Override
    public void bind(@NonNull UniversalViewHolder rawHolder, @NonNull Entity entity) {
        if (!(rawHolder instanceof IFavoriteDecoratorViewHolder) || !(entity instanceof IFavorite)) {
            Timber.e(String.format("Arguments %s, %s not suitable for decorator %s",
                    rawHolder.getClass().getName(), entity.getClass().getName(), this.getClass().getName()));
            return;
        }

        IFavoriteDecoratorViewHolder holder = (IFavoriteDecoratorViewHolder) rawHolder;

        View favoriteView = holder.getFavoriteIcon();

        favoriteView.setVisibility(isFavorite(entity) ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false for any entity that is not IFavorite. In bind the entity has already passed
     * that check.
     */
    public final boolean isFavorite(final Entity entity) {
        if (entity instanceof IFavorite) {
            return ((IFavorite) entity).isFavorite();
        }
        return false;
    }
}
