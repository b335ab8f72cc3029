/*
 * Binds a tariff card that shows a name, either a downloaded icon or a size code, a list of
 * feature rows and two optional click actions. The constructor fixes the layout that every view
 * holder inflates. The listener setters only affect cards bound after they are called, because
 * onBindViewHolder reads the listeners at bind time and each click handler captures the bound
 * tariff. setupFeatures rebuilds the feature rows on every bind and hands each row to a
 * ProfileFeaturePresenter in its Upgrade style.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.tariffs_list.slider.view_holders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.model.entity.BundlePackageInfo;
import com.galvarix.megafon.tv.model.entity.ContentBundle;
import com.galvarix.megafon.tv.refactored.ui.profile.base.ProfileFeaturePresenter;
import com.galvarix.megafon.tv.refactored.ui.profile.base.model.IProfileFeatureVm;
import com.galvarix.megafon.tv.refactored.ui.profile.base.model.IncludedContentFeature;
import com.galvarix.megafon.tv.refactored.ui.profile.base.model.TrafficFeature;
import com.galvarix.megafon.tv.refactored.ui.profile.base.model.UpgradeBundleMoviesFeature;
import com.galvarix.megafon.tv.ui.presenter.Presenter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TariffUpgradeCardPresenter extends Presenter<ContentBundle> {

    public final int mLayoutId;
    public TariffChangeClickListener mTariffChangeClickListener;
    public TariffInfoClickListener mTariffInfoClickListener;

    /**
     * Any style other than ListItem falls back to the slider page layout, including a null style,
     * because the comparison is then false.
     */
    public TariffUpgradeCardPresenter(Style style) {
        mLayoutId = style == Style.ListItem
                ? R.layout.element_profile_tariff_card_list_item
                : R.layout.element_profile_tariff_card_slider_page;
    }

    public void setTariffChangeClickListener(TariffChangeClickListener tariffChangeClickListener) {
        mTariffChangeClickListener = tariffChangeClickListener;
    }

    public void setTariffInfoClickListener(TariffInfoClickListener tariffInfoClickListener) {
        mTariffInfoClickListener = tariffInfoClickListener;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder presenterViewHolder, ContentBundle tariff) {
        // This cast holds only for holders created by onCreateViewHolder above.
        ViewHolder viewHolder = (ViewHolder) presenterViewHolder;
        ((TextView) viewHolder.view.findViewById(R.id.textTariffName)).setText(tariff.getName());
        
        // The icon and the code share one spot and only one of them is shown; INVISIBLE rather
        // than GONE keeps the hidden view's space reserved.
        if(tariff.getBundleImage() != null) {
            viewHolder.getTariffCode().setVisibility(View.INVISIBLE);
            viewHolder.getTariffIcon().setVisibility(View.VISIBLE);
            Picasso.with(viewHolder.view.getContext()).load(tariff.getBundleImage()).into(viewHolder.getTariffIcon());
        }
        else {
            viewHolder.getTariffIcon().setVisibility(View.INVISIBLE);
            viewHolder.getTariffCode().setVisibility(View.VISIBLE);
            viewHolder.getTariffCode().setText(tariff.getSize());
        }

        // setupFeatures clears this container first, so rebinding a recycled card does not stack
        // rows.
        ViewGroup featuresContainer = viewHolder.view.findViewById(R.id.llFeaturesContainer);
        setupFeatures(tariff, featuresContainer);

        // When a listener is null, no handler is set here, so a recycled view keeps whatever click
        // handler it already had.
        if(mTariffChangeClickListener != null) {
            viewHolder.view.findViewById(R.id.btnChangeTariff).setOnClickListener(view -> mTariffChangeClickListener.onTariffChangeClicked(tariff));
        }
        if(mTariffInfoClickListener != null) {
            viewHolder.view.findViewById(R.id.linkTariffInfo).setOnClickListener(v -> mTariffInfoClickListener.onTariffInfoClicked(tariff));
        }
    }

    /**
     * Rows come in a fixed order: the traffic row always comes first, then a movies row if at
     * least one VOD item is included, then one row per included package in list order. For
     * example, 3 VODs and 2 packages give 4 rows. A null package list adds no package rows.
     */
    public void setupFeatures(ContentBundle tariff, ViewGroup featuresContainer) {
        List<IProfileFeatureVm> tariffFeatures = new ArrayList<>();
        tariffFeatures.add(new TrafficFeature(tariff.isFreeTraffic()));
        if(tariff.getIncludedVodCount() > 0) {
            tariffFeatures.add(new UpgradeBundleMoviesFeature(tariff));
        }
        if(tariff.getIncludedPackages() != null) {
            for (BundlePackageInfo packageInfo : tariff.getIncludedPackages()) {
                tariffFeatures.add(new IncludedContentFeature(packageInfo));
            }
        }

        featuresContainer.removeAllViews();
        ProfileFeaturePresenter presenter = new ProfileFeaturePresenter(ProfileFeaturePresenter.Style.Upgrade);
        for (IProfileFeatureVm feature : tariffFeatures) {
            // Each row is inflated against the container, attached by addView and then bound.
            Presenter.ViewHolder fViewHolder = presenter.onCreateViewHolder(featuresContainer);
            featuresContainer.addView(fViewHolder.view);
            presenter.onBindViewHolder(fViewHolder, feature);
        }
    }

    public interface TariffChangeClickListener {
        void onTariffChangeClicked(ContentBundle contentBundle);
    }

    public interface TariffInfoClickListener {
        void onTariffInfoClicked(ContentBundle contentBundle);
    }

    /**
     * The getters look up their views on every call instead of caching them.
     */
    public static class ViewHolder extends Presenter.ViewHolder {

        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        public TextView getTariffCode() {
            return view.findViewById(R.id.textTariffCode);
        }

        public ImageView getTariffIcon() {
            return view.findViewById(R.id.imageTariffIcon);
        }
    }

    /**
     * Style only selects the layout; binding is the same for both.
     */
    public enum Style {
        ListItem,
        SliderPage
    }
}
