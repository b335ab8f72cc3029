/*
 * Renders the profile screen for a corporate user, showing the tariff name and feature list of the
 * user's main bundle. It also shows a finblock section when profile details are present, and the
 * personal-offers slider with its unread count. The overridden getters hand this layout's
 * sections, containers and toolbar to ProfileTypeBaseFragment. Profile details come from the
 * Koin-provided ProfileTypeCorporateViewModel. setupViewModel runs on each view creation after the
 * base onViewCreated, and it throws if the user is not corporate.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.profile_types.corporate;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.FragmentProfileTypeCorporateBinding;
import com.galvarix.megafon.tv.model.entity.ContentBundleInfo;
import com.galvarix.megafon.tv.model.entity.user.UserProfileDetails;
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOffersSliderView;
import com.galvarix.megafon.tv.refactored.ui.profile.base.ProfileTypeBaseFragment;

import kotlin.Lazy;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;

public class ProfileTypeCorporateFragment
        extends ProfileTypeBaseFragment<FragmentProfileTypeCorporateBinding> {

    public static ProfileTypeCorporateFragment newInstance() {
        return new ProfileTypeCorporateFragment();
    }

    /**
     * Koin resolves the view model lazily, so the first getValue call in getVM creates or fetches
     * it for this fragment.
     */
    public Lazy<ProfileTypeCorporateViewModel> viewModel = ViewModelCompat.viewModel(this, ProfileTypeCorporateViewModel.class);

    public final ProfileTypeCorporateViewModel getVM() {
        return viewModel.getValue();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupViewModel();
    }

    /**
     * This getter and the ones that follow expose this layout's views to ProfileTypeBaseFragment,
     * which declares them. getProfileDetails reads through the view model.
     */
    @Override
    public View getPromotionsSection() {
        return getBinding().promoSection.layoutSectionPromotions;
    }

    @Override
    public View getPromoCodesSection() {
        return getBinding().promocodesSection.layoutSectionPromoCodes;
    }

    @Override
    public PersonalOffersSliderView getPersonalOffersSection() {
        return getBinding().sliderPersonalOffers;
    }

    @Override
    public Toolbar getToolbar() {
        return getBinding().toolbar;
    }

    @Override
    public ViewGroup getPromotionsContainer() {
        return getBinding().promoSection.layoutPromoItemsContainer;
    }

    @Override
    public ViewGroup getPromoCodesContainer() {
        return getBinding().promocodesSection.layoutPromoCodeItemsContainer;
    }

    @Override
    public UserProfileDetails getProfileDetails() {
        return getVM().getUserProfileDetails();
    }

    @Override
    public ViewGroup getExternalSubscriptionContainer() {
        return getBinding().layoutSectionExternalSub;
    }

    public final void setupViewModel() {
        // Precondition: only corporate users may reach this screen, and any other user type stops
        // setup with IllegalStateException.
        if (!getVM().isCorporateUser()) {
            throw new IllegalStateException("Should be corporate user");
        }

        // getName is called on the main bundle with no null check, so a corporate user is expected
        // to have one.
        final ContentBundleInfo mainBundle = getVM().getMainBundle();

        String tariffName = mainBundle.getName();

        getBinding().tariffName.setText(tariffName);

        setupFeatures(mainBundle, getBinding().layoutFeaturesContainer);

        // The blocked-state group is hidden first so it stays hidden when profile details are
        // null. Otherwise setFinblockState gets the group and the isFinBlock flag, and the
        // fill-balance button is wired.
        getBinding().groupBlockedState.getRoot().setVisibility(View.GONE);
        if (getVM().getUserProfileDetails() != null) {
            setFinblockState(getBinding().groupBlockedState.getRoot(), getVM().getUserProfileDetails().isFinBlock());
            setFillBalanceButton(getBinding().groupBlockedState.buttonFillBalance);
        }

        // Marks the unread count as updated, requests a fresh count, then observes the LiveData
        // with the view lifecycle owner. The slider therefore updates only while the view exists,
        // and the observer is dropped when the view is destroyed.
        getVM().unreadCountPersonalOffersWasUpdated();
        getVM().updateUnreadCountPersonalOffers();
        getVM().getUnreadCountPersonalOffersLive().observe(getViewLifecycleOwner(), getBinding().sliderPersonalOffers::setUnreadPersonalOffers);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_type_corporate;
    }
}
