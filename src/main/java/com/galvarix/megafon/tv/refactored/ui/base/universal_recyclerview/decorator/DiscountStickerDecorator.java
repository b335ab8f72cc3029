/*
 * Adds a discount sticker to a list tile and fills it from the bound entity. apply runs once per
 * holder: it inflates the sticker layout into the container the holder exposes and can push the
 * text to the end edge. bind then looks up textDiscount inside that same container, so apply must
 * have run on the holder first. The alignment flag is read only in apply, so setRightAlign must be
 * called before any holder is decorated.
 */
package com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.content.IDiscount;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;

import timber.log.Timber;

/**
 * Discount sticker
 */
public class DiscountStickerDecorator implements IUniversalDecorator {

    public interface IDiscountStickerDecoratorViewHolder {
        ViewGroup getParentDiscountStickerView();
    }

    /**
     * Layout inflated by apply. It must hold a TextView with id textDiscount, because both apply
     * and bind look it up. When right alignment is used, that TextView must sit in a
     * ConstraintLayout, because apply casts its layout params.
     */
    public final int layoutId;

    public boolean isRightAligned = false;

    @NonNull
    public static DiscountStickerDecorator createDefault() {
        return new DiscountStickerDecorator(R.layout.decor_view_tile_discount_sticker);
    }

    public DiscountStickerDecorator(int discountStickerLayoutId) {
        this.layoutId = discountStickerLayoutId;
    }

    /** Align discount sticker on the right edge */
    public DiscountStickerDecorator setRightAlign() {
        isRightAligned = true;
        return this;
    }

    @Override
    public void apply(@NonNull UniversalViewHolder holder) {
        // There is no type check here, unlike bind: a holder that does not implement
        // IDiscountStickerDecoratorViewHolder makes this cast throw ClassCastException.
        IDiscountStickerDecoratorViewHolder discountVH = (IDiscountStickerDecoratorViewHolder) holder;
        ViewGroup parentView = discountVH.getParentDiscountStickerView();
        LayoutInflater inflater = LayoutInflater.from(parentView.getContext());
        // The parent is used only for layout params (attach is false); the view is added
        // explicitly on the next line.
        View errorView = inflater.inflate(layoutId, parentView, false);
        parentView.addView(errorView);

        if (isRightAligned) {
            TextView discountView = errorView.findViewById(R.id.textDiscount);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) discountView.getLayoutParams();
            // A bias of 1 moves the text to the end of the span between its horizontal
            // constraints, replacing whatever bias the layout set.
            params.horizontalBias = 1F;
            discountView.setLayoutParams(params);
        }
    }

    @Override
    public void bind(@NonNull UniversalViewHolder rawHolder, @NonNull Entity entity) {
        // A mismatched holder or entity is logged and the tile is left unchanged.
        if (!(rawHolder instanceof IDiscountStickerDecoratorViewHolder) || !(entity instanceof IDiscount)) {
            Timber.e(String.format("Arguments %s, %s not suitable for decorator %s",
                    rawHolder.getClass().getName(), entity.getClass().getName(), this.getClass().getName()));
            return;
        }
        IDiscountStickerDecoratorViewHolder holder = (IDiscountStickerDecoratorViewHolder) rawHolder;
        ViewGroup discountStickerView = holder.getParentDiscountStickerView();
        TextView discountTextView = discountStickerView.findViewById(R.id.textDiscount);
        IDiscount discountEntity = (IDiscount) entity;
        if (discountEntity.isDiscountVisible()) {
            final String discountText = discountEntity.getDiscountStickerText();
            discountTextView.setText(discountText);
            discountTextView.setVisibility(View.VISIBLE);
        } else {
            discountTextView.setVisibility(View.GONE);
        }
    }
}
