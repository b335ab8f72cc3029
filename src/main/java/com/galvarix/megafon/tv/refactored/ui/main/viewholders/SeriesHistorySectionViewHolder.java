/*
 * Binds a watch-history tile for a series item. It shows the series title and parental rating, and
 * when the item carries both a season and an episode it also shows a season-and-episode subtitle,
 * the episode's watch progress and the season's tile image. Its Factory builds each holder with
 * one shared click listener, and each click reports the holder's current position and entity. The
 * decorator interfaces are met by handing out layoutRoot or frameImageContainer as parent views
 * and by storing the icon and sticker views passed in, which start as null.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders;

import android.view.View;
import android.view.ViewGroup;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.ViewItemTileSeriesHistorySectionBinding;
import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.Series;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.DiscountStickerDecorator;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.FavoriteDecorator;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.SelectedDecorator;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.TileStickerDecorator;
import com.galvarix.megafon.tv.refactored.ui.main.sticker.StickerView;
import com.squareup.picasso.Picasso;

public class SeriesHistorySectionViewHolder extends UniversalViewHolder<ViewItemTileSeriesHistorySectionBinding> implements
        FavoriteDecorator.IFavoriteDecoratorViewHolder,
        DiscountStickerDecorator.IDiscountStickerDecoratorViewHolder,
        TileStickerDecorator.ITileStickerDecoratorViewHolder,
        SelectedDecorator.ISelectedDecoratorViewHolder {

    /**
     * The click lambda reads this field on every click, so reassigning it later sends clicks from
     * then on to the new listener.
     */
    public OnSeriesClickListener onSeriesClickListener;

    public View favoriteIcon;
    public StickerView stickerView;
    public View selectedIcon;

    private SeriesHistorySectionViewHolder(ViewGroup parent,
                                           OnSeriesClickListener onSeriesClickListener) {
        super(parent, R.layout.view_item_tile_series_history_section);

        this.onSeriesClickListener = onSeriesClickListener;
        // Position and entity are fetched when the click happens, not when the listener is set, so
        // the callback gets whatever item the holder shows at that moment.
        itemView.setOnClickListener(v -> this.onSeriesClickListener.onSeriesClicked(getCurrentPosition(), getCurrentEntity()));
    }

    @Override
    public void bind(Entity item, int position) {
        ContentViewModel contentViewModel = (ContentViewModel) item;
        final BaseContent season = contentViewModel.getSeason();
        final BaseContent episode = contentViewModel.getEpisode();
        // The series comes from getModel(), which goes through getCurrentEntity() rather than
        // item. Either cast there throws ClassCastException if the entity is not a
        // ContentViewModel holding a Series.
        final BaseContent content = getModel();

        // Subtitle, progress and background image are set only when both season and episode are
        // present. For example, season "Season 2" and episode "Episode 5" give the subtitle
        // "Season 2, Episode 5".
        if ((season != null) && (episode != null)) {
            final String subtitle = season.getName() + ", " + episode.getName();
            binding.textDescription.setText(subtitle);

            //Progress
            final Integer progressFromContent = episode.getWatchProgress();
            // A null episode progress hides the bar, while a value such as 40 shows it and passes
            // 40 to setProgress.
            if (progressFromContent != null) {
                binding.progress.setVisibility(View.VISIBLE);
                binding.progress.setProgress(progressFromContent);
            } else {
                binding.progress.setVisibility(View.GONE);
            }

            final String tileImage = season.getImages().getTileImage();
            // The placeholder drawable is shown until Picasso finishes loading the season's tile
            // image into the background.
            Picasso.with(getContext())
                    .load(tileImage)
                    .placeholder(R.drawable.tile_placeholder)
                    .into(binding.imageBackground);

        }

        final String title = content.getName();
        binding.textTitle.setText(title);

        final String parentRating = content.getParentalRatingString();
        if (parentRating != null) {
            binding.textParentalRating.setVisibility(View.VISIBLE);
            binding.textParentalRating.setText(parentRating);
        } else {
            binding.textParentalRating.setVisibility(View.GONE);
        }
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
        // Unlike the other decorator parents, the selected icon goes into the image frame rather
        // than layoutRoot.
        return binding.frameImageContainer;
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
            // itemClass is ignored, and every holder made here shares this factory's listener.
            return new SeriesHistorySectionViewHolder(parent, onSeriesClickListener);
        }

        @Override
        public void bind(UniversalViewHolder<?> holder) {
            super.bind(holder);
        }
    }

    public final Series getModel() {
        return (Series) ((ContentViewModel) getCurrentEntity()).getContent();
    }

    public interface OnSeriesClickListener {
        void onSeriesClicked(int position, Entity entity);
    }
}
