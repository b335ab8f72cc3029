/*
 * A labeled data row for the movie details screen. It inflates its own binding, takes the header
 * text from XML, and exposes setters for the header and the body text.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.ElementMovieDataItemBinding;
import com.galvarix.megafon.tv.utils.extensions.ViewKt;

public class MovieDataItem extends FrameLayout {

    public final ElementMovieDataItemBinding binding;

    public MovieDataItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieDataItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ViewKt.bindingInflate(this, R.layout.element_movie_data_item);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MovieDataItem);

        // Index 0 of the MovieDataItem styleable is the header. When it is missing, the header is
        // set to null text.
        binding.textDataHeader.setText(a.getString(0));

        a.recycle();

        if (isInEditMode()) {
            // Sample text appears only in the layout editor preview.
            setContentText("Брайан Крэнстон\nАнна Ганн\nАарон Пол\nДин Норрис");
        }
    }

    public void setHeaderText(CharSequence header) {
        binding.textDataHeader.setText(header);
    }

    public void setContentText(CharSequence content) {
        binding.textContent.setText(content);
    }
}
