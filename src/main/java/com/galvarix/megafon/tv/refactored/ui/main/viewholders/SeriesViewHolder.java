/*
 * Binds a series tile showing the title, lower-cased metadata built from the item's season count,
 * the parental rating and the series' own watch progress. Image loading is kept out of bind:
 * Factory.bind calls the base binding first and then loadImage, which fetches the tile image with
 * Picasso. Clicks on the whole tile go to one listener shared by all holders from the Factory. The
 * favorite, discount sticker, tile sticker and selected decorators all get layoutRoot as their
 * parent view.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders;

import android.view.View;
import android.view.ViewGroup;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.ViewItemTileSeriesBinding;
import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.content.Series;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.DiscountStickerDecorator;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.FavoriteDecorator;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.SelectedDecorator;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.TileStickerDecorator;
import com.galvarix.megafon.tv.refactored.ui.main.sticker.StickerView;
import com.squareup.picasso.Picasso;

public class SeriesViewHolder extends UniversalViewHolder<ViewItemTileSeriesBinding> implements
        FavoriteDecorator.IFavoriteDecoratorViewHolder,
        DiscountStickerDecorator.IDiscountStickerDecoratorViewHolder,
        TileStickerDecorator.ITileStickerDecoratorViewHolder,
        SelectedDecorator.ISelectedDecoratorViewHolder {

    public OnSeriesClickListener onSeriesClickListener;

    public View favoriteIcon;
    public StickerView stickerView;
    public View selectedIcon;

    private SeriesViewHolder(ViewGroup parent, OnSeriesClickListener onMovieClickListener) {
        super(parent, R.layout.view_item_tile_series);

        // The parameter named onMovieClickListener is stored as onSeriesClickListener and read on
        // each click, so reassigning the field later changes where clicks go.
        this.onSeriesClickListener = onMovieClickListener;
        itemView.setOnClickListener(v -> this.onSeriesClickListener.onSeriesClicked(getCurrentPosition(), getCurrentEntity()));
    }

    @Override
    public void bind(Entity item, int position) {
        // getModel() takes the series from getCurrentEntity() rather than item. A
        // non-ContentViewModel entity or non-Series content throws ClassCastException.
        final Series content = getModel();

        final String title = content.getName();
        binding.textTitle.setText(title);

        // The season count comes from the ContentViewModel wrapper, not the series, and the whole
        // returned string is lower-cased, so "Drama" would show as "drama".
        final String metadataPart2 = content.getContentMetaString(((ContentViewModel) item).getSeasonsCount());
        final String description = metadataPart2.toLowerCase();
        binding.textDescription.setText(description);

        final String parentalRating = content.getParentalRatingString();
        if (parentalRating != null) {
            binding.textParentalRating.setVisibility(View.VISIBLE);
            binding.textParentalRating.setText(parentalRating);
        } else {
            binding.textParentalRating.setVisibility(View.GONE);
        }

        //Progress
        final Integer progressFromContent = content.getWatchProgress();
        if (progressFromContent != null) {
            binding.progress.setVisibility(View.VISIBLE);
            binding.progress.setProgress(progressFromContent);
        } else {
            binding.progress.setVisibility(View.GONE);
        }
    }

    /**
     * This is not called from bind(). Factory.bind runs it after the base binding, and the
     * placeholder shows until Picasso delivers the series' tile image.
     */
    public final void loadImage() {
        Picasso.with(getContext())
                .load(getModel().getTileImage())
                .placeholder(R.drawable.tile_placeholder)
                .into(binding.imageBackground);
    }

    @Override
    public ViewGroup getFavoriteIconParentView() {
        return binding.layoutRoot;
    }

    @Override
    public View getFavoriteIcon() {
        return favoriteIcon;
    }

    @Override
    public void setFavoriteIcon(View view) {
        favoriteIcon = view;
    }

    @Override
    public ViewGroup getParentDiscountStickerView() {
        return binding.layoutRoot;
    }

    @Override
    public ViewGroup getTileStickerParentView() {
        return binding.layoutRoot;
    }

    @Override
    public StickerView getTileStickerDecorView() {
        return stickerView;
    }

    @Override
    public void setTileStickerDecorView(StickerView stickerView) {
        this.stickerView = stickerView;
    }

    @Override
    public ViewGroup getSelectedIconParentView() {
        return binding.layoutRoot;
    }

    @Override
    public View getSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public void setSelectedIcon(View view) {
        selectedIcon = view;
    }

    public static class Factory extends UniversalViewHolderFactory {

        public OnSeriesClickListener onSeriesClickListener;

        public Factory(OnSeriesClickListener onSeriesClickListener) {
            this.onSeriesClickListener = onSeriesClickListener;
        }

        @Override
        public UniversalViewHolder<?> createViewHolder(ViewGroup parent, Class itemClass) {
            // itemClass is ignored, and every holder shares this factory's listener.
            return new SeriesViewHolder(parent, onSeriesClickListener);
        }

        @Override
        public void bind(UniversalViewHolder<?> holder) {
            super.bind(holder);
            ((SeriesViewHolder) holder).loadImage();
        }
    }

    public final Series getModel() {
        return (Series) ((ContentViewModel) getCurrentEntity()).getContent();
    }

    public interface OnSeriesClickListener {
        void onSeriesClicked(int position, Entity entity);
    }
}
