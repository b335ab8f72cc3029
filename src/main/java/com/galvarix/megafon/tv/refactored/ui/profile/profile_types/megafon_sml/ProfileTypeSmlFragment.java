/*
 * Shows the profile screen for an SML user: the tariff badge, bundle name, features, financial
 * block state, upgrade link and personal offers badge. The base fragment takes its sections and
 * containers from the overrides, and onViewCreated runs setupViewModel after the base setup.
 * setupViewModel reads the main bundle and profile through the view model on each call, hides the
 * finblock and upgrade groups first, and shows them again only when the profile is present. It
 * throws if the user is not SML, so the fragment must only be opened for such users.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.profile_types.megafon_sml;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.databinding.FragmentProfileTypeSmlBinding;
import com.galvarix.megafon.tv.model.entity.user.UserProfileDetails;
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOffersSliderView;
import com.galvarix.megafon.tv.refactored.ui.profile.base.ProfileTypeBaseFragment;
import com.galvarix.megafon.tv.utils.ResHelper;
import com.squareup.picasso.Picasso;

import kotlin.Lazy;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;

public class ProfileTypeSmlFragment extends ProfileTypeBaseFragment<FragmentProfileTypeSmlBinding> {

    /**
     * Koin resolves this only on the first getValue call, and later calls return the same
     * instance.
     */
    public Lazy<ProfileTypeSmlViewModel> viewModel = ViewModelCompat.viewModel(this, ProfileTypeSmlViewModel.class);
    public final ProfileTypeSmlViewModel getVM() {
        return viewModel.getValue();
    }


    public static ProfileTypeSmlFragment newInstance() {
        return new ProfileTypeSmlFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_type_sml;
    }


    /**
     * These overrides point the base fragment at views from this layout's binding so it can fill
     * the shared sections.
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


    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViewModel();
    }


    public final void setupViewModel() {
        // Precondition: for a non-SML user this throws out of onViewCreated and nothing below
        // runs.
        if (!getVM().isSmlUser()) {
            throw new IllegalStateException("Should be SML user");
        }

        //SML
        switch (getVM().getMainBundle().getActivationReason()) {
            case rate_plan:
                getBinding().textBundleSource.setText(R.string.profile_tariff_megafon);
                getBinding().textviewTariffCode.setText(getVM().getMainBundle().getSizeCode());
                getBinding().textviewTariffCode.setBackgroundResource(R.drawable.tariff_green_circle);
                getBinding().textviewTariffCode.setTextColor(ResHelper.getColor(R.color.white));
                break;
            case tariff_option:
                getBinding().textBundleSource.setText(R.string.profile_tariff_option_megafon);
                getBinding().textviewTariffCode.setText(getVM().getMainBundle().getSizeCode());
                getBinding().textviewTariffCode.setBackgroundResource(R.drawable.option_green_circle);
                getBinding().textviewTariffCode.setTextColor(ResHelper.getColor(R.color.green));
                break;
            default:
                break;
        }

        // A bundle image replaces the text code; INVISIBLE rather than GONE keeps the hidden
        // view's space so the layout does not shift, and the placeholder shows until Picasso loads
        // the image.
        if(getVM().getMainBundle().getBundleImage() != null){
            getBinding().textviewTariffCode.setVisibility(View.INVISIBLE);
            getBinding().imageviewTariffIcon.setVisibility(View.VISIBLE);
            Picasso.with( getContext() ).load(getVM().getMainBundle().getBundleImage()).placeholder(R.drawable.bundle_placeholder).into(getBinding().imageviewTariffIcon);
        }
        else{
            getBinding().textviewTariffCode.setVisibility(View.VISIBLE);
            getBinding().imageviewTariffIcon.setVisibility(View.INVISIBLE);
        }

        // Bundle name
        String smlBundleName = getVM().getMainBundle().getName();
        getBinding().textviewTariffName.setText(smlBundleName);

        // Feature centre
        setupFeatures(getVM().getMainBundle(), getBinding().llFeaturesContainer);

        // Finblock
        getBinding().groupBlockedState.getRoot().setVisibility(View.GONE);

        //User section
        getBinding().tariffUpgradeSection.groupTariffUpgrade.setVisibility(View.GONE);

        if (getVM().getUserProfileDetails() != null) {
            if (getVM().canUpgradeBundle()) {
                // The string is read once so the visible link text and the analytics label are the
                // same value.
                String tariffUpdateText = requireContext().getString(R.string.profile_tariff_upgrade_link_want_more);
                getBinding().tariffUpgradeSection.groupTariffUpgrade.setVisibility(View.VISIBLE);
                getBinding().tariffUpgradeSection.linkTariffUpgrade.setText(tariffUpdateText);
                getBinding().tariffUpgradeSection.linkTariffUpgrade.setOnClickListener(v -> {
                    FusedAnalyticsHelper.reportToGoogleAndFirebase(GAHelper.Action.TapProfileWantMore.getName(), tariffUpdateText);
                    openTariffList();
                });
            }

            setFinblockState(getBinding().groupBlockedState.getRoot(), getVM().getUserProfileDetails().isFinBlock());
            setFillBalanceButton(getBinding().groupBlockedState.buttonFillBalance);

            //Personal Offers
            getVM().unreadCountPersonalOffersWasUpdated();
            getVM().updateUnreadCountPersonalOffers();
            // Tied to the view's lifecycle, so the observer is removed with the view and a
            // recreated view does not stack observers.
            getVM().getUnreadCountPersonalOffersLive().observe(getViewLifecycleOwner(), getBinding().sliderPersonalOffers::setUnreadPersonalOffers);
        }
    }

}
