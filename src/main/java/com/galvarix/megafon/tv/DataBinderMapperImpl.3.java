package com.galvarix.megafon.tv;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.galvarix.megafon.tv.databinding.FragmentAutoPaymentErrorBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentAutoPaymentMethodsBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentAutoPaymentSuccessBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentBackgroundPlaybackSettingBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentCheckoutBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentContainerBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsChannelBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsChannelBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsMovieBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsPackageBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsPackageBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsPackageMixedEstBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsPackageMixedEstBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsProgramBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentContentDetailsSeriesBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentDialogAuthPasswordLoginBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentDialogAuthPasswordRegistrationBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentDialogAuthPasswordResetBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentDialogAuthPasswordSetBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentFavoriteBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentFavoritesDetailedTypeBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentFavoritesManagementBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentGridContentDefaultBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentHistoryDetailedBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentIndexTvBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentIndexTvChannelsBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentIndexTvScheduleBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentLinkSmartTvBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentMainBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentManageNotificationsBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentManageSubscriptionsBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentMetaInfoBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentNewCardFormBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentNewPhoneNumberBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentOfflineBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentOfflineContentAllListBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentOfflineContentListBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentOnboardingCustomBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentOnboardingDefaultBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentOnboardingDefaultBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentOnboardingTariffBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentOnboardingV2BindingH640dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentOnboardingV2BindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPackageContentListBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPackageContentListIndexBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPagingContentIndexBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentParentalControlConfigBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentParentalControlDescriptionBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentParentalControlLockStatusBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentParentalControlLockStatusBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentPasswordConfirmationPcLockBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPasswordConfirmationPcLockBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentPayConfirmMegafonBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPaymentMethodsBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPaymentMethodsListManagementBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPaymentMethodsListSelectionBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPersonalOfferBindingImpl;

/**
 * Maps layout ids to data binding implementations.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Checks the layout tag for each fragment layout and creates the matching binding object.
   */
  public final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Only internal ids 51 through 100 are handled here. Any other id falls out of the switch and
    // the method returns null instead of throwing, so the caller decides what an id outside this
    // slice means.
    switch(internalId) {
          case  51: {
            // The literal is the receiver of equals, so a null tag compares as false instead of
            // raising a NullPointerException, and it ends in the exception below with "Received:
            // null". The match is exact and case-sensitive, covering the directory prefix, the
            // layout name and the "_0" suffix.
            if ("layout/fragment_auto_payment_error_0".equals(tag)) {
              return new FragmentAutoPaymentErrorBindingImpl(component, view);
            }
            // Every case ends in a return or a throw, so no case ever falls through to the next
            // id. The message includes the received tag, which shows which layout the view
            // actually came from.
            throw new IllegalArgumentException("The tag for fragment_auto_payment_error is invalid. Received: " + tag);
          }
          case  52: {
            if ("layout/fragment_auto_payment_methods_0".equals(tag)) {
              return new FragmentAutoPaymentMethodsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_auto_payment_methods is invalid. Received: " + tag);
          }
          case  53: {
            if ("layout/fragment_auto_payment_success_0".equals(tag)) {
              return new FragmentAutoPaymentSuccessBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_auto_payment_success is invalid. Received: " + tag);
          }
          case  54: {
            if ("layout/fragment_background_playback_setting_0".equals(tag)) {
              return new FragmentBackgroundPlaybackSettingBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_background_playback_setting is invalid. Received: " + tag);
          }
          case  55: {
            if ("layout/fragment_checkout_0".equals(tag)) {
              return new FragmentCheckoutBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_checkout is invalid. Received: " + tag);
          }
          case  56: {
            if ("layout/fragment_container_0".equals(tag)) {
              return new FragmentContainerBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_container is invalid. Received: " + tag);
          }
          // This id has two layout files, the default one and an sw600dp one. The directory prefix
          // in the tag decides which generated class is built, so each view gets the binding made
          // for the layout file it was inflated from.
          case  57: {
            if ("layout/fragment_content_details_channel_0".equals(tag)) {
              return new FragmentContentDetailsChannelBindingImpl(component, view);
            }
            // The sw600dp variant is chosen only by the "layout-sw600dp/" prefix. A tag from any
            // other qualifier directory falls through to the exception, even when the layout name
            // matches.
            if ("layout-sw600dp/fragment_content_details_channel_0".equals(tag)) {
              return new FragmentContentDetailsChannelBindingSw600dpImpl(component, view);
            }
            // The exception covers both variants. A tag for this layout from a directory without
            // its own check is rejected, not mapped to the default class.
            throw new IllegalArgumentException("The tag for fragment_content_details_channel is invalid. Received: " + tag);
          }
          case  58: {
            if ("layout/fragment_content_details_movie_0".equals(tag)) {
              return new FragmentContentDetailsMovieBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_content_details_movie is invalid. Received: " + tag);
          }
          case  59: {
            // Here the sw600dp check comes before the default one. Both are exact matches on
            // different strings, so the order of the checks does not change which class is built.
            if ("layout-sw600dp/fragment_content_details_package_0".equals(tag)) {
              return new FragmentContentDetailsPackageBindingSw600dpImpl(component, view);
            }
            if ("layout/fragment_content_details_package_0".equals(tag)) {
              return new FragmentContentDetailsPackageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_content_details_package is invalid. Received: " + tag);
          }
          case  60: {
            if ("layout/fragment_content_details_package_mixed_est_0".equals(tag)) {
              return new FragmentContentDetailsPackageMixedEstBindingImpl(component, view);
            }
            if ("layout-sw600dp/fragment_content_details_package_mixed_est_0".equals(tag)) {
              return new FragmentContentDetailsPackageMixedEstBindingSw600dpImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_content_details_package_mixed_est is invalid. Received: " + tag);
          }
          case  61: {
            if ("layout/fragment_content_details_program_0".equals(tag)) {
              return new FragmentContentDetailsProgramBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_content_details_program is invalid. Received: " + tag);
          }
          case  62: {
            if ("layout/fragment_content_details_series_0".equals(tag)) {
              return new FragmentContentDetailsSeriesBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_content_details_series is invalid. Received: " + tag);
          }
          case  63: {
            if ("layout/fragment_dialog_auth_password_login_0".equals(tag)) {
              return new FragmentDialogAuthPasswordLoginBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_dialog_auth_password_login is invalid. Received: " + tag);
          }
          case  64: {
            if ("layout/fragment_dialog_auth_password_registration_0".equals(tag)) {
              return new FragmentDialogAuthPasswordRegistrationBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_dialog_auth_password_registration is invalid. Received: " + tag);
          }
          case  65: {
            if ("layout/fragment_dialog_auth_password_reset_0".equals(tag)) {
              return new FragmentDialogAuthPasswordResetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_dialog_auth_password_reset is invalid. Received: " + tag);
          }
          case  66: {
            if ("layout/fragment_dialog_auth_password_set_0".equals(tag)) {
              return new FragmentDialogAuthPasswordSetBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_dialog_auth_password_set is invalid. Received: " + tag);
          }
          case  67: {
            if ("layout/fragment_favorite_0".equals(tag)) {
              return new FragmentFavoriteBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_favorite is invalid. Received: " + tag);
          }
          case  68: {
            if ("layout/fragment_favorites_detailed_type_0".equals(tag)) {
              return new FragmentFavoritesDetailedTypeBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_favorites_detailed_type is invalid. Received: " + tag);
          }
          case  69: {
            if ("layout/fragment_favorites_management_0".equals(tag)) {
              return new FragmentFavoritesManagementBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_favorites_management is invalid. Received: " + tag);
          }
          case  70: {
            if ("layout/fragment_grid_content_default_0".equals(tag)) {
              return new FragmentGridContentDefaultBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_grid_content_default is invalid. Received: " + tag);
          }
          case  71: {
            if ("layout/fragment_history_detailed_0".equals(tag)) {
              return new FragmentHistoryDetailedBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_history_detailed is invalid. Received: " + tag);
          }
          case  72: {
            if ("layout/fragment_index_tv_0".equals(tag)) {
              return new FragmentIndexTvBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_index_tv is invalid. Received: " + tag);
          }
          case  73: {
            if ("layout/fragment_index_tv_channels_0".equals(tag)) {
              return new FragmentIndexTvChannelsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_index_tv_channels is invalid. Received: " + tag);
          }
          case  74: {
            if ("layout/fragment_index_tv_schedule_0".equals(tag)) {
              return new FragmentIndexTvScheduleBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_index_tv_schedule is invalid. Received: " + tag);
          }
          case  75: {
            if ("layout/fragment_link_smart_tv_0".equals(tag)) {
              return new FragmentLinkSmartTvBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_link_smart_tv is invalid. Received: " + tag);
          }
          case  76: {
            if ("layout/fragment_main_0".equals(tag)) {
              return new FragmentMainBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
          }
          case  77: {
            if ("layout/fragment_manage_notifications_0".equals(tag)) {
              return new FragmentManageNotificationsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_manage_notifications is invalid. Received: " + tag);
          }
          case  78: {
            if ("layout/fragment_manage_subscriptions_0".equals(tag)) {
              return new FragmentManageSubscriptionsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_manage_subscriptions is invalid. Received: " + tag);
          }
          case  79: {
            if ("layout/fragment_meta_info_0".equals(tag)) {
              return new FragmentMetaInfoBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_meta_info is invalid. Received: " + tag);
          }
          case  80: {
            if ("layout/fragment_new_card_form_0".equals(tag)) {
              return new FragmentNewCardFormBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_new_card_form is invalid. Received: " + tag);
          }
          case  81: {
            if ("layout/fragment_new_phone_number_0".equals(tag)) {
              return new FragmentNewPhoneNumberBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_new_phone_number is invalid. Received: " + tag);
          }
          case  82: {
            if ("layout/fragment_offline_0".equals(tag)) {
              return new FragmentOfflineBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_offline is invalid. Received: " + tag);
          }
          case  83: {
            if ("layout/fragment_offline_content_all_list_0".equals(tag)) {
              return new FragmentOfflineContentAllListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_offline_content_all_list is invalid. Received: " + tag);
          }
          case  84: {
            if ("layout/fragment_offline_content_list_0".equals(tag)) {
              return new FragmentOfflineContentListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_offline_content_list is invalid. Received: " + tag);
          }
          case  85: {
            if ("layout/fragment_onboarding_custom_0".equals(tag)) {
              return new FragmentOnboardingCustomBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_onboarding_custom is invalid. Received: " + tag);
          }
          case  86: {
            // As with the package details layout, the sw600dp check comes first. The two tags can
            // never both match, so swapping the checks changes nothing.
            if ("layout-sw600dp/fragment_onboarding_default_0".equals(tag)) {
              return new FragmentOnboardingDefaultBindingSw600dpImpl(component, view);
            }
            if ("layout/fragment_onboarding_default_0".equals(tag)) {
              return new FragmentOnboardingDefaultBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_onboarding_default is invalid. Received: " + tag);
          }
          case  87: {
            if ("layout/fragment_onboarding_tariff_0".equals(tag)) {
              return new FragmentOnboardingTariffBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_onboarding_tariff is invalid. Received: " + tag);
          }
          case  88: {
            if ("layout/fragment_onboarding_v2_0".equals(tag)) {
              return new FragmentOnboardingV2BindingImpl(component, view);
            }
            // The h640dp variant is picked the same way, by the "layout-h640dp/" prefix in the
            // tag. A tag from any other directory falls through to the exception below.
            if ("layout-h640dp/fragment_onboarding_v2_0".equals(tag)) {
              return new FragmentOnboardingV2BindingH640dpImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_onboarding_v2 is invalid. Received: " + tag);
          }
          case  89: {
            if ("layout/fragment_package_content_list_0".equals(tag)) {
              return new FragmentPackageContentListBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_package_content_list is invalid. Received: " + tag);
          }
          case  90: {
            if ("layout/fragment_package_content_list_index_0".equals(tag)) {
              return new FragmentPackageContentListIndexBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_package_content_list_index is invalid. Received: " + tag);
          }
          case  91: {
            if ("layout/fragment_paging_content_index_0".equals(tag)) {
              return new FragmentPagingContentIndexBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_paging_content_index is invalid. Received: " + tag);
          }
          case  92: {
            if ("layout/fragment_parental_control_config_0".equals(tag)) {
              return new FragmentParentalControlConfigBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_parental_control_config is invalid. Received: " + tag);
          }
          case  93: {
            if ("layout/fragment_parental_control_description_0".equals(tag)) {
              return new FragmentParentalControlDescriptionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_parental_control_description is invalid. Received: " + tag);
          }
          case  94: {
            if ("layout/fragment_parental_control_lock_status_0".equals(tag)) {
              return new FragmentParentalControlLockStatusBindingImpl(component, view);
            }
            if ("layout-sw600dp/fragment_parental_control_lock_status_0".equals(tag)) {
              return new FragmentParentalControlLockStatusBindingSw600dpImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_parental_control_lock_status is invalid. Received: " + tag);
          }
          case  95: {
            // Two layout files share this id, and the tag prefix selects the generated class. A
            // view inflated from the sw600dp file has a different view set than the default one,
            // so it must not receive the default binding.
            if ("layout-sw600dp/fragment_password_confirmation_pc_lock_0".equals(tag)) {
              return new FragmentPasswordConfirmationPcLockBindingSw600dpImpl(component, view);
            }
            if ("layout/fragment_password_confirmation_pc_lock_0".equals(tag)) {
              return new FragmentPasswordConfirmationPcLockBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_password_confirmation_pc_lock is invalid. Received: " + tag);
          }
          case  96: {
            if ("layout/fragment_pay_confirm_megafon_0".equals(tag)) {
              return new FragmentPayConfirmMegafonBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_pay_confirm_megafon is invalid. Received: " + tag);
          }
          case  97: {
            if ("layout/fragment_payment_methods_0".equals(tag)) {
              return new FragmentPaymentMethodsBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_payment_methods is invalid. Received: " + tag);
          }
          case  98: {
            if ("layout/fragment_payment_methods_list_management_0".equals(tag)) {
              return new FragmentPaymentMethodsListManagementBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_payment_methods_list_management is invalid. Received: " + tag);
          }
          case  99: {
            if ("layout/fragment_payment_methods_list_selection_0".equals(tag)) {
              return new FragmentPaymentMethodsListSelectionBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_payment_methods_list_selection is invalid. Received: " + tag);
          }
          // When a layout is added or renamed, its case id, tag literal and binding class must
          // stay in step. If the literal does not match the tag carried by the inflated view,
          // every inflation of that layout throws here.
          case  100: {
            if ("layout/fragment_personal_offer_0".equals(tag)) {
              return new FragmentPersonalOfferBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_personal_offer is invalid. Received: " + tag);
          }
      }
    // Reached only when internalId is outside 51 to 100. Null here means the id is not in this
    // slice, not that the tag was wrong: a known id with a mismatched tag always throws inside its
    // case.
    return null;
  }

}
