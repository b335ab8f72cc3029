/*
 * Binds content-package tiles in a list. Each holder casts the bound entity to a package view
 * model and fills in the title, subtitle, parental rating and a rounded tile image, plus an
 * ownership marker when allowed. The abstract base does all binding through six view getters, and
 * the two nested subclasses answer them from their own generated layout bindings. Factory picks
 * the subclass from its isMixedEst flag, so setMixedEstPackage must be called before holders are
 * created for it to apply.
 */
package com.galvarix.megafon.tv.refactored.ui.main.viewholders;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.common.RoundedCornersTransformation;
import com.galvarix.megafon.tv.databinding.ViewItemTilePackageBinding;
import com.galvarix.megafon.tv.databinding.ViewItemTilePackageMixedestBinding;
import com.galvarix.megafon.tv.model.entity.ContentViewModel;
import com.galvarix.megafon.tv.model.entity.Entity;
import com.galvarix.megafon.tv.model.entity.content.ContentPackage;
import com.galvarix.megafon.tv.refactored.extension.model.ContentKt;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolder;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.UniversalViewHolderFactory;
import com.galvarix.megafon.tv.refactored.ui.base.universal_recyclerview.decorator.DiscountStickerDecorator;
import com.galvarix.megafon.tv.utils.ResHelper;
import com.squareup.picasso.Picasso;

public abstract class AbsPackageViewHolder<T extends ViewDataBinding> extends UniversalViewHolder<T>
        implements DiscountStickerDecorator.IDiscountStickerDecoratorViewHolder {

    /**
     * When true, bind loads the wide tile image instead of the regular one, and the subtitle is
     * only the content count string.
     */
    public final boolean isMixedEst;
    /**
     * When false, bind never shows the ownership marker, even for an owned package.
     */
    public final boolean showPackageOwnership;

    public OnPackageClickListener onPackageClickListener;

    public AbsPackageViewHolder(
            ViewGroup itemsContainer,
            boolean isMixedEst,
            int layoutRes,
            boolean showPackageOwnership,
            OnPackageClickListener onPackageClickListener) {

        super(itemsContainer, layoutRes);

        this.isMixedEst = isMixedEst;
        this.showPackageOwnership = showPackageOwnership;
        this.onPackageClickListener = onPackageClickListener;

        // The lambda captures the constructor argument rather than the field, so assigning
        // onPackageClickListener later does not change where clicks go. Position and entity are
        // read at click time.
        itemView.setOnClickListener(v ->
                onPackageClickListener.onPackageClicked(getCurrentPosition(), getCurrentEntity()));
    }

    public abstract TextView getTextTitle();

    public abstract TextView getTextDescription();

    public abstract ImageView getImageBackground();

    public abstract ImageView getImagePaid();

    public abstract ViewGroup getLayoutRoot();

    public abstract TextView getParentalRating();

    @Override
    public void bind(Entity entity, int position) {
        // The entity must be a ContentViewModel whose content is a ContentPackage; this cast
        // checks only the outer type.
        ContentViewModel<ContentPackage> packageEntity = (ContentViewModel<ContentPackage>) entity;
        final Context context = itemView.getContext();

        // Hidden first so that a marker from an earlier bind of this holder does not stay visible;
        // only the ownership branch below shows it again.
        getImagePaid().setVisibility(View.GONE);

        getTextTitle().setText(packageEntity.getContent().getName());
        getTextDescription().setText(getTileSubtitle(packageEntity));

        String parentalRatingText = packageEntity.getContent().getParentalRatingString();
        if (parentalRatingText != null) {
            getParentalRating().setVisibility(View.VISIBLE);
            getParentalRating().setText(parentalRatingText);
        } else {
            getParentalRating().setVisibility(View.GONE);
        }
        String url = isMixedEst ? packageEntity.getContent().getWideTileImage() : packageEntity.getContent().getTileImage();

        // Rounds all four corners by TILE_IMAGE_TRANSFORMATION_RADIUS with no margin, and shows
        // the placeholder until the image loads.
        Picasso.with(context)
                .load(url)
                .transform(new RoundedCornersTransformation(TILE_IMAGE_TRANSFORMATION_RADIUS, 0, RoundedCornersTransformation.CornerType.ALL))
                .placeholder(R.drawable.tile_placeholder)
                .into(getImageBackground());

        // Only None or AccessGranted can result. For example, an owned package in a holder built
        // with showPackageOwnership false keeps None, so the marker stays hidden.
        AccessMarkerType paidIconType = AccessMarkerType.None;

        if (packageEntity.hasOwnership()) {
            if (showPackageOwnership) {
                paidIconType = AccessMarkerType.AccessGranted;
            }
        }

        // None carries image id 0, so it is excluded before setImageResource is called.
        if (paidIconType != AccessMarkerType.None) {
            getImagePaid().setVisibility(View.VISIBLE);
            getImagePaid().setImageResource(paidIconType.getImageId());
        }
    }

    /**
     * At most one lead text is chosen, in this order: the price for any package whose id is not
     * "base", then the bundle text, then the promo text, then the external-subscription text, the
     * last three colored green. A lead text P and count C give "P (C)". With no lead text, only C
     * is returned.
     */
    public <PackageType extends ContentPackage> CharSequence getTileSubtitle(ContentViewModel<PackageType> item) {
        String additionalPackagesCountString = ContentKt.getContentCountString(item, " + ");
        if (isMixedEst) {
            return additionalPackagesCountString;
        }

        final ForegroundColorSpan packageInfoColorSpan =
                new ForegroundColorSpan(ResHelper.getColor(R.color.green));

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String packagePriceString = getSubsPriceString(item.getContent().getPriceRub(),
                item.getContent().getPaymentIntervalDays());
        // The price wins only when getSubsPriceString returned non-null. A "base" package always
        // falls through to the ownership and promo checks.
        if (!isSpecialPackage(item.getContent()) && packagePriceString != null) {
            builder.append(packagePriceString);
        } else if (item.hasOwnership() && item.getOwnership().isFromBundle()) {
            appendWithSpanCompat(builder, ResHelper.getString(R.string.package_tile_description_price_bundle),
                    packageInfoColorSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        } else if (item.isPromoSubscription() || item.isPromoSubscriptionAvailable()) {
            appendWithSpanCompat(builder, ResHelper.getString(R.string.package_tile_description_price_promo),
                    packageInfoColorSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else if (item.isExternalSubscription()) {
            appendWithSpanCompat(builder, ResHelper.getString(R.string.package_tile_description_subse),
                    packageInfoColorSpan, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (builder.length() > 0) {
            builder.append(" (").append(additionalPackagesCountString).append(")");
        } else {
            builder.append(additionalPackagesCountString);
        }

        return builder;
    }

    /**
     * Returns null unless both values are positive. An interval of exactly 1 uses the
     * single-period format, and any other interval uses the multi-day format with a plural day
     * count. For example, 300 and 30 fill the multi-day string with 300 and the plural form for
     * 30.
     */
    public final String getSubsPriceString(int priceRub, int paymentIntervalDays) {
        if (priceRub > 0 && paymentIntervalDays > 0) {
            int pricesStringResId;
            if (paymentIntervalDays == 1) {
                pricesStringResId = R.string.package_tile_description_price_subs1;
            } else {
                pricesStringResId = R.string.package_tile_description_price_subsn;
            }

            return ResHelper.getString(pricesStringResId, priceRub,
                    ResHelper.getQuantityString(R.plurals.days, paymentIntervalDays, paymentIntervalDays));
        }

        return null;
    }

    /**
     * The span covers exactly the appended range, from the builder length before appending to the
     * length after, so earlier text keeps its own styling.
     */
    public final void appendWithSpanCompat(SpannableStringBuilder builder, CharSequence text, Object what, int flags) {
        int start = builder.length();
        builder.append(text);
        builder.setSpan(what, start, builder.length(), flags);
    }

    /**
     * Compares the id to the literal "base"; such a package never gets a price in its subtitle.
     */
    public final boolean isSpecialPackage(ContentPackage packageEntity) {
        return packageEntity.getId().equals("base");
    }

    /**
     * Gives the discount sticker decorator the subclass's root layout as the sticker's parent.
     */
    @Override
    public ViewGroup getParentDiscountStickerView() {
        return getLayoutRoot();
    }

    public interface OnPackageClickListener {
        void onPackageClicked(int position, Entity entity);
    }

    /**
     * Maps each marker kind to a drawable resource id. Callers must check for None, whose id 0 is
     * not a drawable.
     */
    public enum AccessMarkerType {
        AccessGranted(R.drawable.ok_green),
        HaveToPurchase (R.drawable.rouble),
        HaveToPurchaseWhite(R.drawable.icn_paid_wht),
        None(0);

        AccessMarkerType(int markerImageId) {
            this.markerImageId = markerImageId;
        }

        public int getImageId() {
            return markerImageId;
        }

        public int markerImageId;
    }

    public static class PackageViewHolder extends AbsPackageViewHolder<ViewItemTilePackageBinding> {
        public PackageViewHolder(ViewGroup parent,
                                 boolean showPackageOwnership,
                                 OnPackageClickListener onPackageClickListener) {
            super(parent, false, R.layout.view_item_tile_package, showPackageOwnership, onPackageClickListener);
        }

        @Override
        public TextView getTextTitle() {
            return binding.textTitle;
        }

        @Override
        public TextView getTextDescription() {
            return binding.textDescription;
        }

        @Override
        public ImageView getImageBackground() {
            return binding.imageBackground;
        }

        @Override
        public ImageView getImagePaid() {
            return binding.imagePaid;
        }

        @Override
        public ViewGroup getLayoutRoot() {
            return binding.layoutRoot;
        }

        @Override
        public TextView getParentalRating() {
            return binding.textParentalRating;
        }
    }

    public static class PackageMixedEstViewHolder extends AbsPackageViewHolder<ViewItemTilePackageMixedestBinding> {
        public PackageMixedEstViewHolder(ViewGroup parent, OnPackageClickListener onPackageClickListener) {
            // Always passes true for ownership display, so an owned package always gets the marker
            // here.
            super(parent, true, R.layout.view_item_tile_package_mixedest , true, onPackageClickListener);
        }

        @Override
        public TextView getTextTitle() {
            return binding.textTitle;
        }

        @Override
        public TextView getTextDescription() {
            return binding.textDescription;
        }

        @Override
        public ImageView getImageBackground() {
            return binding.imageBackground;
        }

        @Override
        public ImageView getImagePaid() {
            return binding.imagePaid;
        }

        @Override
        public ViewGroup getLayoutRoot() {
            return binding.layoutRoot;
        }

        @Override
        public TextView getParentalRating() {
            return binding.textParentalRating;
        }
    }

    public static class Factory extends UniversalViewHolderFactory {
        public boolean isMixedEst = false;
        public final boolean showPackageOwnership;
        public OnPackageClickListener onPackageClickListener;

        public Factory(boolean showPackageOwnership, OnPackageClickListener onPackageClickListener) {
            this.showPackageOwnership = showPackageOwnership;
            this.onPackageClickListener = onPackageClickListener;
        }

        /**
         * Returns this so the call can be chained after the constructor. It only affects holders
         * created after it runs.
         */
        public Factory setMixedEstPackage(boolean value) {
            isMixedEst = value;
            return this;
        }

        @Override
        public UniversalViewHolder<?> createViewHolder(ViewGroup itemsContainer, Class itemsClass) {
            // In the mixed branch the factory's showPackageOwnership is not passed on, because
            // that holder hard-codes it.
            return isMixedEst ?
                    new PackageMixedEstViewHolder(itemsContainer, onPackageClickListener) :
                    new PackageViewHolder(itemsContainer, showPackageOwnership, onPackageClickListener);
        }
    }
}
