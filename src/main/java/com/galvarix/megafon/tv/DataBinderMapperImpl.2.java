package com.galvarix.megafon.tv;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.databinding.ActivityCheckoutBindingImpl;
import com.galvarix.megafon.tv.databinding.ActivityIndexBindingImpl;
import com.galvarix.megafon.tv.databinding.ActivityInternalSettingsBindingImpl;
import com.galvarix.megafon.tv.databinding.ActivityInternalSettingsBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ActivityPlayerBindingImpl;
import com.galvarix.megafon.tv.databinding.ActivitySplashBindingImpl;
import com.galvarix.megafon.tv.databinding.ContentFiltersShowButtonBindingImpl;
import com.galvarix.megafon.tv.databinding.ContentFiltersShowButtonBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.DebugOptionsMc2OnlyChecksBindingImpl;
import com.galvarix.megafon.tv.databinding.DecorViewTileSelectedBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogAuthConfirmationBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogAuthEmailInputBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogAuthLoginInputBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogBundleNotificationBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogContentFilterBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogFavoritesPopoverBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogFavoritesPopoverBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.DialogMobileIdAuthBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogMobileIdCheckBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogMovieOfflineQualityChooserBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogOptionsStatusBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogOptionsStatusBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.DialogPackageContentListBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogPagingContentBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogProfileDeclineEmailSubscriptionBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogProfileEmailSettingsBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogProfileTariffChangeTelephonyDisabledBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogProfileTariffChangeTelephonyEnabledBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogPurchaseOptionsBottomSheetBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogRateApplicationBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogRateApplicationBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.DialogReceiptContactBottomSheetBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogScheduleBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogTvFilterBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogUniversalNotificationBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogUnsubscribeFormBindingImpl;
import com.galvarix.megafon.tv.databinding.DialogWebViewBottomSheetBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementCommonToolbarBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementListSectionHeaderBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementMixedPackageContentListBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementMovieDataItemBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementMovieDescriptionBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementMovieDetailsMetaDataBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementMovieDetailsMetaDataBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ElementProfileBlockedContentBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementProfileExternalSubBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementProfilePromoItemBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementProfilePromoSectionBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementProfilePromocodesSectionBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementProfileTariffUpgradeLinkBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementSeriesDetailsMetaDataBindingImpl;
import com.galvarix.megafon.tv.databinding.ElementSeriesDetailsMetaDataBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.EmptyViewFavoritesTvLiveBindingImpl;
import com.galvarix.megafon.tv.databinding.EmptyViewFavoritesTvLiveBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.EmptyViewTvBindingImpl;
import com.galvarix.megafon.tv.databinding.EmptyViewTvBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentAddCardBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentAutoPaymentAddCardBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentAutoPaymentBindingImpl;

/**
 * Maps a layout id plus the tag on that layout's root view to the matching binding class. The tag
 * must equal "layout/<name>_0" or "layout-sw600dp/<name>_0" exactly. Cases 3, 6, 14, 18, 26, 38,
 * 45, 46 and 47 accept both forms; every other case accepts only the default folder.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /*
   * Layout-tag dispatch for layout ids 1 to 50: checks the tag of the inflated
   * root and builds the matching generated binding, or returns null for other ids.
   */
  public final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Each id from 1 to 50 either returns a binding or throws, and never returns null; only ids
    // outside that range leave the switch. The tag is an Object compared with String.equals. A
    // null tag or a non-String tag therefore never matches and lands in the throw, with "Received:
    // null" or the object's string form in the message.
    switch (internalId) {
      // Case numbers follow the layout names in alphabetical order, with activity_checkout as 1
      // and fragment_auto_payment_add_card as 50. Each number pairs with exactly one layout name,
      // so a caller passing internalId and this switch must agree on that pairing.
      case 1: {
        if ("layout/activity_checkout_0".equals(tag)) {
          return new ActivityCheckoutBindingImpl(component, view);
        }
        // Reaching this line means the id is known but the root view's tag names a different
        // layout or folder. Throwing here keeps a binding from being built over a view tree it was
        // not made for. The message names the expected layout and echoes the received tag.
        throw new IllegalArgumentException("The tag for activity_checkout is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_index_0".equals(tag)) {
          return new ActivityIndexBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_index is invalid. Received: " + tag);
      }
      case 3: {
        if ("layout/activity_internal_settings_0".equals(tag)) {
          return new ActivityInternalSettingsBindingImpl(component, view);
        }
        // The tag names the resource folder as well as the layout, so each configuration variant
        // of a layout needs its own check. Without this branch, a root tagged for layout-sw600dp
        // would throw here rather than fall back to the default binding.
        if ("layout-sw600dp/activity_internal_settings_0".equals(tag)) {
          return new ActivityInternalSettingsBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_internal_settings is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_player_0".equals(tag)) {
          return new ActivityPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_player is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/content_filters_show_button_0".equals(tag)) {
          // This constructor takes an array of root views, unlike the other bindings here, so the
          // single inflated root is wrapped in a one-element array. The sw600dp variant below
          // takes the same array form, and any further variant of this layout would need it too.
          return new ContentFiltersShowButtonBindingImpl(component, new View[]{view});
        }
        if ("layout-sw600dp/content_filters_show_button_0".equals(tag)) {
          return new ContentFiltersShowButtonBindingSw600dpImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for content_filters_show_button is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/debug_options_mc2_only_checks_0".equals(tag)) {
          return new DebugOptionsMc2OnlyChecksBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for debug_options_mc2_only_checks is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/decor_view_tile_selected_0".equals(tag)) {
          return new DecorViewTileSelectedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for decor_view_tile_selected is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/dialog_auth_confirmation_0".equals(tag)) {
          return new DialogAuthConfirmationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_auth_confirmation is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/dialog_auth_email_input_0".equals(tag)) {
          return new DialogAuthEmailInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_auth_email_input is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/dialog_auth_login_input_0".equals(tag)) {
          return new DialogAuthLoginInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_auth_login_input is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/dialog_bundle_notification_0".equals(tag)) {
          return new DialogBundleNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_bundle_notification is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/dialog_content_filter_0".equals(tag)) {
          return new DialogContentFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_content_filter is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/dialog_favorites_popover_0".equals(tag)) {
          return new DialogFavoritesPopoverBindingImpl(component, view);
        }
        // A popover root tagged for layout-sw600dp gets the sw600dp binding class. A tag from any
        // other folder qualifier throws below, even if its layout name matches.
        if ("layout-sw600dp/dialog_favorites_popover_0".equals(tag)) {
          return new DialogFavoritesPopoverBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_favorites_popover is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/dialog_mobile_id_auth_0".equals(tag)) {
          return new DialogMobileIdAuthBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_mobile_id_auth is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/dialog_mobile_id_check_0".equals(tag)) {
          return new DialogMobileIdCheckBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_mobile_id_check is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/dialog_movie_offline_quality_chooser_0".equals(tag)) {
          return new DialogMovieOfflineQualityChooserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_movie_offline_quality_chooser is invalid. Received: " + tag);
      }
      case 18: {
        // Here the sw600dp tag is checked before the default one, while most two-variant cases
        // check the default first. Matching is on the whole string and the two tags differ, so the
        // order does not change which binding is built.
        if ("layout-sw600dp/dialog_options_status_0".equals(tag)) {
          return new DialogOptionsStatusBindingSw600dpImpl(component, view);
        }
        if ("layout/dialog_options_status_0".equals(tag)) {
          return new DialogOptionsStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_options_status is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/dialog_package_content_list_0".equals(tag)) {
          return new DialogPackageContentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_package_content_list is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/dialog_paging_content_0".equals(tag)) {
          return new DialogPagingContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_paging_content is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/dialog_profile_decline_email_subscription_0".equals(tag)) {
          return new DialogProfileDeclineEmailSubscriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_profile_decline_email_subscription is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/dialog_profile_email_settings_0".equals(tag)) {
          return new DialogProfileEmailSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_profile_email_settings is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/dialog_profile_tariff_change_telephony_disabled_0".equals(tag)) {
          return new DialogProfileTariffChangeTelephonyDisabledBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_profile_tariff_change_telephony_disabled is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/dialog_profile_tariff_change_telephony_enabled_0".equals(tag)) {
          return new DialogProfileTariffChangeTelephonyEnabledBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_profile_tariff_change_telephony_enabled is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/dialog_purchase_options_bottom_sheet_0".equals(tag)) {
          return new DialogPurchaseOptionsBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_purchase_options_bottom_sheet is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout-sw600dp/dialog_rate_application_0".equals(tag)) {
          return new DialogRateApplicationBindingSw600dpImpl(component, view);
        }
        if ("layout/dialog_rate_application_0".equals(tag)) {
          return new DialogRateApplicationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rate_application is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/dialog_receipt_contact_bottom_sheet_0".equals(tag)) {
          return new DialogReceiptContactBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_receipt_contact_bottom_sheet is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/dialog_schedule_0".equals(tag)) {
          return new DialogScheduleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_schedule is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/dialog_tv_filter_0".equals(tag)) {
          return new DialogTvFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tv_filter is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/dialog_universal_notification_0".equals(tag)) {
          return new DialogUniversalNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_universal_notification is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/dialog_unsubscribe_form_0".equals(tag)) {
          return new DialogUnsubscribeFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_unsubscribe_form is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/dialog_web_view_bottom_sheet_0".equals(tag)) {
          return new DialogWebViewBottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_web_view_bottom_sheet is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/element_common_toolbar_0".equals(tag)) {
          return new ElementCommonToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_common_toolbar is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/element_list_section_header_0".equals(tag)) {
          return new ElementListSectionHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_list_section_header is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/element_mixed_package_content_list_0".equals(tag)) {
          return new ElementMixedPackageContentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_mixed_package_content_list is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/element_movie_data_item_0".equals(tag)) {
          return new ElementMovieDataItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_movie_data_item is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/element_movie_description_0".equals(tag)) {
          return new ElementMovieDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_movie_description is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout-sw600dp/element_movie_details_meta_data_0".equals(tag)) {
          return new ElementMovieDetailsMetaDataBindingSw600dpImpl(component, view);
        }
        if ("layout/element_movie_details_meta_data_0".equals(tag)) {
          return new ElementMovieDetailsMetaDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_movie_details_meta_data is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/element_profile_blocked_content_0".equals(tag)) {
          return new ElementProfileBlockedContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_profile_blocked_content is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/element_profile_external_sub_0".equals(tag)) {
          return new ElementProfileExternalSubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_profile_external_sub is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/element_profile_promo_item_0".equals(tag)) {
          return new ElementProfilePromoItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_profile_promo_item is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/element_profile_promo_section_0".equals(tag)) {
          return new ElementProfilePromoSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_profile_promo_section is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/element_profile_promocodes_section_0".equals(tag)) {
          return new ElementProfilePromocodesSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_profile_promocodes_section is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/element_profile_tariff_upgrade_link_0".equals(tag)) {
          return new ElementProfileTariffUpgradeLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_profile_tariff_upgrade_link is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/element_series_details_meta_data_0".equals(tag)) {
          return new ElementSeriesDetailsMetaDataBindingImpl(component, view);
        }
        // Either variant is a binding for element_series_details_meta_data; which class is built
        // depends only on the tag text, not on the current screen width at the time of this call.
        if ("layout-sw600dp/element_series_details_meta_data_0".equals(tag)) {
          return new ElementSeriesDetailsMetaDataBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for element_series_details_meta_data is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout-sw600dp/empty_view_favorites_tv_live_0".equals(tag)) {
          return new EmptyViewFavoritesTvLiveBindingSw600dpImpl(component, view);
        }
        if ("layout/empty_view_favorites_tv_live_0".equals(tag)) {
          return new EmptyViewFavoritesTvLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for empty_view_favorites_tv_live is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/empty_view_tv_0".equals(tag)) {
          return new EmptyViewTvBindingImpl(component, view);
        }
        if ("layout-sw600dp/empty_view_tv_0".equals(tag)) {
          return new EmptyViewTvBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for empty_view_tv is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/fragment_add_card_0".equals(tag)) {
          return new FragmentAddCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_card is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/fragment_auto_payment_0".equals(tag)) {
          return new FragmentAutoPaymentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auto_payment is invalid. Received: " + tag);
      }
      case 50: {
        if ("layout/fragment_auto_payment_add_card_0".equals(tag)) {
          return new FragmentAutoPaymentAddCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auto_payment_add_card is invalid. Received: " + tag);
      }
    }
    // Ids outside 1 to 50 reach this line and yield null instead of an exception. A null result
    // means the id is not handled here, while a known id with an unmatched tag always throws.
    return null;
  }
}
