/*
 * Exposes the promo item's delimiter View, new-promo sticker and title TextView as public final
 * fields.
 */
package com.galvarix.megafon.tv.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ElementProfilePromoItemBinding extends ViewDataBinding {

    public final View delimiter;

    public final TextView stickerNewPromo;

    public final TextView textTitle;

    /**
     * The delimiter is typed as a plain View, so any view type is accepted.
     */
    public ElementProfilePromoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View delimiter,
        TextView stickerNewPromo,
        TextView textTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.delimiter = delimiter;
        this.stickerNewPromo = stickerNewPromo;
        this.textTitle = textTitle;
    }
}
