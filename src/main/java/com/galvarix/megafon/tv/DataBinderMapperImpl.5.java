package com.galvarix.megafon.tv;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.galvarix.megafon.tv.databinding.ItemPlayerSettingsAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemPlayerVoteBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemProfileManageSubscriptionsAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemProfileSectionAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemProfileStubBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemProfileTrailerAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemPurchaseOptionBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemScheduleBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemSchedulePageBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemSearchEmptyHeaderAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemSearchEmptyMenuBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemSearchHistoryBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemSearchSectionAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemSearchShowAllSectionAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemSportEventDescriptionAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemSportEventMetaLabelAdapterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemStoriesTileBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemStoriesTilePreloadStubBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemTvBooleanFilterBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemTvFilterButtonBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemTvFilterViewModeBindingImpl;
import com.galvarix.megafon.tv.databinding.ItemTvScreenChannelHistoryBindingImpl;
import com.galvarix.megafon.tv.databinding.LayoutMainBannerBindingH640dpImpl;
import com.galvarix.megafon.tv.databinding.LayoutMainBannerBindingImpl;
import com.galvarix.megafon.tv.databinding.LayoutMainBannerBindingSw600dpH640dpImpl;
import com.galvarix.megafon.tv.databinding.LayoutMainBannerBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.LayoutMainTabsBindingImpl;
import com.galvarix.megafon.tv.databinding.LayoutMainTabsBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ListItemPaymentMethodNewCardBindingImpl;
import com.galvarix.megafon.tv.databinding.NotificationItemDialogOfferGroupBindingImpl;
import com.galvarix.megafon.tv.databinding.RangeSeekBarBindingImpl;
import com.galvarix.megafon.tv.databinding.SeriesSeasonSelectorItemBindingImpl;
import com.galvarix.megafon.tv.databinding.TileOfflineEpisodeConfigSmallBindingImpl;
import com.galvarix.megafon.tv.databinding.TileOfflineProgressBindingImpl;
import com.galvarix.megafon.tv.databinding.TileSelectAllEpisodesBindingImpl;
import com.galvarix.megafon.tv.databinding.TileSeriesDetailsEpisodeBindingImpl;
import com.galvarix.megafon.tv.databinding.TileTvBindingImpl;
import com.galvarix.megafon.tv.databinding.TileTvBindingSw600dpV21Impl;
import com.galvarix.megafon.tv.databinding.TvSchedulePreviewListItemBindingImpl;
import com.galvarix.megafon.tv.databinding.TvScheduleProgramBindingImpl;
import com.galvarix.megafon.tv.databinding.TvScheduleProgramBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.TvUpcomingProgramBindingImpl;
import com.galvarix.megafon.tv.databinding.TvUpcomingProgramBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewBundleFeaturesNotificationPageBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewChannelDetailsControlsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewChannelPosterOverlayBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewCheckoutPackageAdvantagesBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewCheckoutPackageAdvantagesBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewCheckoutPriceBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewCollectionHeaderBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewContentDetailsPosterOverlayBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewDetailsButtonBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewDetailsControlsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewEmptyPackageFilterBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewEmptyPackageFilterBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewFilterViewmodeSelectorBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewGeneralCrossSaleBannerBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewGeneralCrossSaleBannerBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewInfoDetailsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemAwardBindingImpl;

/**
 * Maps layout ids to their generated binding implementations, checking the
 * layout tag for each one and returning null for unknown ids.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Builds the binding for one layout whose internal id is in the range 151 to 200, given the
   * inflated root view and that view's tag. The id selects the layout, and the tag selects which
   * resource variant of it was inflated, so the two must agree. The component is passed unchanged
   * to whichever constructor is chosen; this method neither reads nor checks it.
   */
  public final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Each case calls equals on the string literal, never on the tag, so a null tag does not cause
    // a NullPointerException. It matches nothing and reaches the throw, whose message then ends in
    // "Received: null".
    switch(internalId) {
      // Ids run consecutively from 151 to 200 with one id per layout name. Every resource variant
      // of a layout shares that one id and is told apart only by the tag.
      case 151: {
        if ("layout/item_player_settings_adapter_0".equals(tag)) {
          return new ItemPlayerSettingsAdapterBindingImpl(component, view);
        }
        // A known id with a tag that does not match is an error, unlike an unknown id, which
        // returns null. The whole tag must match, including the folder prefix and the "_0" suffix.
        // So "item_player_settings_adapter" alone and
        // "layout-sw600dp/item_player_settings_adapter_0" would both throw here.
        throw new IllegalArgumentException("The tag for item_player_settings_adapter is invalid. Received: " + tag);
      }
      case 152: {
        if ("layout/item_player_vote_0".equals(tag)) {
          return new ItemPlayerVoteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_player_vote is invalid. Received: " + tag);
      }
      case 153: {
        if ("layout/item_profile_manage_subscriptions_adapter_0".equals(tag)) {
          return new ItemProfileManageSubscriptionsAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_manage_subscriptions_adapter is invalid. Received: " + tag);
      }
      case 154: {
        if ("layout/item_profile_section_adapter_0".equals(tag)) {
          return new ItemProfileSectionAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_section_adapter is invalid. Received: " + tag);
      }
      case 155: {
        if ("layout/item_profile_stub_0".equals(tag)) {
          return new ItemProfileStubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_stub is invalid. Received: " + tag);
      }
      case 156: {
        if ("layout/item_profile_trailer_adapter_0".equals(tag)) {
          return new ItemProfileTrailerAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_trailer_adapter is invalid. Received: " + tag);
      }
      case 157: {
        if ("layout/item_purchase_option_0".equals(tag)) {
          return new ItemPurchaseOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_purchase_option is invalid. Received: " + tag);
      }
      case 158: {
        if ("layout/item_schedule_0".equals(tag)) {
          return new ItemScheduleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_schedule is invalid. Received: " + tag);
      }
      case 159: {
        if ("layout/item_schedule_page_0".equals(tag)) {
          return new ItemSchedulePageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_schedule_page is invalid. Received: " + tag);
      }
      case 160: {
        if ("layout/item_search_empty_header_adapter_0".equals(tag)) {
          return new ItemSearchEmptyHeaderAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_empty_header_adapter is invalid. Received: " + tag);
      }
      case 161: {
        if ("layout/item_search_empty_menu_0".equals(tag)) {
          return new ItemSearchEmptyMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_empty_menu is invalid. Received: " + tag);
      }
      case 162: {
        if ("layout/item_search_history_0".equals(tag)) {
          return new ItemSearchHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_history is invalid. Received: " + tag);
      }
      case 163: {
        if ("layout/item_search_section_adapter_0".equals(tag)) {
          return new ItemSearchSectionAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_section_adapter is invalid. Received: " + tag);
      }
      case 164: {
        if ("layout/item_search_show_all_section_adapter_0".equals(tag)) {
          return new ItemSearchShowAllSectionAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_show_all_section_adapter is invalid. Received: " + tag);
      }
      case 165: {
        if ("layout/item_sport_event_description_adapter_0".equals(tag)) {
          return new ItemSportEventDescriptionAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sport_event_description_adapter is invalid. Received: " + tag);
      }
      case 166: {
        if ("layout/item_sport_event_meta_label_adapter_0".equals(tag)) {
          return new ItemSportEventMetaLabelAdapterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sport_event_meta_label_adapter is invalid. Received: " + tag);
      }
      case 167: {
        if ("layout/item_stories_tile_0".equals(tag)) {
          return new ItemStoriesTileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_stories_tile is invalid. Received: " + tag);
      }
      case 168: {
        if ("layout/item_stories_tile_preload_stub_0".equals(tag)) {
          return new ItemStoriesTilePreloadStubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_stories_tile_preload_stub is invalid. Received: " + tag);
      }
      case 169: {
        if ("layout/item_tv_boolean_filter_0".equals(tag)) {
          return new ItemTvBooleanFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tv_boolean_filter is invalid. Received: " + tag);
      }
      case 170: {
        if ("layout/item_tv_filter_button_0".equals(tag)) {
          return new ItemTvFilterButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tv_filter_button is invalid. Received: " + tag);
      }
      case 171: {
        if ("layout/item_tv_filter_view_mode_0".equals(tag)) {
          return new ItemTvFilterViewModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tv_filter_view_mode is invalid. Received: " + tag);
      }
      case 172: {
        if ("layout/item_tv_screen_channel_history_0".equals(tag)) {
          return new ItemTvScreenChannelHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tv_screen_channel_history is invalid. Received: " + tag);
      }
      // layout_main_banner has four resource variants, and the folder part of the tag picks the
      // implementation. For example, "layout-h640dp/layout_main_banner_0" yields
      // LayoutMainBannerBindingH640dpImpl, while "layout-land/layout_main_banner_0" matches none
      // of the four and throws. Every comparison is exact equality, so the order of these checks
      // does not change the result. A new variant needs its own branch here, or its views will
      // fail with the exception below.
      case 173: {
        if ("layout-sw600dp-h640dp/layout_main_banner_0".equals(tag)) {
          return new LayoutMainBannerBindingSw600dpH640dpImpl(component, view);
        }
        if ("layout-sw600dp/layout_main_banner_0".equals(tag)) {
          return new LayoutMainBannerBindingSw600dpImpl(component, view);
        }
        if ("layout-h640dp/layout_main_banner_0".equals(tag)) {
          return new LayoutMainBannerBindingH640dpImpl(component, view);
        }
        if ("layout/layout_main_banner_0".equals(tag)) {
          return new LayoutMainBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_main_banner is invalid. Received: " + tag);
      }
      // The default-folder check comes first here. The tag strings differ, so an sw600dp tag still
      // skips it and reaches the second branch.
      case 174: {
        if ("layout/layout_main_tabs_0".equals(tag)) {
          return new LayoutMainTabsBindingImpl(component, view);
        }
        if ("layout-sw600dp/layout_main_tabs_0".equals(tag)) {
          return new LayoutMainTabsBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_main_tabs is invalid. Received: " + tag);
      }
      case 175: {
        if ("layout/list_item_payment_method_new_card_0".equals(tag)) {
          return new ListItemPaymentMethodNewCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_payment_method_new_card is invalid. Received: " + tag);
      }
      case 176: {
        if ("layout/notification_item_dialog_offer_group_0".equals(tag)) {
          return new NotificationItemDialogOfferGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_item_dialog_offer_group is invalid. Received: " + tag);
      }
      // This constructor takes an array of root views, so the single inflated root is wrapped in a
      // one-element array. Ids 188, 189, 191, 193, 194 and 195 wrap the view the same way. When
      // editing a case, keep the argument form that class's constructor expects.
      case 177: {
        if ("layout/range_seek_bar_0".equals(tag)) {
          return new RangeSeekBarBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for range_seek_bar is invalid. Received: " + tag);
      }
      case 178: {
        if ("layout/series_season_selector_item_0".equals(tag)) {
          return new SeriesSeasonSelectorItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for series_season_selector_item is invalid. Received: " + tag);
      }
      case 179: {
        if ("layout/tile_offline_episode_config_small_0".equals(tag)) {
          return new TileOfflineEpisodeConfigSmallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tile_offline_episode_config_small is invalid. Received: " + tag);
      }
      case 180: {
        if ("layout/tile_offline_progress_0".equals(tag)) {
          return new TileOfflineProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tile_offline_progress is invalid. Received: " + tag);
      }
      case 181: {
        if ("layout/tile_select_all_episodes_0".equals(tag)) {
          return new TileSelectAllEpisodesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tile_select_all_episodes is invalid. Received: " + tag);
      }
      case 182: {
        if ("layout/tile_series_details_episode_0".equals(tag)) {
          return new TileSeriesDetailsEpisodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tile_series_details_episode is invalid. Received: " + tag);
      }
      case 183: {
        // This is the only variant here with an API-level qualifier in its folder name. The tag
        // must carry the full "layout-sw600dp-v21" prefix. A tag from a plain "layout-sw600dp"
        // folder matches neither branch and throws.
        if ("layout-sw600dp-v21/tile_tv_0".equals(tag)) {
          return new TileTvBindingSw600dpV21Impl(component, view);
        }
        if ("layout/tile_tv_0".equals(tag)) {
          return new TileTvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tile_tv is invalid. Received: " + tag);
      }
      case 184: {
        if ("layout/tv_schedule_preview_list_item_0".equals(tag)) {
          return new TvSchedulePreviewListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tv_schedule_preview_list_item is invalid. Received: " + tag);
      }
      // Ids 185, 186, 190, 196 and 198 each have a default and an sw600dp variant, checked in
      // differing order. Any tag other than those two exact strings throws.
      case 185: {
        if ("layout-sw600dp/tv_schedule_program_0".equals(tag)) {
          return new TvScheduleProgramBindingSw600dpImpl(component, view);
        }
        if ("layout/tv_schedule_program_0".equals(tag)) {
          return new TvScheduleProgramBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tv_schedule_program is invalid. Received: " + tag);
      }
      case 186: {
        if ("layout-sw600dp/tv_upcoming_program_0".equals(tag)) {
          return new TvUpcomingProgramBindingSw600dpImpl(component, view);
        }
        if ("layout/tv_upcoming_program_0".equals(tag)) {
          return new TvUpcomingProgramBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tv_upcoming_program is invalid. Received: " + tag);
      }
      case 187: {
        if ("layout/view_bundle_features_notification_page_0".equals(tag)) {
          return new ViewBundleFeaturesNotificationPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_bundle_features_notification_page is invalid. Received: " + tag);
      }
      case 188: {
        if ("layout/view_channel_details_controls_0".equals(tag)) {
          return new ViewChannelDetailsControlsBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_channel_details_controls is invalid. Received: " + tag);
      }
      case 189: {
        if ("layout/view_channel_poster_overlay_0".equals(tag)) {
          return new ViewChannelPosterOverlayBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_channel_poster_overlay is invalid. Received: " + tag);
      }
      case 190: {
        if ("layout/view_checkout_package_advantages_0".equals(tag)) {
          return new ViewCheckoutPackageAdvantagesBindingImpl(component, view);
        }
        if ("layout-sw600dp/view_checkout_package_advantages_0".equals(tag)) {
          return new ViewCheckoutPackageAdvantagesBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_checkout_package_advantages is invalid. Received: " + tag);
      }
      case 191: {
        if ("layout/view_checkout_price_0".equals(tag)) {
          return new ViewCheckoutPriceBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_checkout_price is invalid. Received: " + tag);
      }
      case 192: {
        if ("layout/view_collection_header_0".equals(tag)) {
          return new ViewCollectionHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_collection_header is invalid. Received: " + tag);
      }
      case 193: {
        if ("layout/view_content_details_poster_overlay_0".equals(tag)) {
          return new ViewContentDetailsPosterOverlayBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_content_details_poster_overlay is invalid. Received: " + tag);
      }
      case 194: {
        if ("layout/view_details_button_0".equals(tag)) {
          return new ViewDetailsButtonBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_details_button is invalid. Received: " + tag);
      }
      case 195: {
        if ("layout/view_details_controls_0".equals(tag)) {
          return new ViewDetailsControlsBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_details_controls is invalid. Received: " + tag);
      }
      case 196: {
        if ("layout/view_empty_package_filter_0".equals(tag)) {
          return new ViewEmptyPackageFilterBindingImpl(component, view);
        }
        if ("layout-sw600dp/view_empty_package_filter_0".equals(tag)) {
          return new ViewEmptyPackageFilterBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_empty_package_filter is invalid. Received: " + tag);
      }
      case 197: {
        if ("layout/view_filter_viewmode_selector_0".equals(tag)) {
          return new ViewFilterViewmodeSelectorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_filter_viewmode_selector is invalid. Received: " + tag);
      }
      case 198: {
        if ("layout-sw600dp/view_general_cross_sale_banner_0".equals(tag)) {
          return new ViewGeneralCrossSaleBannerBindingSw600dpImpl(component, view);
        }
        if ("layout/view_general_cross_sale_banner_0".equals(tag)) {
          return new ViewGeneralCrossSaleBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_general_cross_sale_banner is invalid. Received: " + tag);
      }
      case 199: {
        if ("layout/view_info_details_0".equals(tag)) {
          return new ViewInfoDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_info_details is invalid. Received: " + tag);
      }
      case 200: {
        if ("layout/view_item_award_0".equals(tag)) {
          return new ViewItemAwardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_award is invalid. Received: " + tag);
      }
    }
    // This is reached only when internalId is outside 151 to 200. Unlike a tag mismatch, this case
    // is reported by returning null rather than throwing, so callers must check the result for
    // null.
    return null;
  }
}
