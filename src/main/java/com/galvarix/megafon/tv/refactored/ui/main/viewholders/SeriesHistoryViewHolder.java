/*
 * Binds a watch-history tile for a series, showing the title, parental rating, a
 * season-and-episode subtitle, the episode's watch progress and the series' history tile image.
 * Clicks on the whole item are reported as content clicks, and clicks on the image tile are
 * reported as tile clicks, both through one listener supplied by the Factory. Only the favorite
 * decorator is supported, with the image tile as the icon's parent.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders;

import android.view.View;
import android.view.ViewGroup;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.ViewItemTileSeriesHistoryBinding;
import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.Series;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.FavoriteDecorator;
import com.squareup.picasso.Picasso;

public class SeriesHistoryViewHolder extends UniversalViewHolder<ViewItemTileSeriesHistoryBinding> implements FavoriteDecorator.IFavoriteDecoratorViewHolder {

    public OnSeriesHistoryClickListener onSeriesHistoryClickListener;

    public View favoriteIcon;

    private SeriesHistoryViewHolder(ViewGroup parent,
                                    OnSeriesHistoryClickListener onSeriesHistoryClickListener) {
        super(parent, R.layout.view_item_tile_series_history);

        this.onSeriesHistoryClickListener = onSeriesHistoryClickListener;
        // Both handlers read position and entity at click time. Because layoutImageTile has its
        // own click listener, taps inside it go to onSeriesHistoryTileClicked instead of the
        // item-wide handler.
        this.itemView.setOnClickListener(v -> this.onSeriesHistoryClickListener.onSeriesHistoryContentClicked(getCurrentPosition(), getCurrentEntity()));
        this.binding.layoutImageTile.setOnClickListener(v -> this.onSeriesHistoryClickListener.onSeriesHistoryTileClicked(getCurrentPosition(), getCurrentEntity()));
    }

    @Override
    public void bind(final Entity item, final int position) {
        ContentViewModel contentViewModel = (ContentViewModel) item;
        final BaseContent season = contentViewModel.getSeason();
        final BaseContent episode = contentViewModel.getEpisode();
        // getModel() resolves the series from getCurrentEntity(), not from item, and throws
        // ClassCastException if that entity is not a ContentViewModel holding a Series.
        final BaseContent content = getModel();

        // Without both season and episode, the subtitle is cleared so that a recycled
        // holder does not show the previous item's text.
        if ((season != null) && (episode != null)) {
            final String subtitle = season.getName() + ", " + episode.getName();
            binding.textSubtitle.setText(subtitle);
        } else {
            binding.textSubtitle.setText("");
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

        //Progress
        final Integer progressFromContent = (episode != null) ? episode.getWatchProgress() : null;
        if (progressFromContent != null) {
            binding.progress.setVisibility(View.VISIBLE);
            binding.progress.setProgress(progressFromContent);
        } else {
            binding.progress.setVisibility(View.GONE);
        }

        // The image comes from the series itself through getTileHistory(), not from the season,
        // and the placeholder stays until Picasso has loaded it.
        final String tileImage = content.getImages().getTileHistory();
        Picasso.with(getContext())
                .load(tileImage)
                .placeholder(R.drawable.tile_placeholder)
                .into(binding.imageTile);
    }

    @Override
    public ViewGroup getFavoriteIconParentView() {
        // The favorite icon is placed on the image tile rather than on the whole item.
        return binding.layoutImageTile;
    }

    @Override
    public View getFavoriteIcon() {
        return favoriteIcon;
    }

    @Override
    public void setFavoriteIcon(View view) {
        favoriteIcon = view;
    }

    public static class Factory extends UniversalViewHolderFactory {

        public OnSeriesHistoryClickListener onSeriesHistoryClickListener;

        public Factory(OnSeriesHistoryClickListener onSeriesHistoryClickListener) {
            this.onSeriesHistoryClickListener = onSeriesHistoryClickListener;
        }

        @Override
        public UniversalViewHolder<?> createViewHolder(ViewGroup parent, Class itemClass) {
            // itemClass is ignored, and each holder gets this factory's listener.
            return new SeriesHistoryViewHolder(parent, onSeriesHistoryClickListener);
        }
    }

    public final Series getModel() {
        return (Series) ((ContentViewModel) getCurrentEntity()).getContent();
    }

    public interface OnSeriesHistoryClickListener {
        /**
         * Called for clicks on the item outside the image tile.
         */
        void onSeriesHistoryContentClicked(int position, Entity entity);
        /**
         * Called for clicks on layoutImageTile.
         */
        void onSeriesHistoryTileClicked(int position, Entity entity);
    }
}
