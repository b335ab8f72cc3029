/*
 * Profile screen variant that adds a button leading to a web page and shows an unread count on the
 * personal offers slider. The base fragment gets its section views from this layout's binding and
 * its profile details from the view model. The view model is resolved lazily through Koin on the
 * first getVM call. After the base setup in onViewCreated, the click handler is attached and the
 * view model is asked to refresh the unread count, which the slider then observes.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.profile_types.no_megafon;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.app.SimpleWebViewFragment;
import com.galvarix.megafon.tv.databinding.FragmentProfileTypeNonMegafonBinding;
import com.galvarix.megafon.tv.model.entity.user.UserProfileDetails;
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOffersSliderView;
import com.galvarix.megafon.tv.refactored.ui.profile.base.ProfileTypeBaseFragment;

import kotlin.Lazy;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;

public class ProfileTypeNonMegafonFragment extends ProfileTypeBaseFragment<FragmentProfileTypeNonMegafonBinding> {

    public Lazy<ProfileTypeNonMegafonViewModel> viewModel = ViewModelCompat.viewModel(this, ProfileTypeNonMegafonViewModel.class);

    public final ProfileTypeNonMegafonViewModel getVM() {
        return viewModel.getValue();
    }

    /**
     * These overrides give the base fragment the views it fills, all taken from the binding of the
     * layout returned by getLayoutId.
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
        // Not cached here; the view model reads the details from UserProfileManager on each call.
        return getVM().getUserProfileDetails();
    }

    @Override
    public ViewGroup getExternalSubscriptionContainer() {
        return getBinding().layoutSectionExternalSub;
    }

    public static ProfileTypeNonMegafonFragment newInstance() {
        return new ProfileTypeNonMegafonFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_type_non_megafon;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getBinding().buttonToMegafonWeb.setOnClickListener(v -> {
                    // Each tap first sends an analytics event labelled "notMf", then opens the
                    // link string in a web view fragment titled with the transition string.
                    GAHelper.get().buildAppEventHit(GAHelper.Action.TapProfileTariffsOptions)
                            .setLabel("notMf")
                            .send();

                    setContentFragment(SimpleWebViewFragment.newInstance(getString(R.string.profile_title_megafon_transition),
                            getString(R.string.link_megafon_mnp)), true);
                }
        );

        // Runs after super.onViewCreated, so the binding and the view lifecycle owner already
        // exist for the observer.
        setupViewModel();
    }

    public final void setupViewModel() {
        // Both view model calls run before the observer is attached. The observer is bound to the
        // view lifecycle, so it is dropped when the view is destroyed and attached again on the
        // next onViewCreated.
        getVM().unreadCountPersonalOffersWasUpdated();
        getVM().updateUnreadCountPersonalOffers();
        getVM().getUnreadCountPersonalOffersLive().observe(getViewLifecycleOwner(), getBinding().sliderPersonalOffers::setUnreadPersonalOffers);
    }
}
