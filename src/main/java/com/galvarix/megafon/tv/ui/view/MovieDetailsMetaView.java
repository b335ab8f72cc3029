/*
 * The movie version of ContentDetailsMetaView. It supplies the movie metadata layout and a reset
 * that hides every data row.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.ElementMovieDetailsMetaDataBinding;

public class MovieDetailsMetaView extends ContentDetailsMetaView<ElementMovieDetailsMetaDataBinding> {
    public MovieDetailsMetaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // Called from the base constructor to inflate the binding.
        return R.layout.element_movie_details_meta_data;
    }

    @Override
    public void clear() {
        // The base constructor calls this outside edit mode, so all five rows (actors, directors,
        // budget, quality, duration) start hidden.
        binding.movieDataActors.setVisibility(GONE);
        binding.movieDataDirectors.setVisibility(GONE);
        binding.movieDataGrossBudget.setVisibility(GONE);
        binding.movieDataQuality.setVisibility(GONE);
        binding.movieDataDuration.setVisibility(GONE);
    }
}
