/*
 * Shared base for user-type-specific profile screens. Subclasses supply the profile details and
 * the optional section views. onViewCreated fills the promotions, promo codes, personal offers and
 * external subscription sections from those details, and hides a section when it has nothing to
 * show. Taps on these items open detail fragments through setContentFragment. Personal offers
 * instead open in a separate activity, guarded by a flag that onActivityResult clears.
 * setupFeatures builds the bundle feature rows, and their clicks go to onFeatureSelected.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.ActionContext;
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.app.DialogActivity;
import com.galvarix.megafon.tv.app.SimpleWebViewFragment;
import com.galvarix.megafon.tv.app.dialogs.DialogFactory;
import com.galvarix.megafon.tv.misc.deep_links.DeepLink;
import com.galvarix.megafon.tv.misc.deep_links.NotificationTarget;
import com.galvarix.megafon.tv.misc.deep_links.PromotionsDeepLink;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.entity.BundlePackageInfo;
import com.galvarix.megafon.tv.model.entity.ContentBundleInfo;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.content.ContentPackage;
import com.galvarix.megafon.tv.model.entity.user.ExternalSubscription;
import com.galvarix.megafon.tv.model.entity.user.PersonalOffer;
import com.galvarix.megafon.tv.model.entity.user.PromoCodeDescription;
import com.galvarix.megafon.tv.model.entity.user.PromotionDescription;
import com.galvarix.megafon.tv.model.entity.user.UserProfileDetails;
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOffersSliderView;
import com.galvarix.megafon.tv.refactored.ui.profile.base.model.IProfileFeatureVm;
import com.galvarix.megafon.tv.refactored.ui.profile.base.model.IncludedContentFeature;
import com.galvarix.megafon.tv.refactored.ui.profile.base.model.ProfileDisclaimerMode;
import com.galvarix.megafon.tv.refactored.ui.profile.base.model.TrafficFeature;
import com.galvarix.megafon.tv.refactored.ui.profile.base.model.UserBundleMoviesFeature;
import com.galvarix.megafon.tv.refactored.ui.profile.loader.ProfileLoaderFragment;
import com.galvarix.megafon.tv.refactored.ui.profile.option_info.ProfileDetailedInfoFragment;
import com.galvarix.megafon.tv.ui.presenter.Presenter;
import com.galvarix.megafon.tv.ui.view.ProfileExternalSubItemView;
import com.galvarix.megafon.tv.ui.view.ProfilePromoItemView;
import com.galvarix.megafon.tv.utils.MobileUIHelper;
import com.galvarix.megafon.tv.utils.ResHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public abstract class ProfileTypeBaseFragment<T extends ViewDataBinding> extends ProfileBaseFragment<T> implements NotificationTarget {

    /**
     * Drawn once per class load from nextInt, so the value lies between 0 and Short.MAX_VALUE - 1.
     * onActivityResult compares against this same value.
     */
    public static final int PERSONAL_OFFER_REQUEST = new Random().nextInt(Short.MAX_VALUE);

    /**
     * Set when an offer activity is launched and cleared when its result comes back, so repeated
     * taps in between start only one activity.
     */
    public boolean isPersonalOfferOpens = false;

    /**
     * Returning null makes onViewCreated stop right after setting up the toolbar.
     */
    public abstract @Nullable UserProfileDetails getProfileDetails();

    /**
     * When a section getter returns null, that section is skipped entirely rather than hidden.
     */
    public abstract @Nullable View getPromotionsSection();
    public abstract @Nullable ViewGroup getPromotionsContainer();
    public abstract @Nullable View getPromoCodesSection();
    public abstract @Nullable ViewGroup getPromoCodesContainer();
    public abstract @Nullable PersonalOffersSliderView getPersonalOffersSection();
    public abstract @Nullable Toolbar getToolbar();
    public abstract @Nullable ViewGroup getExternalSubscriptionContainer();

    @Override
    public boolean isVisibleAsDialog() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar and back handling are set up before the details check, so they work even
        // when there is no data.
        MobileUIHelper.setupDialogToolbar(getToolbar(), getBackButtonClickListener());

        final UserProfileDetails details = getProfileDetails();

        if (details == null) {
            // Don't bother if we have no data
            return;
        }

        // The section is hidden when it exists but there are no active promotions or no container
        // to add rows to.
        if (getPromotionsSection() != null) {
            if (details.hasActivePromotions() && getPromotionsContainer() != null) {
                for (int i = 0; i < details.getActivePromotions().size(); i++) {
                    PromotionDescription promotionDescription = details.getActivePromotions().get(i);
                    // Only the final row is marked last. For example, with three promotions isLast
                    // is true only when i is 2.
                    boolean isLast = (i == details.getActivePromotions().size() - 1);
                    FrameLayout promotionItemView = new ProfilePromoItemView(getContext(), promotionDescription, isLast);
                    promotionItemView.setOnClickListener(v -> openPromotionDetails(promotionDescription));
                    getPromotionsContainer().addView(promotionItemView);
                }
            } else {
                getPromotionsSection().setVisibility(View.GONE);
            }
        }


        if (getPromoCodesSection() != null) {
            // A null or empty promo code list, or a missing container, hides the whole section.
            if (details.getPromocodes() != null && !details.getPromocodes().isEmpty() && getPromoCodesContainer() != null) {
                for (int i = 0; i < details.getPromocodes().size(); i++) {
                    PromoCodeDescription promoCodeDescription = details.getPromocodes().get(i);
                    boolean isLast = (i == details.getPromocodes().size() - 1);
                    FrameLayout promoCodeItemView = new ProfilePromoItemView(getContext(), promoCodeDescription, isLast);
                    promoCodeItemView.setOnClickListener(v -> openPromoCodeDetails(promoCodeDescription));
                    getPromoCodesContainer().addView(promoCodeItemView);
                }
            } else {
                getPromoCodesSection().setVisibility(View.GONE);
            }
        }

        // Unlike the other sections, this one is shown explicitly here, and it is left untouched
        // when there are no active offers.
        if (getPersonalOffersSection() != null && details.hasActivePersonalOffers()) {
            getPersonalOffersSection().setVisibility(View.VISIBLE);
            initPersonalOffersSection(details.getPersonalOffers());
        }


        // A null subscription list adds nothing. The loop adds at most one row because of the
        // break.
        if (getExternalSubscriptionContainer() != null && null != details.getExternalSubscriptions()) {
            ViewGroup externalSubscriptionContainer = getExternalSubscriptionContainer();
            for (ExternalSubscription externalSubscription : details.getExternalSubscriptions()) {

                // The provider is null-checked before equals, and only the one provider constant
                // compared here gets a row.
                if (null != externalSubscription.getProvider() && externalSubscription.getProvider().equals(ExternalSubscription.Provider.PROVIDER_MAILRU)) {
                    ProfileExternalSubItemView itemView = new ProfileExternalSubItemView(requireContext(), externalSubscription);
                    itemView.setListener(this::openExternalSubscriptionDetails);
                    externalSubscriptionContainer.addView(itemView);
                    // Only the first matching subscription is shown
                    break;
                }
            }
        }

    }

    /**
     * Calls getPersonalOffersSection without a null check, so callers must ensure it is non-null,
     * as onViewCreated does before calling this.
     */
    public final void initPersonalOffersSection(List<PersonalOffer> offers) {
        getPersonalOffersSection().setupOffers(getChildFragmentManager(), offers,
                offer -> {
                   // Ignores taps while an offer activity launched from here has not yet returned
                   // a result.
                   if (!isPersonalOfferOpens) {
                      isPersonalOfferOpens = true;
                      FusedAnalyticsHelper.reportToGoogleAndFirebase(GAHelper.Action.ProfilePersonalOfferClick.getName(), offer.getName());
                      // The activity is started from the host activity with
                      // PERSONAL_OFFER_REQUEST. The flag resets only when that request code
                      // reaches onActivityResult here.
                      getActivity().startActivityForResult(DialogActivity.buildPersonalOfferIntent(getContext(), offer.getId()), PERSONAL_OFFER_REQUEST);
                   }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PERSONAL_OFFER_REQUEST) {
            // The flag is cleared for every result code, including a cancel, so offers can be
            // opened again.
            isPersonalOfferOpens = false;
            // The profile is reloaded only when the result is OK and the extra asks for an update.
            // The loader then replaces the whole back stack.
            if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("extra_need_update_profile", false)) {
                setContentFragmentWithClearStack(ProfileLoaderFragment.newInstance(), false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only on the first one.
        onNotificationScreenChanged();
    }

    public void openTariffList() {
        // Passes no target tariff number.
        setContentFragment(ProfileBaseFragment.createTariffUpgradesFragment(null), true);
    }

    public void openTrafficCostInfo() {
        setContentFragment(ProfileDetailedInfoFragment.newInstance(ProfileDisclaimerMode.TrafficCost), true);
    }

    public void openPromotionDetails(PromotionDescription promotionDescription) {
        FusedAnalyticsHelper.reportToGoogleAndFirebase(GAHelper.Action.TapProfilePromoDetails.getName(), promotionDescription.getTitle());
        setContentFragment(ProfileDetailedInfoFragment.newInstance(promotionDescription), true);
    }

    public void openPromoCodeDetails(PromoCodeDescription promoCodeDescription) {
        setContentFragment(ProfileDetailedInfoFragment.newPromoCodeInstance(promoCodeDescription), true);
    }

    public void openExternalSubscriptionDetails(final String title, final String url) {
        setContentFragment(SimpleWebViewFragment.newInstance(title, url), true);
    }

    public void setFinblockState(View groupFinblocked, boolean isFinblocked) {
        if (isFinblocked) {
            groupFinblocked.setVisibility(View.VISIBLE);
        } else {
            groupFinblocked.setVisibility(View.GONE);
        }
    }

    public void setFillBalanceButton(View btnFillBalance) {
        // The last argument is the callback that opens the payment page in a web view, titled with
        // the fill-balance string.
        DialogFactory.setFillBalanceClickListener(
                getActivity(),
                getDialogManager(),
                btnFillBalance,
                R.string.profile_fill_balance_alert_msg,
                () -> {
                    setContentFragment(SimpleWebViewFragment.newInstance(
                            getString(R.string.profile_title_fill_balance),
                            getString(R.string.megafon_payment_url)), true);
                });
    }

    /**
     * Rows are built in a fixed order. The traffic feature always comes first, then bundle movies
     * if getIncludedVodMax is positive, then one row per included package. For example, a maximum
     * of 0 with two packages gives three rows.
     */
    public void setupFeatures(ContentBundleInfo currentBundle, ViewGroup featuresContainer) {

        List<IProfileFeatureVm> features = new ArrayList<>();
        features.add(new TrafficFeature(UserProfileManager.get().isFreeTraffic()));
        if (currentBundle.getIncludedVodMax() > 0) {
            features.add(new UserBundleMoviesFeature(currentBundle));
        }
        if (currentBundle.getIncludedPackages() != null) {
            for (BundlePackageInfo p : currentBundle.getIncludedPackages()) {
                features.add(new IncludedContentFeature(p));
            }
        }

        // Clearing first means repeated calls replace the rows instead of appending duplicates.
        featuresContainer.removeAllViews();
        // A new presenter with the Active style is created on each call, so every row uses the
        // active layout.
        Presenter<IProfileFeatureVm> featurePresenter = new ProfileFeaturePresenter(ProfileFeaturePresenter.Style.Active);

        for (final IProfileFeatureVm f : features) {
            // Each row is created, added to the container, bound and then given a click listener.
            // The listener captures its own feature f.
            Presenter.ViewHolder vh = featurePresenter.onCreateViewHolder(featuresContainer);
            featuresContainer.addView(vh.view);
            featurePresenter.onBindViewHolder(vh, f);
            vh.view.setOnClickListener(v -> ProfileTypeBaseFragment.this.onFeatureSelected(f));
        }

    }

    /**
     * Dispatches by the feature's concrete type. Any other feature type does nothing.
     */
    public void onFeatureSelected(IProfileFeatureVm feature) {
        if (feature instanceof TrafficFeature) {
            openTrafficCostInfo();
        } else if (feature instanceof IncludedContentFeature) {
            IncludedContentFeature contentFeature = (IncludedContentFeature) feature;
            BaseContent content = makeContentFromInfo(contentFeature.getPackageInfo());
            if (content != null) {
                FusedAnalyticsHelper.reportToGoogleAndFirebase(GAHelper.Action.TapProfilePackage.getName(), feature.getFeatureTitle());
                getNavigationController().openContentDetails(content.getId(), content.getKind(), ActionContext.fromDeepLink());
            }
        } else if (feature instanceof UserBundleMoviesFeature) {
            FusedAnalyticsHelper.reportToGoogleAndFirebase(GAHelper.Action.TapProfileBundleMovies.getName(), feature.getFeatureTitle());
            // The deep link is the app's deeplink prefix resource followed by a films-menu path
            // whose query asks for bundle prices only and a tile view mode.
            getNavigationController().checkAndOpenDeepLink(ResHelper.getString(R.string.deeplink) + "menu/films?only_bundle_prices=true&view_mode=TILES");
        }
    }

    /**
     * Wraps a BaseContent, built from the package's kind and id, in a ContentPackage so that its
     * id and kind can be used for navigation.
     */
    public final BaseContent makeContentFromInfo(BundlePackageInfo packageInfo) {
        BaseContent content = new BaseContent(packageInfo.getKind(), packageInfo.getId());
        return new ContentPackage(content);
    }

    @Override
    public void reportScreenView() {
        // This screen is reported under the Promotions screen name.
        GAHelper.get().sendScreenViewEvent(GAHelper.ScreenName.Promotions);
    }

    @Override
    public boolean isNotificationTargetScreen(DeepLink notificationPath) {
        // True only for a promotions deep link that names no promotion and is not a tariff list.
        // For example, a link naming a specific promotion yields false.
        return (notificationPath instanceof PromotionsDeepLink)
                && (TextUtils.isEmpty(((PromotionsDeepLink) notificationPath).getPromotionName())
                        && !((PromotionsDeepLink) notificationPath).isTariffList());
    }

}
