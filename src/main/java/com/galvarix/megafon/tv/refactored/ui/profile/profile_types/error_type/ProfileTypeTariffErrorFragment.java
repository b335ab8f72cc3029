/*
 * Renders the profile screen for a user whose tariff could not be recognized or whose service
 * guide is blocked. The status is passed as its enum name in the fragment arguments and restored
 * into mStatus in onCreate, and it picks both the title and the message strings. The message is
 * HTML whose links are handled by CustomLinkHandler. It starts collapsed, and the expand and
 * collapse buttons swap between the short and full text, with one button visible at a time. Like
 * the corporate screen, it hands its sections to ProfileTypeBaseFragment and observes the
 * personal-offers unread count.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.profile_types.error_type;

import android.os.Bundle;
import android.text.method.MovementMethod;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.app.dialogs.DialogFactory;
import com.galvarix.megafon.tv.databinding.FragmentProfileTypeTariffErrorBinding;
import com.galvarix.megafon.tv.model.entity.user.UserProfileDetails;
import com.galvarix.megafon.tv.refactored.extension.ViewKt;
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.views.PersonalOffersSliderView;
import com.galvarix.megafon.tv.refactored.ui.profile.base.ProfileTypeBaseFragment;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.galvarix.megafon.tv.utils.TextViewLinkHandler;

import kotlin.Lazy;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;

public class ProfileTypeTariffErrorFragment extends ProfileTypeBaseFragment<FragmentProfileTypeTariffErrorBinding> {

    /**
     * Unknown is only the default held by mStatus before the arguments are read, and newInstance
     * refuses it.
     */
    public enum TariffStatus {
        NotRecognized,
        BlockedServiceGuide,
        Unknown;

        TariffStatus() {
        }
    }

    private static final String STATUS = "STATUS";
    /**
     * Stays Unknown when the arguments are missing or lack the STATUS key.
     */
    public TariffStatus mStatus = TariffStatus.Unknown;

    public static ProfileTypeTariffErrorFragment newInstanceBlockedSG() {
        return newInstance(TariffStatus.BlockedServiceGuide);
    }

    public static ProfileTypeTariffErrorFragment newInstanceTariffNotRecognized() {
        return newInstance(TariffStatus.NotRecognized);
    }

    /**
     * Accepts only BlockedServiceGuide and NotRecognized and throws IllegalArgumentException for
     * anything else. The status is stored by name, so NotRecognized becomes the string
     * "NotRecognized", which onCreate turns back into the constant with valueOf.
     */
    public static ProfileTypeTariffErrorFragment newInstance(TariffStatus status) {
        if (status != TariffStatus.BlockedServiceGuide && status != TariffStatus.NotRecognized) {
            throw new IllegalArgumentException("ProfileTariffErrorFragment supports only BlockedServiceGuide and NotRecognized statuses!");
        }
        ProfileTypeTariffErrorFragment fragment = new ProfileTypeTariffErrorFragment();
        Bundle args = new Bundle();
        args.putString(STATUS, status.name());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Created once per fragment and reused each time the message text is replaced.
     */
    public MovementMethod linkHandler = new CustomLinkHandler();

    public Lazy<ProfileTypeTariffErrorViewModel> viewModel = ViewModelCompat.viewModel(this, ProfileTypeTariffErrorViewModel.class);

    public final ProfileTypeTariffErrorViewModel getVM() {
        return viewModel.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey(STATUS)) {
            // valueOf throws IllegalArgumentException for a name that matches no constant.
            mStatus = TariffStatus.valueOf(args.getString(STATUS));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listeners are wired before showShortMessage, so the first visible state is
        // collapsed, with only the expand button shown.
        setupViewModel();

        getBinding().buttonCollapse.setOnClickListener(view1 -> collapseClick());
        getBinding().buttonExpand.setOnClickListener(view1 -> expandClick());

        setTitle();

        showShortMessage();
    }

    public final void collapseClick() {
        showShortMessage();
    }

    public final void expandClick() {
        showFullMessage();
    }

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
    public ViewGroup getExternalSubscriptionContainer() {
        return getBinding().layoutSectionExternalSub;
    }

    @Override
    public UserProfileDetails getProfileDetails() {
        return getVM().getUserProfileDetails();
    }

    public final void setTitle() {
        // Unknown matches no case and leaves the title text from the layout unchanged.
        switch (mStatus) {
            case NotRecognized:
                getBinding().textviewTitle.setText(R.string.dialog_status_pending_title);
                break;
            case BlockedServiceGuide:
                getBinding().textviewTitle.setText(R.string.dialog_status_locked_title);
                break;
        }
    }

    public final void setupViewModel() {
        getVM().unreadCountPersonalOffersWasUpdated();
        getVM().updateUnreadCountPersonalOffers();
        getVM().getUnreadCountPersonalOffersLive().observe(getViewLifecycleOwner(), getBinding().sliderPersonalOffers::setUnreadPersonalOffers);
    }

    public final void showShortMessage() {
        getBinding().buttonCollapse.setVisibility(View.GONE);
        getBinding().buttonExpand.setVisibility(View.VISIBLE);
        showHtmlText(getTextResId(mStatus, false));
    }

    public final void showFullMessage() {
        getBinding().buttonExpand.setVisibility(View.GONE);
        getBinding().buttonCollapse.setVisibility(View.VISIBLE);
        showHtmlText(getTextResId(mStatus,true));
    }

    /**
     * Maps a status and length to a string resource. For example, NotRecognized with full true
     * gives dialog_status_pending_full, and BlockedServiceGuide with full false gives
     * dialog_status_locked_short. Unknown gives -1, which getString in showHtmlText would reject
     * with Resources.NotFoundException.
     */
    public final int getTextResId(TariffStatus status, boolean full) {
        if (status == TariffStatus.NotRecognized) {
            return full ? R.string.dialog_status_pending_full : R.string.dialog_status_pending_short;
        } else if (status == TariffStatus.BlockedServiceGuide) {
            return full ? R.string.dialog_status_locked_full : R.string.dialog_status_locked_short;
        }
        return -1;
    }

    /**
     * Sets the HTML text first, then installs linkHandler as the movement method so that taps on
     * its links reach CustomLinkHandler.onLinkClick.
     */
    public final void showHtmlText(int resId) {
        ViewKt.setTextAsHtml(getBinding().textviewMessage, getString(resId));
        getBinding().textviewMessage.setMovementMethod(linkHandler);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_type_tariff_error;
    }

    /**
     * An inner class, so link handling can use the fragment's activity and dialog manager.
     */
    public class CustomLinkHandler extends TextViewLinkHandler {
        private CustomLinkHandler() {
        }

        @Override
        public boolean onLinkClick(String url) {
            // The cabinet link only sends an analytics tap and then falls through to return false,
            // unlike the support link.
            if (url.equalsIgnoreCase("https://cabinet.example/")) {
                GAHelper.get().sendTapLK();
            }
            // support is a keyword rather than a URL and is compared ignoring case. Tablets open
            // an email to support, other devices show the support dialog under the tag "support",
            // and returning true marks the link as handled.
            if (url.equalsIgnoreCase("support")) {
                if (Config.isTablet()) {
                    AppUtils.sendEmailToSupport(getActivity());
                } else {
                    getDialogManager().showDialog(DialogFactory.supportBuilder(getActivity()), "support");
                }
                return true;
            }
            return false;
        }
    }
}
