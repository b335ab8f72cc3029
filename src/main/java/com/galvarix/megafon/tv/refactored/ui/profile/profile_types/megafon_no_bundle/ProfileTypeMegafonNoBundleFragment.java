/*
 * Shows the profile screen for a user without a bundle. The base fragment takes its sections and
 * containers from the overrides here, and this class fills the traffic-cost text, the tariff
 * upgrade link and the personal offers badge. Data comes from the view model, resolved lazily
 * through Koin, which reads the profile from UserProfileManager. onViewCreated lets the base class
 * set up first, wires the click listeners, then calls setupViewModel, so the link text is set
 * before any tap can report it.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.profile_types.megafon_no_bundle;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.databinding.FragmentProfileTypeMegafonNoBundleBinding;
import com.galvarix.megafon.tv.model.entity.user.UserProfileDetails;
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOffersSliderView;
import com.galvarix.megafon.tv.refactored.ui.profile.base.ProfileTypeBaseFragment;

import kotlin.Lazy;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;

public class ProfileTypeMegafonNoBundleFragment extends ProfileTypeBaseFragment<FragmentProfileTypeMegafonNoBundleBinding> {

    /**
     * Koin resolves this only on the first getValue call, and later calls return the same
     * instance.
     */
    public Lazy<ProfileTypeMegafonNoBundleViewModel> viewModel = ViewModelCompat.viewModel(this, ProfileTypeMegafonNoBundleViewModel.class);
    public final ProfileTypeMegafonNoBundleViewModel getVM() {
        return viewModel.getValue();
    }


    public static ProfileTypeMegafonNoBundleFragment newInstance() {
        return new ProfileTypeMegafonNoBundleFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_type_megafon_no_bundle;
    }


    /**
     * Each override hands the base fragment a view from this layout's binding, so the base class
     * can fill promotions, promo codes, offers and the external subscription section without
     * knowing the layout.
     */
    @Override public View getPromotionsSection() {
        return getBinding().promoSection.layoutSectionPromotions;
    }
    @Override public View getPromoCodesSection() {
        return getBinding().promocodesSection.layoutSectionPromoCodes;
    }
    @Override public PersonalOffersSliderView getPersonalOffersSection() {
        return getBinding().sliderPersonalOffers;
    }
    @Override public Toolbar getToolbar() {
        return getBinding().toolbar;
    }
    @Override public ViewGroup getPromotionsContainer() {
        return getBinding().promoSection.layoutPromoItemsContainer;
    }
    @Override public ViewGroup getPromoCodesContainer() {
        return getBinding().promocodesSection.layoutPromoCodeItemsContainer;
    }
    @Override public UserProfileDetails getProfileDetails() {
        return getVM().getUserProfileDetails();
    }
    @Override public ViewGroup getExternalSubscriptionContainer() {
        return getBinding().layoutSectionExternalSub;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBinding().layoutSectionTrafficInfo.setOnClickListener(v -> openTrafficCostInfo());

        getBinding().tariffUpgradeSection.linkTariffUpgrade.setOnClickListener(v -> onClickTariff());

        setupViewModel();
    }


    public final void setupViewModel() {
        //Traffic Cost
        getBinding().textTrafficCost.setText(R.string.profile_tariff_paid);

        //Tariff Upgrade
        if (getVM().getUserProfileDetails() != null && getVM().canUpgradeBundle()) {
            getBinding().tariffUpgradeSection.groupTariffUpgrade.setVisibility(View.VISIBLE);
            getBinding().tariffUpgradeSection.linkTariffUpgrade.setText(R.string.profile_tariff_upgrade_link_want_more);
        } else {
            getBinding().tariffUpgradeSection.groupTariffUpgrade.setVisibility(View.GONE);
        }

        //Personal Offers
        getVM().unreadCountPersonalOffersWasUpdated();
        getVM().updateUnreadCountPersonalOffers();
        // Observing with the view's lifecycle owner drops the observer when the view is destroyed,
        // so a recreated view does not add a second observer.
        getVM().getUnreadCountPersonalOffersLive().observe(getViewLifecycleOwner(), getBinding().sliderPersonalOffers::setUnreadPersonalOffers);

    }


    public final void onClickTariff() {
        // The analytics label is the link's current text, the string set in setupViewModel, so
        // changing that text changes what is reported.
        FusedAnalyticsHelper.reportToGoogleAndFirebase(GAHelper.Action.TapProfileWantMore.getName(), getBinding().tariffUpgradeSection.linkTariffUpgrade.getText().toString());
        openTariffList();
    }
}
