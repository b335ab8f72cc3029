/*
 * Hosts dialogs over an otherwise blank screen, one flow per launch, chosen by the intent action.
 * Static builders set the action and store extras taken from parsed links; onCreate reads them
 * back and opens the matching flow. The flows are login or password reset, the profile loader for
 * promotions or tariffs, a personal offer, promo code input, or notification settings. Most
 * dialogs are shown with dialogPurposeCompletedListener, so closing them finishes the activity.
 * The auth flow instead finishes when its container dialog is dismissed. Its optional delayed
 * intent is started after the user logs in.
 */
package com.galvarix.megafon.tv.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.misc.AuthType;
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkHelper;
import com.galvarix.megafon.tv.misc.deep_links.PersonalOfferDeepLink;
import com.galvarix.megafon.tv.misc.deep_links.ProfileDeepLink;
import com.galvarix.megafon.tv.misc.deep_links.PromoCodeDeepLink;
import com.galvarix.megafon.tv.misc.deep_links.PromotionsDeepLink;
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.galvarix.megafon.tv.refactored.ui.base.MobileBaseActivity;
import com.galvarix.megafon.tv.refactored.ui.main.personal_offer.PersonalOfferFragment;
import com.galvarix.megafon.tv.refactored.ui.main.profile.manage_notifications.ManageNotificationsFragment;
import com.galvarix.megafon.tv.refactored.ui.profile.loader.ProfileLoaderFragment;

/** Activity for dialogs shown over blank page. It can be used as landing page for auth deep link, personal offer, profile and etc */
public class DialogActivity extends MobileBaseActivity {

    /**
     * Action strings select the flow in onCreate; each PARAM_ key names an extra that a builder
     * stores and onCreate or onUserTypeChanged reads.
     */
    public static final String ACTION_DEEPLINK_AUTH = "com.galvarix.megafon.tv.ActionDeepLinkAuth";

    public static final String ACTION_PROFILE = "com.galvarix.megafon.tv.ActionProfile";
    public static final String ACTION_PROMOTIONS = "com.galvarix.megafon.tv.ActionPromotions";
    public static final String ACTION_PROMO_CODE = "com.galvarix.megafon.tv.ActionPromoCode";
    public static final String PARAM_PROFILE_ITEM_META = "extra_profile_item_meta";
    public static final String PARAM_PROMOTION_ID = "extra_promotion_id";
    public static final String PARAM_PROMO_CODE = "extra_prefilled_promo_code";
    public static final String PARAM_TARIFF_LIST = "extra_tariff_list";
    public static final String PARAM_EXTRA_TARGET_TARIFF_SMS = "extra_target_tariff_sms";

    public static final String ACTION_PERSONAL_OFFER = "com.galvarix.megafon.tv.PersonalOffer";
    public static final String PARAM_PERSONAL_OFFER_ID = "personal_offer_id";

    public static final String PARAM_AUTH_TYPE = "extra_auth_type";
    public static final String PARAM_DELAYED_INTENT = "extra_delayed_intent";

    /**
     * Shared by the dialogs that onCreate opens through the dialog manager; closing any of them
     * ends the activity.
     */
    public final BaseDialogFragment.OnDismissListener dialogPurposeCompletedListener = dialog -> finish();

    public static Intent buildIntent(Context context) {
        return new Intent(context, DialogActivity.class);
    }

    public static Intent buildAuthIntent(Context context, @NonNull AuthType type, @Nullable Intent delayedIntent) {
        Intent intent = buildIntent(context);
        intent.setAction(ACTION_DEEPLINK_AUTH);
        intent.putExtra(PARAM_AUTH_TYPE, type);
        // Stored only when present, so hasExtra in onUserTypeChanged tells whether anything waits
        // to be launched after login.
        if (delayedIntent != null) {
            intent.putExtra(PARAM_DELAYED_INTENT, delayedIntent);
        }
        return intent;
    }

    public static Intent buildManageNotificationsIntent(Context context, @NonNull ProfileDeepLink deepLink) {
        Intent intent = buildIntent(context);
        intent.setAction(ACTION_PROFILE);
        // Only the link's fragment meta is passed on; onCreate compares its tag with the
        // notification settings fragment's tag.
        intent.putExtra(PARAM_PROFILE_ITEM_META, deepLink.getFragmentMeta());
        return intent;
    }

    public static Intent buildPromotionsIntent(Context context, PromotionsDeepLink deepLink) {
        Intent intent = buildIntent(context);
        intent.setAction(ACTION_PROMOTIONS);
        // The tariff extras are set only for tariff-list links. If a promotion name is also
        // present, onCreate opens the promotion details, because it checks the promotion id first.
        if (deepLink.getPromotionName() != null) intent.putExtra(PARAM_PROMOTION_ID, deepLink.getPromotionName());
        if (deepLink.isTariffList()) {
            intent.putExtra(PARAM_TARIFF_LIST, true);
            intent.putExtra(PARAM_EXTRA_TARGET_TARIFF_SMS, deepLink.getTargetTariffSmsNumber());
        }
        return intent;
    }

    public static Intent buildPersonalOfferIntent(Context context, PersonalOfferDeepLink deepLink) {
        return buildPersonalOfferIntent(context, deepLink.getId());
    }

    public static Intent buildPersonalOfferIntent(Context context, String personalOfferId) {
        Intent intent = buildIntent(context);
        intent.setAction(ACTION_PERSONAL_OFFER);
        // Without an id no extra is stored, and onCreate then shows nothing for this action.
        if (personalOfferId != null) {
            intent.putExtra(PARAM_PERSONAL_OFFER_ID, personalOfferId);
        }
        return intent;
    }

    public static Intent buildPromoCodeIntent(Context context, PromoCodeDeepLink deepLink) {
        Intent intent = buildIntent(context);
        intent.setAction(ACTION_PROMO_CODE);
        // Stored even when the prefilled value is null; onCreate then passes null to the promo
        // code input.
        intent.putExtra(PARAM_PROMO_CODE, deepLink.getPrefilledValue());
        return intent;
    }

    @Override
    public void onContainerDialogDismissed() {
        super.onContainerDialogDismissed();
        // Only the auth flow closes on container dismissal; the other flows finish through
        // dialogPurposeCompletedListener.
        if (ACTION_DEEPLINK_AUTH.equals(getIntent().getAction())) finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        if (ACTION_DEEPLINK_AUTH.equals(getIntent().getAction())) {
            // PasswordReset opens the reset screen; any other type, including a missing extra,
            // opens login input.
            if (getIntent().getSerializableExtra(PARAM_AUTH_TYPE) == AuthType.PasswordReset) getNavigationController().openPasswordReset();
            else getNavigationController().openLoginInput();
        }
        // The action strings all differ, so at most one of these independent checks matches a
        // given launch.
        if (ACTION_PROMOTIONS.equals(getIntent().getAction())) {
            Fragment fragment;
            // Priority order is a promotion id, then the tariff list flag, then the plain loader.
            if (getIntent().hasExtra(PARAM_PROMOTION_ID)) {
                fragment = ProfileLoaderFragment.promotionDetailsInstance(getIntent().getStringExtra(PARAM_PROMOTION_ID));
            } else if (getIntent().getBooleanExtra(PARAM_TARIFF_LIST, false)) {
                fragment = ProfileLoaderFragment.tariffListInstance(getIntent().getStringExtra(PARAM_EXTRA_TARGET_TARIFF_SMS));
            } else {
                fragment = ProfileLoaderFragment.newInstance();
            }
            getDialogManager().showFragmentInDialog(
                    fragment,
                    "profile_container",
                    R.style.ContainerDialog_Profile,
                    dialogPurposeCompletedListener);
        }

        // The personal offer opens only when the id extra is present.
        if (ACTION_PERSONAL_OFFER.equals(getIntent().getAction()) && getIntent().hasExtra(PARAM_PERSONAL_OFFER_ID)) {
            Fragment fragment = PersonalOfferFragment.newInstance(getIntent().getStringExtra(PARAM_PERSONAL_OFFER_ID));
            getDialogManager().showFragmentInDialog(
                    fragment,
                    "personal_offer",
                    R.style.ContainerDialog_PersonalOffer,
                    dialogPurposeCompletedListener);
        }

        if (ACTION_PROMO_CODE.equals(getIntent().getAction())) {
            getDialogManager().showPromoCodeInput(getIntent().getStringExtra(PARAM_PROMO_CODE), dialogPurposeCompletedListener);
        }

        if (ACTION_PROFILE.equals(getIntent().getAction())) {
            // A missing meta or a tag other than the notification settings fragment's shows
            // nothing.
            FragmentMeta item = (FragmentMeta) getIntent().getSerializableExtra(PARAM_PROFILE_ITEM_META);
            if (item != null && ManageNotificationsFragment.meta.getTag().equals(item.getTag())) {
                getDialogManager().showDialog(ManageNotificationsFragment.newInstance(), "ManageNotificationsFragment", dialogPurposeCompletedListener);
            }
        }
    }

    @Override
    public void onUserTypeChanged(UserTypeChangedEvent event) {
        // Acts only on a login event, and only when the auth intent carried a delayed intent.
        if (event.isLoggedIn() && getIntent().hasExtra(PARAM_DELAYED_INTENT)) {
            Intent delayedIntent = getIntent().getParcelableExtra(PARAM_DELAYED_INTENT);
            // do not start for not us
            ComponentName resolvedActivity = delayedIntent.resolveActivity(getPackageManager());
            // The delayed intent is started asynchronously, and only when it resolves to this
            // app's own package.
            if (resolvedActivity.getPackageName().equals(getApplicationContext().getPackageName())) {
                DeepLinkHelper.startActivityAsync(this, delayedIntent);
            }
        }
    }

    @Override
    public void checkAndOpenDeepLink(String deepLinkUrl) {
        super.checkAndOpenDeepLink(deepLinkUrl);
    }
}
