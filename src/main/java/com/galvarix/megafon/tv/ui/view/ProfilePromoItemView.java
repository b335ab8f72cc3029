/*
 * Builds one row of the profile promo list, either from a promotion or from a promo code. Both
 * constructors inflate the same layout and set the title. Only promotions can show the "new"
 * sticker. Every row except the last has its delimiter indented by the standard margin.
 */
package com.galvarix.megafon.tv.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.ElementProfilePromoItemBinding;
import com.galvarix.megafon.tv.model.entity.user.PromoCodeDescription;
import com.galvarix.megafon.tv.model.entity.user.PromotionDescription;
import com.galvarix.megafon.tv.utils.extensions.ViewKt;

public class ProfilePromoItemView extends FrameLayout {

    public final ElementProfilePromoItemBinding binding;

    public ProfilePromoItemView(Context context, PromotionDescription promoItem, boolean last) {
        super(context);
        binding = ViewKt.bindingInflate(this, R.layout.element_profile_promo_item);

        binding.textTitle.setText(promoItem.getTitle());
        binding.stickerNewPromo.setVisibility(promoItem.isNewPromo() ? View.VISIBLE : View.GONE);
        // The last row keeps the delimiter margin from the layout. The others get a left margin of
        // standard_margin, converted to whole pixels. The layout params object is changed in
        // place.
        if (!last) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.delimiter.getLayoutParams();
            layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.standard_margin);
        }
    }

    public ProfilePromoItemView(Context context, PromoCodeDescription promoItem, boolean last) {
        super(context);
        binding = ViewKt.bindingInflate(this, R.layout.element_profile_promo_item);

        binding.textTitle.setText(promoItem.getTitle());
        // Promo codes carry no "new" flag, so the sticker is always hidden for them.
        binding.stickerNewPromo.setVisibility(GONE);
        if (!last) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.delimiter.getLayoutParams();
            layoutParams.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.standard_margin);
        }
    }
}
