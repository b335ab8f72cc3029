/*
 * Attaches a StickerView to a tile and feeds it the entity's sticker. apply builds the view in
 * code, adds it to the holder's container and stores it through setTileStickerDecorView. bind
 * fetches it with getTileStickerDecorView, so apply must run on the holder first.
 */
package com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.content.ISticker;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;
import com.galvarix.megafon.tv.refactored.ui.main.sticker.StickerView;

import timber.log.Timber;

/**
 * create and use stickerView
 */
public class TileStickerDecorator implements IUniversalDecorator {

    public interface ITileStickerDecoratorViewHolder {
        ViewGroup getTileStickerParentView();

        StickerView getTileStickerDecorView();

        void setTileStickerDecorView(StickerView view);
    }

    @Override
    public void apply(@NonNull UniversalViewHolder holder) {
        // Unchecked cast: a holder without ITileStickerDecoratorViewHolder throws
        // ClassCastException here, whereas bind only logs the mismatch.
        ITileStickerDecoratorViewHolder vh = (ITileStickerDecoratorViewHolder) holder;
        ViewGroup container = vh.getTileStickerParentView();
        StickerView stickerView = new StickerView(container.getContext());
        container.addView(stickerView);
        vh.setTileStickerDecorView(stickerView);
    }

    @Override
    public void bind(@NonNull UniversalViewHolder rawHolder, @NonNull Entity entity) {
        // Both the holder and the entity type must match. Otherwise the error is logged and the
        // sticker view keeps its previous content.
        if (!(rawHolder instanceof ITileStickerDecoratorViewHolder) || !(entity instanceof ISticker)) {
            Timber.e(String.format("Arguments %s, %s not suitable for decorator %s",
                    rawHolder.getClass().getName(), entity.getClass().getName(), this.getClass().getName()));
            return;
        }
        ITileStickerDecoratorViewHolder holder = (ITileStickerDecoratorViewHolder) rawHolder;
        ISticker iSticker = (ISticker) entity;
        // How the sticker is drawn is left entirely to StickerView.bindToSticker.
        holder.getTileStickerDecorView().bindToSticker(iSticker.getSticker());
    }
}
