/*
 * Binds a movie tile in a list: the nested Factory builds each holder with one shared click
 * listener, and the holder fills the title, a lowercased meta line, the parental rating and the
 * watch progress from the Movie inside the current ContentViewModel. Factory.bind starts the
 * poster load after the base factory's bind step. The holder also implements the favorite,
 * discount sticker, tile sticker and selected decorator contracts, so it names the container for
 * each decoration and keeps the views those decorators hand back. Every read of the model goes
 * through getCurrentEntity, so the current entity must be set before bind or loadImage runs.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders;

import android.view.View;
import android.view.ViewGroup;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.common.RoundedCornersTransformation;
import com.galvarix.megafon.tv.databinding.ViewItemTileMovieBinding;
import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.content.Movie;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.DiscountStickerDecorator;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.FavoriteDecorator;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.SelectedDecorator;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.TileStickerDecorator;
import com.galvarix.megafon.tv.refactored.ui.main.sticker.StickerView;
import com.squareup.picasso.Picasso;

public class MovieViewHolder extends UniversalViewHolder<ViewItemTileMovieBinding>
        implements FavoriteDecorator.IFavoriteDecoratorViewHolder, DiscountStickerDecorator.IDiscountStickerDecoratorViewHolder, TileStickerDecorator.ITileStickerDecoratorViewHolder, SelectedDecorator.ISelectedDecoratorViewHolder {

    /**
     * Read on every click rather than captured once, so reassigning this public field changes
     * where later clicks go.
     */
    public OnMovieClickListener onMovieClickListener;
    /**
     * Decoration views kept on behalf of the decorators; each stays null until its setter is
     * called.
     */
    public View favoriteIcon;
    public StickerView stickerView;
    public View selectedIcon;

    private MovieViewHolder(ViewGroup parent, OnMovieClickListener onMovieClickListener) {
        super(parent, R.layout.view_item_tile_movie);
        // The listener is stored before the click handler is installed because the handler reads
        // this field; position and entity are looked up when the click happens, so a recycled
        // holder reports the item it shows now.
        this.onMovieClickListener = onMovieClickListener;
        // Forward item clicks to the listener
        itemView.setOnClickListener(v -> this.onMovieClickListener.onMovieClicked(getCurrentPosition(), getCurrentEntity()));
    }

    /**
     * Ignores the item argument and reads the movie through getModel, so it relies on the current
     * entity and the item being the same ContentViewModel.
     */
    @Override
    public void bind(Entity item, int position) {
        Movie model = getModel();

        binding.textTitle.setText(model.getName());

        // The meta string is lowercased with the default locale before display.
        binding.textDescription.setText(model.getContentMetaString().toLowerCase());

        // Each optional field is shown or hidden on every bind because a recycled holder may still
        // show the previous item's values: a null rating hides the label, and a null watch
        // progress hides the bar.
        String parentalRatingString = model.getParentalRatingString();
        if (parentalRatingString != null) {
            binding.textParentalRating.setVisibility(View.VISIBLE);
            binding.textParentalRating.setText(parentalRatingString);
        } else {
            binding.textParentalRating.setVisibility(View.GONE);
        }

        Integer watchProgress = model.getWatchProgress();
        if (watchProgress != null) {
            binding.progress.setVisibility(View.VISIBLE);
            binding.progress.setProgress(watchProgress);
        } else {
            binding.progress.setVisibility(View.GONE);
        }
    }

    /**
     * Casts the current entity to ContentViewModel and its content to Movie; any other type throws
     * ClassCastException.
     */
    public final Movie getModel() {
        return (Movie) ((ContentViewModel) getCurrentEntity()).getContent();
    }

    /**
     * Loads the tile image with rounded corners on all sides and shows tile_placeholder until it
     * arrives; in this file it is called only from Factory.bind, never from bind.
     */
    public final void loadImage() {
        // Use Picasso for image loading

        Picasso.with(getContext())
                .load(getModel().getTileImage())
                .transform(new RoundedCornersTransformation(TILE_IMAGE_TRANSFORMATION_RADIUS, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.tile_placeholder)
                .into(binding.imageBackground);
    }

    /**
     * The favorite icon, discount sticker and tile sticker all attach to layoutRoot, while the
     * selected icon attaches to frameImageContainer.
     */
    @Override
    public ViewGroup getFavoriteIconParentView() {
        return binding.layoutRoot;
    }

    @Override
    public View getFavoriteIcon() {
        return favoriteIcon;
    }

    @Override
    public void setFavoriteIcon(View favoriteIcon) {
        this.favoriteIcon = favoriteIcon;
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
        return binding.frameImageContainer;
    }

    @Override
    public View getSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public void setSelectedIcon(View selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public interface OnMovieClickListener {
        void onMovieClicked(int position, Entity item);
    }

    /**
     * Every holder this factory creates gets the same listener, and itemClass is ignored, so any
     * item routed here becomes a movie tile.
     */
    public static class Factory extends UniversalViewHolderFactory {

        public OnMovieClickListener onMovieClickListener;

        public Factory(OnMovieClickListener onMovieClickListener) {
            this.onMovieClickListener = onMovieClickListener;
        }

        @Override
        public UniversalViewHolder<?> createViewHolder(ViewGroup parent, Class itemClass) {
            return new MovieViewHolder(parent, onMovieClickListener);
        }

        @Override
        public void bind(UniversalViewHolder<?> viewHolder) {
            // loadImage runs after the base factory's bind and, like bind, reads the model from
            // the holder's current entity.
            super.bind(viewHolder);
            ((MovieViewHolder) viewHolder).loadImage();
        }

    }
}
