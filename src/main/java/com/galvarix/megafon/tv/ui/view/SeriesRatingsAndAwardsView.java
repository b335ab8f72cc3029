/*
 * Same ratings and awards behavior as the parent, with the series layout supplied through
 * getLayoutId, which the parent constructor calls.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galvarix.megafon.tv.R;

public class SeriesRatingsAndAwardsView extends RatingsAndAwardsView {

    public SeriesRatingsAndAwardsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.element_content_card_series_awards;
    }
}
