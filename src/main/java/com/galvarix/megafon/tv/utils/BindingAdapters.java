package com.galvarix.megafon.tv.utils;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.galvarix.megafon.tv.common.RoundedCornersTransformation;
import com.galvarix.megafon.tv.ui.view.ButtonWithProgress;
import com.squareup.picasso.Picasso;

public class BindingAdapters {
    /**
     * Visible only when the value is Boolean true. Null, false or any non-Boolean value hides the
     * view with GONE, so it takes no layout space.
     */
    @BindingAdapter("showIf")
    public static void showIf(View view, final Object o) {
        view.setVisibility(o instanceof Boolean && (Boolean) o ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("showHide")
    public static void showHide(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Transformation parameters should be supplied in DP
     * @param imageView - image view to show loaded image
     * @param url - URL to fetch image from
     * @param cornerRadiusDp - Radius of a 'rounded corner' in Dp
     * @param bordersWidthDp - the width of 1 of 4 borders in Dp
     * @param transformationCornerType - type of the round corners
     */
    @BindingAdapter(value = {"src", "transformationRadius", "transformationMargin", "transformationCornerType"}, requireAll = true)
    public static void loadImage1(ImageView imageView, String url, int cornerRadiusDp, int bordersWidthDp, RoundedCornersTransformation.CornerType transformationCornerType) {
        // Skips loading only for a non-null string that is blank after trimming. A null url still
        // reaches Picasso.
        if(!(url != null && url.trim().isEmpty())) {
            Picasso.with(imageView.getContext())
                    .load(url)
                    .transform(new RoundedCornersTransformation
                            (UIUtils.dipToPixels(imageView.getContext(),cornerRadiusDp)
                                    , UIUtils.dipToPixels(imageView.getContext(), bordersWidthDp)
                                    , transformationCornerType))
                    .into(imageView);
        }
    }

    @BindingAdapter("showProgress")
    public static void showProgress(ButtonWithProgress buttonWithProgress, boolean show){
        buttonWithProgress.setShowProgress(show);
    }
}
