/*
 * A status sticker whose binding is inflated at construction. setStatus sets the label text and
 * fills the container with the given color.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.ViewStatusBannerBinding;
import com.galvarix.megafon.tv.utils.extensions.ViewKt;

/**
 * Sticker view showing the status of an offer on a colored background.
 */

public class OfferStickerView extends FrameLayout {
    public ViewStatusBannerBinding binding;

    public OfferStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        // Inflated from the constructor, so the binding is ready before any setStatus call.
        this.binding = ViewKt.bindingInflate(this, R.layout.view_status_banner);
    }

    public void setStatus(String status, int statusColor) {
        binding.textviewStatus.setText(status);
        // statusColor is a color value, not a color resource id.
        binding.layout.setBackgroundColor(statusColor);
    }
}
