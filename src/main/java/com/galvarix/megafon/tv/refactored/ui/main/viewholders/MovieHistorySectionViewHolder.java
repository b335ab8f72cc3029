/*
 * Binds a movie tile in the history section. bind reads the Movie wrapped in the current
 * ContentViewModel and fills the title, the lowercased meta description, the parental rating label
 * and the watch progress bar. The Factory shares one click listener across holders and loads a
 * round-cornered tile image after the base bind. The holder serves four decorators (favorite,
 * discount sticker, tile sticker and selected icon). It gives each one a parent view and, where a
 * decorator supplies a view, keeps that view in a public field so the decorator can read it back
 * on the next bind.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.common.RoundedCornersTransformation;
import com.galvarix.megafon.tv.databinding.ViewItemTileMovieHistorySectionBinding;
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

//////////////////////////////////////////////////////////////////////////////////
///
/// View holder for movie tiles in the history section
///
//////////////////////////////////////////////////////////////////////////////////

public class MovieHistorySectionViewHolder
		extends UniversalViewHolder<ViewItemTileMovieHistorySectionBinding>
		implements FavoriteDecorator.IFavoriteDecoratorViewHolder,
		DiscountStickerDecorator.IDiscountStickerDecoratorViewHolder,
		TileStickerDecorator.ITileStickerDecoratorViewHolder,
		SelectedDecorator.ISelectedDecoratorViewHolder {
	
	/**
	 * The click lambda reads this field when a click happens, so replacing it changes later
	 * clicks. If it is null, a click throws NullPointerException.
	 */
	public OnMovieClickListener onMovieClickListener;
	
	private MovieHistorySectionViewHolder(@NonNull ViewGroup parent, OnMovieClickListener onMovieClickListener) {
		super(parent, R.layout.view_item_tile_movie_history_section);
		this.onMovieClickListener = onMovieClickListener;
		
		// Passes the whole current entity, the ContentViewModel, not the Movie inside it, both
		// fetched when the click happens.
		itemView.setOnClickListener(view -> this.onMovieClickListener.onMovieClicked(getCurrentPosition(),
				getCurrentEntity()));
	}
	
	@Override
	public void bind(Entity item, int position) {
		// The arguments are not read. The movie comes from the currently bound entity through
		// getModel.
		Movie model = getModel();
		
		String title = model.getName();
		binding.textTitle.setText(title);
		
		String description = model.getContentMetaString();
		// Lowercased with the default locale. If getContentMetaString returns null, this line
		// throws NullPointerException.
		binding.textDescription.setText(description.toLowerCase());
		
		String parentalRatingString = model.getParentalRatingString();
		// Visibility is set in both branches because holders are reused. Otherwise a tile for a
		// movie with no rating would keep the previous movie's label.
		if (parentalRatingString != null) {
			binding.textParentalRating.setVisibility(View.VISIBLE);
			binding.textParentalRating.setText(parentalRatingString);
		}
		else {
			binding.textParentalRating.setVisibility(View.GONE);
		}
		
		Integer watchProgress = model.getWatchProgress();
		// The same reuse rule applies: a null progress hides the bar rather than leaving an old
		// value shown.
		if (watchProgress != null) {
			binding.progress.setVisibility(View.VISIBLE);
			binding.progress.setProgress(watchProgress);
		}
		else {
			binding.progress.setVisibility(View.GONE);
		}
	}
	
	public final Movie getModel() {
		// Two casts: the entity to ContentViewModel and its content to Movie. If either fails, it
		// throws ClassCastException.
		return (Movie) ((ContentViewModel)getCurrentEntity()).getContent();
	}
	
	public final void loadImage() {
		// The transformation rounds all four corners with TILE_IMAGE_TRANSFORMATION_RADIUS before
		// the image goes into imageBackground. The placeholder shows until then. Factory.bind
		// calls this method.
		Picasso.with(getContext()).load(getModel().getImages().getTileImage())
				.transform(new RoundedCornersTransformation(TILE_IMAGE_TRANSFORMATION_RADIUS, 0,
						RoundedCornersTransformation.CornerType.ALL))
				.placeholder(R.drawable.tile_placeholder)
				.into(binding.imageBackground);
	}
	
	//////////////////////////////////////////////////////////////////
	///// FAVORITES STICKER /////
	//////////////////////////////////////////////////////////////////
	
	public View favoriteIcon;
	
	@Override
	public ViewGroup getFavoriteIconParentView() {
		// The favorite icon is placed in layoutRoot.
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
	
	//////////////////////////////////////////////////////////////////
	///// DISCOUNT STICKER /////
	//////////////////////////////////////////////////////////////////
	
	@Override
	public ViewGroup getParentDiscountStickerView() {
		// The discount decorator only asks for a parent, and no view reference is kept for it
		// here.
		return binding.layoutRoot;
	}
	
	//////////////////////////////////////////////////////////////////
	///// TILE STICKER /////
	//////////////////////////////////////////////////////////////////
	
	@Override
	public ViewGroup getTileStickerParentView() {
		// Tile stickers share layoutRoot with the favorite icon and discount sticker.
		return binding.layoutRoot;
	}
	
	public StickerView stickerView;
	
	@Override
	public StickerView getTileStickerDecorView() {
		return stickerView;
	}
	
	@Override
	public void setTileStickerDecorView(StickerView stickerView) {
		// Only stores the reference that the tile sticker decorator later reads through
		// getTileStickerDecorView.
		this.stickerView = stickerView;
	}
	
	//////////////////////////////////////////////////////////////////
	///// SELECTED ICON /////
	//////////////////////////////////////////////////////////////////
	
	public View selectedIcon;
	
	@Override
	public ViewGroup getSelectedIconParentView() {
		// Unlike the other three decorators, the selected icon goes into frameImageContainer
		// rather than layoutRoot.
		return binding.frameImageContainer;
	}
	
	@Override
	public View getSelectedIcon() {
		return selectedIcon;
	}
	
	@Override
	public void setSelectedIcon(View selectedIcon) {
		// Only stores the reference that the selected decorator reads back through
		// getSelectedIcon.
		this.selectedIcon = selectedIcon;
	}
	
	//////////////////////////////////////////////////////////////////
	//////////////// FACTORY SECTION /////////////////////////////////
	//////////////////////////////////////////////////////////////////
	
	public static class Factory extends UniversalViewHolderFactory {
		public OnMovieClickListener onMovieClickListener;
		
		public Factory(OnMovieClickListener onMovieClickListener) {
			this.onMovieClickListener = onMovieClickListener;
		}
		
		@Override
		public UniversalViewHolder<?> createViewHolder(@NonNull ViewGroup parent, Class itemClass) {
			// Every holder shares the factory's listener, and itemClass is not consulted.
			return new MovieHistorySectionViewHolder(parent, onMovieClickListener);
		}
		
		@Override
		public void bind(UniversalViewHolder<?> viewHolder) {
			// The base bind runs first, then the rounded image load.
			super.bind(viewHolder);
			((MovieHistorySectionViewHolder) viewHolder).loadImage();
		}
	}
	
	//////////////////////////////////////////////////////////////////
	//////////////// CONTENT CLICK SECTION /////////////////////////////
	//////////////////////////////////////////////////////////////////
	
	// Clicks on the whole tile
	public interface OnMovieClickListener {
		/**
		 * Receives the adapter position and the bound ContentViewModel.
		 */
		void onMovieClicked(int position, Entity entity);
	}
}
