/*
 * Static helpers that turn deep-link strings into navigation. They recognise empty links, build
 * the progress and failure dialogs shown around a link check, convert a link and post it on the
 * event bus, and map a parsed DeepLink to an Intent by its screen type. That mapping also applies
 * parental control to content links and routes links unavailable to guest users through a login
 * screen. A few builders produce link strings from the app's deeplink base string.
 */
package com.galvarix.megafon.tv.misc.deep_links;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.market.lib.R;
import com.galvarix.megafon.tv.analytics.ActionContext;
import com.galvarix.megafon.tv.analytics.YmetricaHelper;
import com.galvarix.megafon.tv.app.DialogActivity;
import com.galvarix.megafon.tv.app.FragmentMeta;
import com.galvarix.megafon.tv.app.SimpleDialog;
import com.galvarix.megafon.tv.misc.AuthType;
import com.galvarix.megafon.tv.model.data_manager.ParentalControlManager;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.data_manager.UserType;
import com.galvarix.megafon.tv.model.entity.bundle.ReferrerArgs;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.refactored.ui.base.BaseActivity;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.galvarix.megafon.tv.refactored.ui.base.MobileBaseActivity;
import com.galvarix.megafon.tv.refactored.ui.details.BaseContentDetailsFragment;
import com.galvarix.megafon.tv.refactored.ui.details.ContentDetailsActivity;
import com.galvarix.megafon.tv.refactored.ui.details.ContentDetailsIndexFragment;
import com.galvarix.megafon.tv.refactored.ui.details.collection.VerticalCollectionDetailsActivity;
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog;
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity;
import com.galvarix.megafon.tv.refactored.ui.main.new_and_best.NewAndBestSectionFragment;
import com.galvarix.megafon.tv.refactored.ui.main.profile.manage_notifications.ManageNotificationsFragment;
import com.galvarix.megafon.tv.refactored.ui.main.search.SearchSectionFragment;
import com.galvarix.megafon.tv.refactored.ui.main.search.preview.SearchPreviewFragment;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.galvarix.megafon.tv.utils.Log;
import com.galvarix.megafon.tv.utils.ParseUtils;
import com.galvarix.megafon.tv.utils.ResHelper;

public class DeepLinkHelper {

    public static final String TAG = Log.tag(DeepLinkHelper.class);

    /**
     * Reads the dlsrc query parameter and, only when it is non-empty, records it as the deep-link
     * source in the analytics helper; otherwise the stored source is left untouched.
     */
    public static void extractSourceParam(Uri deepLinkUri) {
        String src = deepLinkUri.getQueryParameter("dlsrc");
        if (!TextUtils.isEmpty(src)) {
            YmetricaHelper.get().setDeeplinkSource(src);
        }
    }

    /**
     * Null or empty strings count as empty, as do the bare deeplink base string and that base with
     * one trailing slash; anything longer, even a single path segment, is not empty.
     */
    public static boolean isEmptyLink(String deepLink) {
        return TextUtils.isEmpty(deepLink) ||
                deepLink.equals(ResHelper.getString(R.string.deeplink)) ||
                deepLink.equals(ResHelper.getString(R.string.deeplink) + '/');
    }

    public static boolean isNotEmptyLink(String deepLink) {
        return !isEmptyLink(deepLink);
    }

    /**
     * Inflates the progress layout without a parent and wraps it in a dialog sized to its content,
     * using the translucent dialog theme.
     */
    public static BaseDialogFragment buildCheckProgressDialog(Context context) {
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_link_check_progress, null);
        SimpleDialog dialog = new SimpleDialog.Builder(context)
                .setCustomView(layout)
                .setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        dialog.setStyle(0, R.style.TranslucentDialog);
        return dialog;
    }

    /**
     * Builds a single close-button alert saying the page was not found; outside release builds,
     * the original link is appended to the description for debugging.
     */
    public static BaseDialogFragment buildCheckFailedDialog(String originalLink) {
        String description = ResHelper.getString(R.string.page_not_found_subtitle);
        if (!AppInstance.getApp().isReleaseBuild()) {
            description += "\n\n" + "<DEBUG_INFO>\n" + "Исходная ссылка:\n" + originalLink;
        }
        return SimpleAlertDialog.newInstance(
                ResHelper.getString(R.string.page_not_found_title),
                description,
                null,
                new SimpleAlertDialog.Button.Negative(R.string.btn_caption_close, null));
    }

    /**
     * Opens nothing itself: the converted link is wrapped in a DeepLinkEvent and queued on the
     * shared event bus, leaving the opening to whoever handles that event.
     */
    public static void convertAndOpenDeepLinkAsync(String deepLink) {
        Uri newDeepLinkUri = DeepLinkParser.convertDeepLink(Uri.parse(deepLink));
        EventBusProvider.getInstance()
                .postQueue(new DeepLinkEvent(newDeepLinkUri.toString()));
    }

    /**
     * Posts to the activity's UI thread handler, so the activity starts on a later pass of that
     * thread's message loop rather than inside the current call.
     */
    public static void startActivityAsync(final BaseActivity activity, final Intent intent) {
        activity.getUiThreadHandler().post(() -> activity.startActivity(intent));
    }


    /**
     * A null link falls back to the New and Best section. Each case casts the link to the subclass
     * that matches its screen type, so a mismatched pair throws ClassCastException. A null result
     * means the screen was opened directly or nothing should be started.
     */
    public static Intent buildLinkIntent(Context context, DeepLink linkData) {
        if (linkData == null) {
            return buildMainScreenSectionIntent(context, NewAndBestSectionFragment.meta);
        }
        Intent intent = null;
        switch (linkData.getType()) {
            case MainScreenSection:
                intent = buildMainScreenSectionIntent(context, (MenuSectionDeepLink) linkData);
                break;

            case ContentDetails:
                // While parental control is locked, the intent stays null, so a content link opens
                // nothing unless the user-type check below replaces it.
                if (!ParentalControlManager.get().isLocked()) {
                    ContentDetailsDeepLink contentDeepLink = (ContentDetailsDeepLink) linkData;
                    intent = buildContentDetailsIntent(
                            context,
                            contentDeepLink
                    );
                }
                break;

            case Promotions:
                intent = DialogActivity.buildPromotionsIntent(context, (PromotionsDeepLink) linkData);
                break;

            case Profile:
                intent = buildProfileIntent(context, (ProfileDeepLink) linkData);
                break;

            case CollectionDetails:
                final CollectionDetailsDeepLink deepLink = ((CollectionDetailsDeepLink) linkData);
                intent = VerticalCollectionDetailsActivity.buildIntent(context,
                        deepLink.getCollectionAlias(),
                        deepLink.getReferrerScreen(),
                        ActionContext.fromDeepLink(),
                        deepLink.getKind(),
                        deepLink.getQuery());
                break;

            case Auth:
                AuthType authType = ((AuthDeepLink) linkData).getAuthType();
                intent = DialogActivity.buildAuthIntent(context, authType, null);
                break;

            // An empty prefilled value opens the plain search section; otherwise the preview
            // screen opens with that value as its query.
            case Search:
                String prefilledValue = ((SearchDeepLink) linkData).getPrefilledValue();
                if (TextUtils.isEmpty(prefilledValue)) {
                    intent = buildMainScreenSectionIntent(context, SearchSectionFragment.meta);
                } else {
                    intent = buildSearchPreviewIntent(context, prefilledValue, SearchPreviewFragment.meta);
                }
                break;

            case PromoCode:
                intent = DialogActivity.buildPromoCodeIntent(context, (PromoCodeDeepLink) linkData);
                break;

            case PersonalOffer: {
                intent = DialogActivity.buildPersonalOfferIntent(context, (PersonalOfferDeepLink) linkData);
                break;
            }
            default:
                intent = buildMainScreenSectionIntent(context, NewAndBestSectionFragment.meta);
                break;
        }

        // Link available only for some user types
        UserType userType = UserProfileManager.get().getUserType();
        // For a link this user type may not use, pure guests and guests with a phone number get
        // the login dialog intent, with the built intent passed along to it; other user types keep
        // the intent unchanged.
        if (!linkData.availableForUserType(userType)) {
            if (userType == UserType.PURE_GUEST) {
                // Show login dialog
                intent = DialogActivity.buildAuthIntent(context, AuthType.Login, intent);
            } else if (userType == UserType.GUEST_WITH_MSISDN) {
                // Show login dialog
                intent = DialogActivity.buildAuthIntent(context, AuthType.Login, intent);
            }
        }

        return intent;
    }

    /**
     * Notification settings open as a dialog, matched by comparing fragment tags; every other
     * profile fragment opens inside the main index activity.
     */
    public static Intent buildProfileIntent(Context context, ProfileDeepLink deepLink) {
        if (ManageNotificationsFragment.meta.getTag().equals(deepLink.getFragmentMeta().getTag())) {
            // Show manage notifications dialog
            return DialogActivity.buildManageNotificationsIntent(context, deepLink);
        }
        return IndexActivity.buildFragmentIntent(context, deepLink.getFragmentMeta());
    }

    /**
     * Starts from the section's fragment and its args; non-empty query params are also added as
     * filter args and scanned for a referer value.
     */
    public static Intent buildMainScreenSectionIntent(Context context, MenuSectionDeepLink sectionLink) {
        Intent intent = buildMainScreenSectionIntent(context, sectionLink.getMainScreenFragmentMeta());
        IndexActivity.addFragmentArgsExtra(intent, sectionLink.getFragmentArgs());
        if (!TextUtils.isEmpty(sectionLink.getQueryParams())) {
            IndexActivity.addFilterArgsExtra(intent, sectionLink.getQueryParams());
            checkReferrerParameter(sectionLink.getQueryParams(), intent);
        }
        return intent;
    }

    /**
     * Only Film, Series, Channel and Programme can be shown as the details fragment inside the
     * main screen, and other kinds throw IllegalArgumentException. buildContentDetailsIntent calls
     * this only for those four kinds.
     */
    public static Intent buildMainScreenSectionIntent(Context context, final ContentDetailsDeepLink link) {
        switch (link.getContent().getKind()) {
            case Film:
            case Series:
            case Channel:
            case Programme:
                Intent intent = buildMainScreenSectionIntent(context, ContentDetailsIndexFragment.meta);
                IndexActivity.addFragmentArgsExtra(intent, BaseContentDetailsFragment.addContentArg(
                        link.getContent().getId(),
                        link.getContent().getKind(),
                        ActionContext.fromDeepLink()
                ));
                return intent;
            default:
                throw new IllegalArgumentException("Illegal value param");
        }
    }

    /**
     * Adds referrer args only when the referer parameter yields a non-empty value; an empty or
     * absent value leaves the intent unchanged.
     */
    public static void checkReferrerParameter(String dlParameters, Intent intent) {
        String referrerId = ParseUtils.getParamFromURL(dlParameters, "referer");
        if (!TextUtils.isEmpty(referrerId)) {
            ReferrerArgs args = new ReferrerArgs(referrerId);
            IndexActivity.addReferrerArgsExtra(intent, args.getBundle());
        }
    }

    public static Intent buildMainScreenSectionIntent(Context context, FragmentMeta meta) {
        return IndexActivity.buildFragmentIntent(context, meta);
    }

    /**
     * The prefilled text travels under the bundle key "query".
     */
    public static Intent buildSearchPreviewIntent(Context context, String prefilledValue, FragmentMeta meta) {
        Bundle bundle = new Bundle();
        bundle.putString("query", prefilledValue);
        return IndexActivity.buildFragmentIntentWithBundle(context, bundle, meta);
    }

    /**
     * Films and series opened from a MobileBaseActivity are shown directly through that activity
     * and the method returns null; elsewhere they become a main-screen details fragment. Channels
     * and programmes become that fragment only when the context is an IndexActivity, and otherwise
     * get their own details activity, as every group kind does. Unknown kinds fall back to New and
     * Best.
     */
    public static Intent buildContentDetailsIntent(Context context, ContentDetailsDeepLink contentDeepLink) {
        final BaseContent content = contentDeepLink.getContent();
        switch (content.getKind()) {
            case Film:
                if (context instanceof MobileBaseActivity) {
                    ((MobileBaseActivity) context).openContentDetails(contentDeepLink.getContent().getId(), contentDeepLink.getContent().getKind(), ActionContext.fromDeepLink());
                    return null;
                }
                return buildMainScreenSectionIntent(context, contentDeepLink);

            case Series:
                if (context instanceof MobileBaseActivity) {
                    ((MobileBaseActivity) context).openSeriesDeepLink(contentDeepLink);
                    return null;
                }
                return buildMainScreenSectionIntent(context, contentDeepLink);

            case Channel:
            case Programme:
                if (context instanceof IndexActivity) {
                    return buildMainScreenSectionIntent(context, contentDeepLink);
                }
                return ContentDetailsActivity.buildIntent(context, content.getId(), content.getKind(), ActionContext.fromDeepLink());

            case ChannelsGroup:
            case SeasonsGroup:
            case Mixed:
            case MixedEst:
                return ContentDetailsActivity.buildIntent(context, content.getId(), content.getKind(), ActionContext.fromDeepLink());

            default:
                return buildMainScreenSectionIntent(context, NewAndBestSectionFragment.meta);
        }
    }

    /**
     * Appends content/Channel/ and the id to the deeplink base; for id 42 the result is the base
     * followed by content/Channel/42.
     */
    public static String buildChannelDeepLink(String channelId) {
        return String.format(ResHelper.getString(R.string.deeplink) + "content/Channel/%s", channelId);
    }

    /**
     * Returns the deeplink base followed by menu/kids.
     */
    public static String buildParentalControlRedirectLink() {
        return ResHelper.getString(R.string.deeplink) + "menu/kids";
    }

    public static String buildPromocodesDeepLink() {
        return ResHelper.getString(R.string.deeplink) + "promocodes";
    }
}
