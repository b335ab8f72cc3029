/*
 * Shows a loading screen while its view model fetches the user profile with details, then replaces
 * itself with a content screen once a successful result arrives. The launch arguments decide which
 * screen that is: a promotion's details when a promotion id was given, or a tariff upgrade screen
 * when the tariff-list flag was set. Otherwise the screen is chosen by the profile type. When a
 * requested promotion or upgrade is not available, an error dialog built from a deep-link path is
 * shown, and the profile-type screen is set instead.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.loader;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.IFeatures;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.app.FragmentMeta;
import com.galvarix.megafon.tv.databinding.FragmentProfileLoadingBinding;
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkHelper;
import com.galvarix.megafon.tv.model.entity.user.PromotionDescription;
import com.galvarix.megafon.tv.refactored.domain.utils.Preconditions;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.galvarix.megafon.tv.refactored.ui.profile.base.ProfileBaseFragment;
import com.galvarix.megafon.tv.refactored.ui.profile.option_info.ProfileDetailedInfoFragment;
import com.galvarix.megafon.tv.refactored.ui.profile.profile_types.corporate.ProfileTypeCorporateFragment;
import com.galvarix.megafon.tv.refactored.ui.profile.profile_types.error_type.ProfileTypeTariffErrorFragment;
import com.galvarix.megafon.tv.refactored.ui.profile.profile_types.megafon_no_bundle.ProfileTypeMegafonNoBundleFragment;
import com.galvarix.megafon.tv.refactored.ui.profile.profile_types.megafon_sml.ProfileTypeSmlFragment;
import com.galvarix.megafon.tv.refactored.ui.profile.profile_types.no_megafon.ProfileTypeNonMegafonFragment;
import com.galvarix.megafon.tv.refactored.ui.profile.profile_types.yota.ProfileTypeYotaFragment;
import com.galvarix.megafon.tv.utils.MobileUIHelper;
import com.galvarix.megafon.tv.utils.ResHelper;

import kotlin.Lazy;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;

public class ProfileLoaderFragment extends ProfileBaseFragment<FragmentProfileLoadingBinding> {

    /**
     * Screen metadata that pairs the key "profile_promo" with the personal-info title resource.
     */
    public static final FragmentMeta meta = new FragmentMeta("profile_promo", R.string.menu_auth_personal_info);

    /**
     * Resolved through Koin's compat helper with this fragment as owner; the Lazy creates the view
     * model on the first getVM call.
     */
    public Lazy<ProfileLoaderViewModel> viewModel = ViewModelCompat.viewModel(this, ProfileLoaderViewModel.class);

    public final ProfileLoaderViewModel getVM() {
        return viewModel.getValue();
    }

    public static ProfileLoaderFragment newInstance() {
        ProfileLoaderFragment fragment = new ProfileLoaderFragment();
        // An empty Bundle is always attached, so the factories below and onProfileLoaded can call
        // getArguments without a null check.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public static ProfileLoaderFragment promotionDetailsInstance(String promoId) {
        ProfileLoaderFragment fragment = newInstance();
        // Only the id is stored; the matching description is looked up in the loaded profile
        // later, inside onProfileLoaded.
        fragment.getArguments().putString("promotion_id", promoId);
        return fragment;
    }

    public static ProfileLoaderFragment tariffListInstance(String targetTariffSmsNumber) {
        ProfileLoaderFragment fragment = newInstance();
        // The boolean alone selects the upgrade path; if the SMS number is null, it reaches
        // canUpgradeBundle as null.
        fragment.getArguments().putBoolean("tariff_list", true);
        fragment.getArguments().putString("target_tariff_sms", targetTariffSmsNumber);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_loading;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MobileUIHelper.setupDialogToolbar(getBinding().toolbar, getBackButtonClickListener());
        // Observed with the view lifecycle owner, so the observer is registered again each time
        // the view is recreated and stops when the view is destroyed.
        setupViewModel();
    }

    public final void setupViewModel() {
        getVM().getRetrieveUserProfileLive().observe(getViewLifecycleOwner(), listEither ->
        {
            // Failed results are ignored here, and the loading layout stays on screen.
            Preconditions.checkNotNull(listEither);
            if (listEither.isSuccess()) {
                onProfileLoaded();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not once per creation, so coming back to the screen reloads the
        // profile and can replace the shown content again.
        retrieveUser();
    }

    public final void retrieveUser() {
        // Guests get no request unless transparent auth is Enabled; in that case the observer
        // never fires and the loading layout stays.
        if (AppInstance.getFeatures().getTransparentAuthStatus() != IFeatures.TransparentAuthStatus.Enabled && getVM().isGuestUser()) {
            return;
        }
        getVM().retrieveUser();
    }

    public void onProfileLoaded() {
        // When details are not ready, nothing is shown and the loader stays visible.
        if (getVM().ensureProfileDetailsReady()) {
            Fragment fragment = null;
            String promoId = null;
            // If no description exists for the id, fragment stays null and the dialog path is the
            // deeplink prefix plus "menu/promotions/" plus the id; for example, id "abc" gives
            // prefix + "menu/promotions/abc".
            if (getArguments().containsKey("promotion_id")) {
                promoId = getArguments().getString("promotion_id");
                PromotionDescription promotionDescription = getVM().getPromotionDescription(promoId);
                if (promotionDescription != null) {
                    fragment = ProfileDetailedInfoFragment.newInstance(promotionDescription);
                } else {
                    showErrorDialog(ResHelper.getString(R.string.deeplink) + "menu/promotions/" + promoId);
                }
            }
            // Checked after the promotion branch, so when both kinds of argument are present, a
            // successful upgrade check overwrites the promotion screen.
            if (getArguments().getBoolean("tariff_list")) {
                String targetTariff = getArguments().getString("target_tariff_sms");
                if (getVM().canUpgradeBundle(targetTariff)) {
                    fragment = createTariffUpgradesFragment(targetTariff);
                } else {
                    showErrorDialog(ResHelper.getString(R.string.deeplink) + "menu/promotions/upsale");
                }
            }
            // Reached after either failure or with no arguments, so the profile-type screen is set
            // even while an error dialog is showing.
            if (fragment == null) {
                fragment = createProfileFragmentFromProfileType();
            }
            // The profile-type switch returns null for types it does not list, and then the loader
            // remains visible.
            if (fragment != null) {
                setContentFragment(fragment, false);
            }
        }
    }

    public final Fragment createProfileFragmentFromProfileType() {
        Fragment fragment = null;
        // TP_TO_ERROR and BLOCKED_SERVICE_GUIDE both use the tariff error fragment, through
        // different factory methods; any type not listed leaves fragment null.
        switch (getVM().getProfileType()) {
            case YOTA:
                fragment = ProfileTypeYotaFragment.newInstance();
                break;
            case NON_MEGAFON:
                fragment = ProfileTypeNonMegafonFragment.newInstance();
                break;
            case MEGAFON_NO_SPECIAL_BUNDLE:
                fragment = ProfileTypeMegafonNoBundleFragment.newInstance();
                break;
            case TP_TO_ERROR:
                fragment = ProfileTypeTariffErrorFragment.newInstanceTariffNotRecognized();
                break;
            case BLOCKED_SERVICE_GUIDE:
                fragment = ProfileTypeTariffErrorFragment.newInstanceBlockedSG();
                break;
            case CORPORATE:
                fragment = ProfileTypeCorporateFragment.newInstance();
                break;
            case MEGAFON_SML:
                fragment = ProfileTypeSmlFragment.newInstance();
                break;
        }
        return fragment;
    }

    public final void showErrorDialog(String url) {
        BaseDialogFragment errorDialog = DeepLinkHelper.buildCheckFailedDialog(url);
        // Shown through the dialog manager under the fixed tag "check_error".
        getDialogManager().showDialog(errorDialog, "check_error");
    }
}
