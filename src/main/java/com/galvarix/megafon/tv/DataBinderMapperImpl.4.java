package com.galvarix.megafon.tv;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.galvarix.megafon.tv.databinding.FragmentPlayerBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBindingLandImpl;
import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentPlayerOverlayBindingSw600dpPortImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileAddSmartTvCompletedBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileAddSmartTvCompletedBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileLoadingBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfilePaymentMethodsBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfilePromoDisclaimerBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileTariffUpgradeListBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileTariffUpgradeSliderBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileTypeCorporateBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileTypeMegafonNoBundleBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileTypeNonMegafonBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileTypeSmlBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileTypeTariffErrorBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentProfileTypeYotaBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPromocodeInputBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPromocodeInputBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentPurchasedBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentPurchasedDetailedBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentQuestionaryDialogBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSearchPreviewBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSearchResultsPreviewBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSectionHistoryContentBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSectionKidsBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSectionMoviesBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSectionNewAndBestBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSectionPackagesBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSectionProfileBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSectionSearchBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSectionSeriesBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSectionWatchingBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSeriesOfflineConfigBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSportEventBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentSportMainBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentStoriesPagerBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentTvScheduleBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentTvScheduleBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.FragmentTvScheduleDetailsBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentUpcomingProgramsBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentVerticalCollectionDetailsBindingImpl;
import com.galvarix.megafon.tv.databinding.FragmentWebViewBindingImpl;
import com.galvarix.megafon.tv.databinding.IndeterminateProgressPopupBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemCheckoutPackageTileBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemDialogOfferGroupBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemFilterParamInlineListBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemHorizontalDividerAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemListFilterSortingBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemListFilterValueLightBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemManageSubscriptionAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemManageSubscriptionAutopayAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemManageSubscriptionDividerAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemPaymentTypeLabelBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemPlayerChannelAdapterBindingImpl;

/**
 * Each case id stands for one layout name, and the view's tag says which resource folder that
 * layout was inflated from. The tag must equal one of the listed strings exactly, "_0" suffix
 * included, before a binding class is chosen.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Builds the view binding for layout ids 101 to 150, checking the view's tag
   * and returning the matching generated binding implementation, or null for
   * unknown ids.
   */
  public final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Ids 101 to 150 are contiguous, with exactly one case each. For a given layout, the id, the
    // tag string and the binding class must all agree. If a tag is renamed without updating its
    // check here, that layout throws when it is bound.
    switch(internalId) {
      case  101: {
        // The literal is the receiver of equals, so a null or non-String tag gives false instead
        // of a NullPointerException or ClassCastException.
        if ("layout/fragment_player_0".equals(tag)) {
          return new FragmentPlayerBindingImpl(component, view);
        }
        // A known id whose tag matches no variant is an error, not a "no binding" result. A null
        // tag also ends up here, because equals on a string literal returns false for null rather
        // than throwing.
        throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
      }
      case  102: {
        // Id 102 accepts four tags, one per folder: sw600dp, sw600dp-port, default and land. Each
        // maps to its own binding class. The strings are distinct and compared exactly, so
        // reordering these checks does not change the result. A view from any folder not listed
        // here, for example a combined land-sw600dp folder, falls through to the exception below.
        if ("layout-sw600dp/fragment_player_overlay_0".equals(tag)) {
          return new FragmentPlayerOverlayBindingSw600dpImpl(component, view);
        }
        if ("layout-sw600dp-port/fragment_player_overlay_0".equals(tag)) {
          return new FragmentPlayerOverlayBindingSw600dpPortImpl(component, view);
        }
        if ("layout/fragment_player_overlay_0".equals(tag)) {
          return new FragmentPlayerOverlayBindingImpl(component, view);
        }
        // Land is checked last, but since matches are exact this only affects which comparisons
        // run, not which class is returned.
        if ("layout-land/fragment_player_overlay_0".equals(tag)) {
          return new FragmentPlayerOverlayBindingLandImpl(component, view);
        }
        // The message names the layout and echoes the received tag, which may be null or a string
        // from another layout's folder.
        throw new IllegalArgumentException("The tag for fragment_player_overlay is invalid. Received: " + tag);
      }
      case  103: {
        // The default and sw600dp folders are both accepted for id 103. A view inflated from the
        // sw600dp folder gets the Sw600dp class. Handing it to the default class instead is not
        // possible here, because the two tags differ.
        if ("layout/fragment_profile_add_smart_tv_completed_0".equals(tag)) {
          return new FragmentProfileAddSmartTvCompletedBindingImpl(component, view);
        }
        if ("layout-sw600dp/fragment_profile_add_smart_tv_completed_0".equals(tag)) {
          return new FragmentProfileAddSmartTvCompletedBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_add_smart_tv_completed is invalid. Received: " + tag);
      }
      case  104: {
        if ("layout/fragment_profile_loading_0".equals(tag)) {
          return new FragmentProfileLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_loading is invalid. Received: " + tag);
      }
      case  105: {
        if ("layout/fragment_profile_payment_methods_0".equals(tag)) {
          return new FragmentProfilePaymentMethodsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_payment_methods is invalid. Received: " + tag);
      }
      case  106: {
        if ("layout/fragment_profile_promo_disclaimer_0".equals(tag)) {
          return new FragmentProfilePromoDisclaimerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_promo_disclaimer is invalid. Received: " + tag);
      }
      case  107: {
        if ("layout/fragment_profile_tariff_upgrade_list_0".equals(tag)) {
          return new FragmentProfileTariffUpgradeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_tariff_upgrade_list is invalid. Received: " + tag);
      }
      case  108: {
        if ("layout/fragment_profile_tariff_upgrade_slider_0".equals(tag)) {
          return new FragmentProfileTariffUpgradeSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_tariff_upgrade_slider is invalid. Received: " + tag);
      }
      case  109: {
        if ("layout/fragment_profile_type_corporate_0".equals(tag)) {
          return new FragmentProfileTypeCorporateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_type_corporate is invalid. Received: " + tag);
      }
      case  110: {
        if ("layout/fragment_profile_type_megafon_no_bundle_0".equals(tag)) {
          return new FragmentProfileTypeMegafonNoBundleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_type_megafon_no_bundle is invalid. Received: " + tag);
      }
      case  111: {
        if ("layout/fragment_profile_type_non_megafon_0".equals(tag)) {
          return new FragmentProfileTypeNonMegafonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_type_non_megafon is invalid. Received: " + tag);
      }
      case  112: {
        if ("layout/fragment_profile_type_sml_0".equals(tag)) {
          return new FragmentProfileTypeSmlBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_type_sml is invalid. Received: " + tag);
      }
      case  113: {
        if ("layout/fragment_profile_type_tariff_error_0".equals(tag)) {
          return new FragmentProfileTypeTariffErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_type_tariff_error is invalid. Received: " + tag);
      }
      case  114: {
        if ("layout/fragment_profile_type_yota_0".equals(tag)) {
          return new FragmentProfileTypeYotaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_type_yota is invalid. Received: " + tag);
      }
      case  115: {
        if ("layout/fragment_promocode_input_0".equals(tag)) {
          return new FragmentPromocodeInputBindingImpl(component, view);
        }
        // Like id 103, the default and sw600dp variants of fragment_promocode_input map to
        // separate classes. Any other folder for this layout throws.
        if ("layout-sw600dp/fragment_promocode_input_0".equals(tag)) {
          return new FragmentPromocodeInputBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_promocode_input is invalid. Received: " + tag);
      }
      case  116: {
        if ("layout/fragment_purchased_0".equals(tag)) {
          return new FragmentPurchasedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_purchased is invalid. Received: " + tag);
      }
      case  117: {
        if ("layout/fragment_purchased_detailed_0".equals(tag)) {
          return new FragmentPurchasedDetailedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_purchased_detailed is invalid. Received: " + tag);
      }
      case  118: {
        if ("layout/fragment_questionary_dialog_0".equals(tag)) {
          return new FragmentQuestionaryDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_questionary_dialog is invalid. Received: " + tag);
      }
      case  119: {
        if ("layout/fragment_search_preview_0".equals(tag)) {
          return new FragmentSearchPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_preview is invalid. Received: " + tag);
      }
      case  120: {
        if ("layout/fragment_search_results_preview_0".equals(tag)) {
          return new FragmentSearchResultsPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_results_preview is invalid. Received: " + tag);
      }
      case  121: {
        if ("layout/fragment_section_history_content_0".equals(tag)) {
          return new FragmentSectionHistoryContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_history_content is invalid. Received: " + tag);
      }
      case  122: {
        if ("layout/fragment_section_kids_0".equals(tag)) {
          return new FragmentSectionKidsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_kids is invalid. Received: " + tag);
      }
      case  123: {
        if ("layout/fragment_section_movies_0".equals(tag)) {
          return new FragmentSectionMoviesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_movies is invalid. Received: " + tag);
      }
      case  124: {
        if ("layout/fragment_section_new_and_best_0".equals(tag)) {
          return new FragmentSectionNewAndBestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_new_and_best is invalid. Received: " + tag);
      }
      case  125: {
        if ("layout/fragment_section_packages_0".equals(tag)) {
          return new FragmentSectionPackagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_packages is invalid. Received: " + tag);
      }
      case  126: {
        if ("layout/fragment_section_profile_0".equals(tag)) {
          return new FragmentSectionProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_profile is invalid. Received: " + tag);
      }
      case  127: {
        if ("layout/fragment_section_search_0".equals(tag)) {
          return new FragmentSectionSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_search is invalid. Received: " + tag);
      }
      case  128: {
        if ("layout/fragment_section_series_0".equals(tag)) {
          return new FragmentSectionSeriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_series is invalid. Received: " + tag);
      }
      case  129: {
        if ("layout/fragment_section_watching_0".equals(tag)) {
          return new FragmentSectionWatchingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_section_watching is invalid. Received: " + tag);
      }
      case  130: {
        if ("layout/fragment_series_offline_config_0".equals(tag)) {
          return new FragmentSeriesOfflineConfigBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_series_offline_config is invalid. Received: " + tag);
      }
      case  131: {
        if ("layout/fragment_sport_event_0".equals(tag)) {
          return new FragmentSportEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sport_event is invalid. Received: " + tag);
      }
      case  132: {
        if ("layout/fragment_sport_main_0".equals(tag)) {
          return new FragmentSportMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sport_main is invalid. Received: " + tag);
      }
      case  133: {
        if ("layout/fragment_stories_pager_0".equals(tag)) {
          return new FragmentStoriesPagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_stories_pager is invalid. Received: " + tag);
      }
      case  134: {
        if ("layout/fragment_tv_schedule_0".equals(tag)) {
          return new FragmentTvScheduleBindingImpl(component, view);
        }
        // The tv schedule layout has a default and an sw600dp variant. Both must stay listed, or
        // inflating on a device that selects the missing folder throws below.
        if ("layout-sw600dp/fragment_tv_schedule_0".equals(tag)) {
          return new FragmentTvScheduleBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tv_schedule is invalid. Received: " + tag);
      }
      case  135: {
        if ("layout/fragment_tv_schedule_details_0".equals(tag)) {
          return new FragmentTvScheduleDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tv_schedule_details is invalid. Received: " + tag);
      }
      case  136: {
        if ("layout/fragment_upcoming_programs_0".equals(tag)) {
          return new FragmentUpcomingProgramsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_upcoming_programs is invalid. Received: " + tag);
      }
      case  137: {
        if ("layout/fragment_vertical_collection_details_0".equals(tag)) {
          return new FragmentVerticalCollectionDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vertical_collection_details is invalid. Received: " + tag);
      }
      case  138: {
        if ("layout/fragment_web_view_0".equals(tag)) {
          return new FragmentWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
      }
      case  139: {
        if ("layout/indeterminate_progress_popup_0".equals(tag)) {
          return new IndeterminateProgressPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for indeterminate_progress_popup is invalid. Received: " + tag);
      }
      case  140: {
        if ("layout/item_checkout_package_tile_0".equals(tag)) {
          return new ItemCheckoutPackageTileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_checkout_package_tile is invalid. Received: " + tag);
      }
      case  141: {
        if ("layout/item_dialog_offer_group_0".equals(tag)) {
          return new ItemDialogOfferGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_dialog_offer_group is invalid. Received: " + tag);
      }
      case  142: {
        if ("layout/item_filter_param_inline_list_0".equals(tag)) {
          return new ItemFilterParamInlineListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_filter_param_inline_list is invalid. Received: " + tag);
      }
      case  143: {
        if ("layout/item_horizontal_divider_adapter_0".equals(tag)) {
          return new ItemHorizontalDividerAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_horizontal_divider_adapter is invalid. Received: " + tag);
      }
      case  144: {
        if ("layout/item_list_filter_sorting_0".equals(tag)) {
          return new ItemListFilterSortingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_filter_sorting is invalid. Received: " + tag);
      }
      case  145: {
        if ("layout/item_list_filter_value_light_0".equals(tag)) {
          return new ItemListFilterValueLightBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_list_filter_value_light is invalid. Received: " + tag);
      }
      case  146: {
        if ("layout/item_manage_subscription_adapter_0".equals(tag)) {
          return new ItemManageSubscriptionAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_manage_subscription_adapter is invalid. Received: " + tag);
      }
      case  147: {
        if ("layout/item_manage_subscription_autopay_adapter_0".equals(tag)) {
          return new ItemManageSubscriptionAutopayAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_manage_subscription_autopay_adapter is invalid. Received: " + tag);
      }
      case  148: {
        if ("layout/item_manage_subscription_divider_adapter_0".equals(tag)) {
          return new ItemManageSubscriptionDividerAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_manage_subscription_divider_adapter is invalid. Received: " + tag);
      }
      case  149: {
        if ("layout/item_payment_type_label_0".equals(tag)) {
          return new ItemPaymentTypeLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_type_label is invalid. Received: " + tag);
      }
      case  150: {
        // Id 150 is the upper end of the range this method handles. An id past it has no case and
        // returns null.
        if ("layout/item_player_channel_adapter_0".equals(tag)) {
          return new ItemPlayerChannelAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_player_channel_adapter is invalid. Received: " + tag);
      }
    }
    // Only ids without a case reach this line, meaning anything outside 101 to 150. Null here
    // means this method has no mapping for the id. That differs from a known id with a bad tag,
    // which throws instead of returning null.
    return null;
  }

}
