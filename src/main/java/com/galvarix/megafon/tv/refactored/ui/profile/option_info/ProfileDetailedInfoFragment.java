/*
 * Shows a single text screen in one of three modes: the video traffic cost notice, a promotion's
 * description, or a promo code's description. The factory methods store the mode as its enum
 * ordinal and the description as JSON in the arguments. The getters decode these values again on
 * every call. The screen also tells the notification system whether an incoming promotions deep
 * link points at the promotion being shown.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.option_info;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.databinding.FragmentProfilePromoDisclaimerBinding;
import com.galvarix.megafon.tv.misc.deep_links.DeepLink;
import com.galvarix.megafon.tv.misc.deep_links.NotificationTarget;
import com.galvarix.megafon.tv.misc.deep_links.PromotionsDeepLink;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.entity.user.PromoCodeDescription;
import com.galvarix.megafon.tv.model.entity.user.PromotionDescription;
import com.galvarix.megafon.tv.model.entity.user.PromotionId;
import com.galvarix.megafon.tv.refactored.extension.ViewKt;
import com.galvarix.megafon.tv.refactored.ui.base.BaseFragment;
import com.galvarix.megafon.tv.refactored.ui.profile.base.ProfileBaseFragment;
import com.galvarix.megafon.tv.refactored.ui.profile.base.model.ProfileDisclaimerMode;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.galvarix.megafon.tv.utils.JsonUtils;
import com.galvarix.megafon.tv.utils.MobileUIHelper;
import com.galvarix.megafon.tv.utils.MsisdnFormatter;
import com.galvarix.megafon.tv.utils.UIUtils;

public class ProfileDetailedInfoFragment extends ProfileBaseFragment<FragmentProfilePromoDisclaimerBinding> implements NotificationTarget {

    public static BaseFragment newInstance(ProfileDisclaimerMode mode) {
        ProfileDetailedInfoFragment fragment = new ProfileDetailedInfoFragment();
        fragment.setArguments(new Bundle());
        // Stored as the ordinal and read back by indexing values(), so reordering
        // ProfileDisclaimerMode constants changes what saved arguments decode to.
        fragment.getArguments().putInt("mode", mode.ordinal());
        return fragment;
    }

    public static BaseFragment newInstance(PromotionDescription promotionDescription) {
        BaseFragment fragment = newInstance(ProfileDisclaimerMode.PromotionDetails);
        // Kept as JSON so it fits in the Bundle; getPromotionDescription parses it again on each
        // call.
        fragment.getArguments().putString("promotion", JsonUtils.toJson(promotionDescription));
        return fragment;
    }

    public static BaseFragment newPromoCodeInstance(PromoCodeDescription promoCodeDescription) {
        BaseFragment fragment = newInstance(ProfileDisclaimerMode.PromoCodeDetails);
        fragment.getArguments().putString("promocode", JsonUtils.toJson(promoCodeDescription));
        return fragment;
    }

    public final ProfileDisclaimerMode getMode() {
        // If the "mode" key is missing, getInt returns 0, which maps to the first constant.
        return ProfileDisclaimerMode.values()[getArguments().getInt("mode")];
    }

    public final PromotionDescription getPromotionDescription() {
        // For a promo-code instance the "promotion" key is absent; the callers below null-check
        // the parsed result before using it.
        return JsonUtils.fromJson(getArguments().getString("promotion"), PromotionDescription.class);
    }

    public final PromoCodeDescription getPromoCodeDescription() {
        return JsonUtils.fromJson(getArguments().getString("promocode"), PromoCodeDescription.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_promo_disclaimer;
    }

    @Override
    public boolean isVisibleAsDialog() {
        // Overrides the base so this screen is never shown as a dialog.
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MobileUIHelper.setupDialogToolbar(getBinding().toolbar, getBackButtonClickListener());
        ProfileDisclaimerMode mode = getMode();
        TextView textInfo = view.findViewById(R.id.textInfo);
        // The title view is always hidden, and each mode that sets a title puts it in the toolbar.
        view.findViewById(R.id.textTitle).setVisibility(View.GONE);
        switch (mode) {
            case TrafficCost:
                getBinding().toolbar.setTitle(R.string.toolbar_title_video_traffic);
                // Free traffic selects the free text; both texts have the household number,
                // formatted by MsisdnFormatter, inserted into them.
                boolean isContent = UserProfileManager.get().isFreeTraffic();
                String infoText = getString(isContent ? R.string.profile_traffic_cost_info_free : R.string.profile_traffic_cost_info_payed,
                        MsisdnFormatter.format(UserProfileManager.get().getHousehold().getMsisdn()));
                // Only the paid text gets a clickable span over the site host text, which opens
                // the tariffs page in the activity; the free text is set without a link.
                if (!isContent) {
                    final String url = "http://www.operator.example/tariffs/alltariffs/all_inclusive/";
                    UIUtils.setLinkSpan(textInfo, infoText, "www.operator.example", new ClickableSpan() {
                        @Override
                        public void onClick(View view) {
                            AppUtils.openUrl(getActivity(), url);
                        }
                    });
                    break;
                } else {
                    textInfo.setText(infoText);
                    break;
                }
            case PromotionDetails:
                PromotionDescription promotionDescription = getPromotionDescription();
                if (promotionDescription != null) {
                    getBinding().toolbar.setTitle(promotionDescription.getTitle());
                    // Both description modes switch the toolbar to the small text style after
                    // setting the title.
                    getBinding().toolbar.setTitleTextAppearance(getContext(), R.style.ToolbarText_Small);
                    // The description is rendered as HTML through the ViewKt extension; when the
                    // description object is null, the text view keeps its layout content.
                    ViewKt.setTextAsHtml(textInfo, promotionDescription.getDescription());
                }
                break;
            case PromoCodeDetails:
                PromoCodeDescription promoCodeDescription = getPromoCodeDescription();
                if (promoCodeDescription != null) {
                    getBinding().toolbar.setTitle(promoCodeDescription.getTitle());
                    getBinding().toolbar.setTitleTextAppearance(getContext(), R.style.ToolbarText_Small);
                    ViewKt.setTextAsHtml(textInfo, promoCodeDescription.getDescription());
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Calls the NotificationTarget hook on each start, after the base class has started.
        onNotificationScreenChanged();
    }

    @Override
    public void reportScreenView() {
        ProfileDisclaimerMode mode = getMode();
        // Only the promotion-details mode has a case here; the other modes fall through and do
        // nothing.
        switch (mode) {
            case PromotionDetails:
                PromotionDescription promotionDescription = getPromotionDescription();
                if (promotionDescription != null) {
                    PromotionId promotions = PromotionId.getByName(promotionDescription.getPromotionName());
                    break;
                }
        }
    }

    @Override
    public boolean isNotificationTargetScreen(DeepLink path) {
        ProfileDisclaimerMode mode = getMode();
        switch (mode) {
            case PromotionDetails:
                PromotionDescription promotionDescription = getPromotionDescription();
                // Returns true only in promotion-details mode for a PromotionsDeepLink whose
                // promotion name equals the shown one; other link types, other modes or a missing
                // description return false.
                if (path instanceof PromotionsDeepLink) {
                    PromotionsDeepLink promotionsPath = (PromotionsDeepLink) path;
                    return promotionDescription != null && promotionDescription.getPromotionName().equals(promotionsPath.getPromotionName());
                }
                break;
        }
        return false;
    }

}
