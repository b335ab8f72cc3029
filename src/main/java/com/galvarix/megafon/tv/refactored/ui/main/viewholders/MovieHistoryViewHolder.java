/*
 * Binds a movie row in the watch history list. bind fills the title, a lowercased subtitle built
 * from genres and year, the progress bar and the rating label, and it loads the history tile image
 * itself. The Factory does not override bind. The row has two click targets: the whole item and
 * its image tile. Each one reaches its own method on the shared OnMovieHistoryClickListener. The
 * favorite decorator places its icon in the image tile, and the holder keeps that view in
 * favoriteIcon so the decorator can read it back.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.ViewItemTileMovieHistoryBinding;
import com.galvarix.megafon.tv.model.data_manager.MetadataManager;
import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.content.Movie;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.FavoriteDecorator;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

//////////////////////////////////////////////////////////////////////////////////
///
/// View holder for a movie in the watch history
///
//////////////////////////////////////////////////////////////////////////////////

public class MovieHistoryViewHolder extends UniversalViewHolder<ViewItemTileMovieHistoryBinding>
		implements FavoriteDecorator.IFavoriteDecoratorViewHolder {
	
	/**
	 * Both click lambdas read this field when a click happens. If it is null, either click throws
	 * NullPointerException.
	 */
	public OnMovieHistoryClickListener onMovieHistoryClickListener;
	
	private MovieHistoryViewHolder(@NonNull ViewGroup parent,
	                              OnMovieHistoryClickListener onMovieHistoryClickListener) {
		super(parent, R.layout.view_item_tile_movie_history);
		this.onMovieHistoryClickListener = onMovieHistoryClickListener;

		// Position and entity are fetched at click time, so a reused holder reports its current
		// item.
		itemView.setOnClickListener(view -> this.onMovieHistoryClickListener.onMovieHistoryContentClicked(getCurrentPosition(), getCurrentEntity()));
		// The image tile has its own listener, so Android delivers taps on it here rather than to
		// the item listener. Taps elsewhere reach onMovieHistoryContentClicked.
		binding.layoutImageTile.setOnClickListener(view -> this.onMovieHistoryClickListener.onMovieHistoryTileClicked(getCurrentPosition(), getCurrentEntity()));
	}
	
	@Override
	public void bind(final Entity item, final int position) {
		// The arguments are not read. The movie comes from the currently bound entity.
		Movie model = getModel();
		
		String name = model.getName();
		binding.textTitle.setText(name);
		
		// Worked example: genres joined as "Drama, Comedy" and year 2010 give "Drama, Comedy,
		// 2010", shown as "drama, comedy, 2010".
		binding.textSubtitle.setText(getContentMetaString(model).toLowerCase());
		
		Integer watchProgress = model.getWatchProgress();
		// Both branches set visibility because holders are reused, so a movie without progress
		// hides the previous row's bar.
		if (watchProgress != null) {
			binding.progress.setVisibility(View.VISIBLE);
			binding.progress.setProgress(watchProgress);
		} else {
			binding.progress.setVisibility(View.GONE);
		}
		
		String parentalRatingString = model.getParentalRatingString();
		// A null rating hides the label for the same reuse reason.
		if (parentalRatingString != null) {
			binding.textParentalRating.setVisibility(View.VISIBLE);
			binding.textParentalRating.setText(parentalRatingString);
		} else {
			binding.textParentalRating.setVisibility(View.GONE);
		}
		
		// The image loads inside bind from the history tile URL, with the placeholder shown until
		// it arrives.
		String tileHistoryUrl = model.getImages().getTileHistory();
		Picasso.with(getContext()).load(tileHistoryUrl)
				.placeholder(R.drawable.tile_placeholder)
				.into(binding.imageTile);
	}
	
	public final Movie getModel() {
		// Casts the entity to ContentViewModel and its content to Movie. A mismatch throws
		// ClassCastException.
		return (Movie) ((ContentViewModel)getCurrentEntity()).getContent();
	}

	public final String getContentMetaString(final Movie movie) {
		ArrayList<String> metas = new ArrayList<>();

		// A null or empty genre list skips the genre part, so the result is just the year, for
		// example "2010".
		if (movie.getGenreIds() != null && !movie.getGenreIds().isEmpty()) {
			metas.add(MetadataManager.get().concatGenres(movie, ", "));
		}

		// The year is always appended, and it comes last.
		metas.add(String.valueOf(movie.getYear()));

		return TextUtils.join(", ", metas);
	}
	
	//////////////////////////////////////////////////////////////////
	///// FAVORITES STICKER /////
	//////////////////////////////////////////////////////////////////
	
	public View favoriteIcon;
	
	@Override
	public ViewGroup getFavoriteIconParentView() {
		// The favorite icon goes into the image tile, not the whole row.
		return binding.layoutImageTile;
	}
	
	@Override
	public View getFavoriteIcon() {
		return favoriteIcon;
	}
	
	@Override
	public void setFavoriteIcon(View favoriteIcon) {
		// Only stores the reference that the favorite decorator reads back through
		// getFavoriteIcon.
		this.favoriteIcon = favoriteIcon;
	}
	
	//////////////////////////////////////////////////////////////////
	//////////////// FACTORY SECTION /////////////////////////////////
	//////////////////////////////////////////////////////////////////
	
	public static class Factory extends UniversalViewHolderFactory {
		public OnMovieHistoryClickListener onMovieHistoryClickListener;
		
		public Factory(OnMovieHistoryClickListener onMovieHistoryClickListener) {
			this.onMovieHistoryClickListener = onMovieHistoryClickListener;
		}
		
		@Override
		public UniversalViewHolder<?> createViewHolder(@NonNull ViewGroup parent, Class itemClass) {
			// Every holder shares the factory's listener, and itemClass is ignored.
			return new MovieHistoryViewHolder(parent, onMovieHistoryClickListener);
		}
	}
	
	//////////////////////////////////////////////////////////////////
	//////////////// CONTENT CLICK SECTION /////////////////////////////
	//////////////////////////////////////////////////////////////////
	
	// Clicks on the whole item and on its image tile
	public interface OnMovieHistoryClickListener {
		/**
		 * Called for taps on the row outside the image tile.
		 */
		void onMovieHistoryContentClicked(int position, Entity entity);
		/**
		 * Called for taps on layoutImageTile.
		 */
		void onMovieHistoryTileClicked(int position, Entity entity);
	}
}
