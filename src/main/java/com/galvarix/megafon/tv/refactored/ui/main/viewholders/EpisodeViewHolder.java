/*
 * Binds an episode to a collection tile. The holder reads the bound ContentViewModel, uses the
 * series name as the title and the episode's meta text for its season as the description, and
 * shows or hides the watch progress bar and the parental rating label. Its Factory builds holders
 * that share one click listener, and it loads the tile image with Picasso after the base bind
 * step. The holder also keeps the sticker and favorite icon views that the tile sticker and
 * favorite decorators place in layoutRoot, so those decorators can find and reuse them.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.ViewItemTileEpisodeInCollectionBinding;
import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.content.Episode;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.FavoriteDecorator;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.TileStickerDecorator;
import com.galvarix.megafon.tv.refactored.ui.main.sticker.StickerView;
import com.squareup.picasso.Picasso;

//////////////////////////////////////////////////////////////////////////////////
///
/// View holder for episode tiles
///
//////////////////////////////////////////////////////////////////////////////////

public class EpisodeViewHolder extends UniversalViewHolder<ViewItemTileEpisodeInCollectionBinding>
		implements TileStickerDecorator.ITileStickerDecoratorViewHolder, FavoriteDecorator.IFavoriteDecoratorViewHolder {
	
	/**
	 * The click lambda reads this field when a click happens, not when the holder is built, so
	 * replacing it later changes which listener a click reaches. If the field is null, a click
	 * throws NullPointerException.
	 */
	public OnEpisodeClickListener onEpisodeClickListener;
	
	private EpisodeViewHolder(@NonNull ViewGroup parent, OnEpisodeClickListener onEpisodeClickListener) {
		super(parent, R.layout.view_item_tile_episode_in_collection);
		this.onEpisodeClickListener = onEpisodeClickListener;
		
		// Position and view model are fetched at click time, so a reused holder reports the item
		// it shows now rather than the one it was created for.
		itemView.setOnClickListener(view -> this.onEpisodeClickListener.onEpisodeClicked(getCurrentPosition(),
				getCurrentContentViewModel()));
	}
	
	@Override
	public void bind(Entity item, int position) {
		// The item and position arguments are not read. All data comes through
		// getCurrentContentViewModel, which must already point at the entity being bound.
		Episode model = getModel();

		// The title is the series name from the view model, not the episode's own name.
		String title = getCurrentContentViewModel().getSeries().getName();
		binding.textTitle.setText(title);
		
		String description = model.getMetaString(getCurrentContentViewModel().getSeason());
		binding.textDescription.setText(description);
		
		Integer watchProgress = model.getWatchProgress();
		// Both branches set visibility because holders are reused. Without the GONE branch, a tile
		// with no progress would keep the bar left by the episode shown in it before.
		if (watchProgress != null) {
			binding.progress.setVisibility(View.VISIBLE);
			binding.progress.setProgress(watchProgress);
		}
		else {
			binding.progress.setVisibility(View.GONE);
		}
		
		String parentalRatingString = model.getParentalRatingString();
		// The same reuse rule applies here: a null rating hides the label, so no stale text
		// remains.
		if (parentalRatingString != null) {
			binding.textParentalRating.setVisibility(View.VISIBLE);
			binding.textParentalRating.setText(parentalRatingString);
		}
		else {
			binding.textParentalRating.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Casts the current entity. Any other entity type bound here throws ClassCastException, both
	 * in this method and in every method that calls it.
	 */
	public ContentViewModel getCurrentContentViewModel() {
		return (ContentViewModel) super.getCurrentEntity();
	}
	
	/**
	 * The view model's content must be an Episode, or this cast throws.
	 */
	public final Episode getModel() {
		return (Episode) getCurrentContentViewModel().getContent();
	}
	
	/**
	 * Loads the tile image into imageBackground, with the placeholder drawable shown until the
	 * request completes. Factory.bind calls this after the base bind.
	 */
	public final void loadImage() {
		Picasso.with(getContext()).load(getModel().getTileImage())
				.placeholder(R.drawable.tile_placeholder)
				.into(binding.imageBackground);
	}
	
	//////////////////////////////////////////////////////////////////
	///// TILE STICKER BEHAVIOUR /////
	//////////////////////////////////////////////////////////////////
	
	public StickerView stickerView;
	
	/**
	 * Tile stickers go into layoutRoot, the same parent the favorite icon uses.
	 */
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
		// Only stores the reference. The decorator supplies the view and reads it back through
		// getTileStickerDecorView.
		this.stickerView = stickerView;
	}
	
	//////////////////////////////////////////////////////////////////
	///// FAVORITES STICKER /////
	//////////////////////////////////////////////////////////////////
	
	public View favoriteIcon;
	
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
		// Only stores the reference. The favorite decorator reads it back through getFavoriteIcon.
		this.favoriteIcon = favoriteIcon;
	}
	
	//////////////////////////////////////////////////////////////////
	//////////////// FACTORY SECTION /////////////////////////////////
	//////////////////////////////////////////////////////////////////
	
	public static class Factory extends UniversalViewHolderFactory {
		public OnEpisodeClickListener onEpisodeClickListener;
		
		public Factory(OnEpisodeClickListener onEpisodeClickListener) {
			this.onEpisodeClickListener = onEpisodeClickListener;
		}
		
		@Override
		public UniversalViewHolder<?> createViewHolder(@NonNull ViewGroup parent, Class itemClass) {
			// Every holder from this factory shares the factory's listener, and itemClass is not
			// consulted.
			return new EpisodeViewHolder(parent, onEpisodeClickListener);
		}
		
		@Override
		public void bind(UniversalViewHolder<?> viewHolder) {
			// The base bind runs first, then the image load, so the image request starts only
			// after the base factory's bind step.
			super.bind(viewHolder);
			((EpisodeViewHolder) viewHolder).loadImage();
		}
	}
	
	//////////////////////////////////////////////////////////////////
	//////////////// CONTENT CLICK SECTION /////////////////////////////
	//////////////////////////////////////////////////////////////////
	
	// Clicks on the whole tile
	public interface OnEpisodeClickListener {
		/**
		 * Receives the adapter position and the bound entity, which is the ContentViewModel
		 * wrapping the episode.
		 */
		void onEpisodeClicked(int position, Entity entity);
	}
}
