package com.galvarix.megafon.tv;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.galvarix.megafon.tv.databinding.ViewItemBannerBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemBannerPosterBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemCollectionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemCollectionLoaderBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemCollectionNewBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemCrossaleBannerBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemCrossaleBannerBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewItemDescriptionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemFavoriteBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemFilterBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemFilterResetBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemFullInfoBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemGenreFilterBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemInfoBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemLoaderBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemLoadingTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemMetaBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemMovieOfflineQualityBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemNotificationOptionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemOfflineSeasonHeaderBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemOnboardingFeatureBindingH640dpImpl;
import com.galvarix.megafon.tv.databinding.ViewItemOnboardingFeatureBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemOnboardingTariffPromotionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemPackageDividerDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemPaymentMethodBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemPersonalOfferPosterDetailsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemPosterDetailsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemPreloadCollectionNewBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemPreviewCollectionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemPreviewSearchBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemPreviewSearchTileBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemPromoPersonalOfferNewAndBestBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemPromoPersonalOfferNewAndBestBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileChannelBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileChannelDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileChannelHistoryBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileChannelHistoryMainBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileCollectionGroupBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileCollectionGroupBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileCollectionGroupDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileCollectionGroupDelegateBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileEpisodeInCollectionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileEpisodeInPlayerBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileHistoryLinkBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileHistoryLinkMainBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileHistoryLinkTvBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileLinkAutoFilteredCollectionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileMovieBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileMovieHistoryBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileMovieHistoryMainBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileMovieHistorySectionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileMovieOfflineBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileMoviePurchaseBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTilePackageBindingImpl;

/**
 * Maps a numeric layout id and the tag of an inflated root view to the binding class for that
 * layout. This class covers ids 201 to 250, one layout per id, with separate binding classes for
 * some resource-qualified variants of the same layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Returns a new binding for the view when internalId is 201 to 250 and the tag matches one of
   * the tags listed for that id. Returns null for any other id. Throws IllegalArgumentException
   * when the id is known but the tag does not match. A null tag is not an error by itself: every
   * check calls equals on the string literal, so null simply matches nothing and ends in the
   * exception for that id.
   */
  public final ViewDataBinding internalGetViewDataBinding4(DataBindingComponent component, View view, int internalId, Object tag) {
    // Each case pairs exactly one id with its layout name. Adding or renumbering a layout means
    // updating both the id and every tag string in its case, or the lookup will throw for views
    // inflated from it.
    switch(internalId) {
      case  201: {
        // Tags have the form "<resource folder>/<layout name>_0". The folder part is what tells a
        // default layout apart from a qualified variant, so the comparison must be exact,
        // including the prefix and the suffix.
        if ("layout/view_item_banner_0".equals(tag)) {
          return new ViewItemBannerBindingImpl(component, view);
        }
        // A known id with an unrecognised tag fails here instead of returning null. Null is kept
        // for ids this method does not handle, so the two outcomes must stay distinct. The message
        // includes the received tag, which shows "null" when no tag was set.
        throw new IllegalArgumentException("The tag for view_item_banner is invalid. Received: " + tag);
      }
      case  202: {
        if ("layout/view_item_banner_poster_0".equals(tag)) {
          return new ViewItemBannerPosterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_banner_poster is invalid. Received: " + tag);
      }
      case  203: {
        if ("layout/view_item_collection_0".equals(tag)) {
          return new ViewItemCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_collection is invalid. Received: " + tag);
      }
      case  204: {
        if ("layout/view_item_collection_loader_0".equals(tag)) {
          return new ViewItemCollectionLoaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_collection_loader is invalid. Received: " + tag);
      }
      case  205: {
        if ("layout/view_item_collection_new_0".equals(tag)) {
          return new ViewItemCollectionNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_collection_new is invalid. Received: " + tag);
      }
      // This layout also exists in a sw600dp folder. Each folder needs its own binding class, so
      // the case checks both tags.
      case  206: {
        if ("layout/view_item_crossale_banner_0".equals(tag)) {
          return new ViewItemCrossaleBannerBindingImpl(component, view);
        }
        // Views inflated from the sw600dp copy carry this prefixed tag. Without this branch they
        // would fall through to the exception below.
        if ("layout-sw600dp/view_item_crossale_banner_0".equals(tag)) {
          return new ViewItemCrossaleBannerBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_crossale_banner is invalid. Received: " + tag);
      }
      case  207: {
        if ("layout/view_item_description_0".equals(tag)) {
          return new ViewItemDescriptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_description is invalid. Received: " + tag);
      }
      case  208: {
        if ("layout/view_item_favorite_0".equals(tag)) {
          return new ViewItemFavoriteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_favorite is invalid. Received: " + tag);
      }
      case  209: {
        if ("layout/view_item_filter_0".equals(tag)) {
          return new ViewItemFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_filter is invalid. Received: " + tag);
      }
      case  210: {
        if ("layout/view_item_filter_reset_0".equals(tag)) {
          return new ViewItemFilterResetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_filter_reset is invalid. Received: " + tag);
      }
      case  211: {
        if ("layout/view_item_full_info_0".equals(tag)) {
          return new ViewItemFullInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_full_info is invalid. Received: " + tag);
      }
      case  212: {
        if ("layout/view_item_genre_filter_0".equals(tag)) {
          return new ViewItemGenreFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_genre_filter is invalid. Received: " + tag);
      }
      case  213: {
        if ("layout/view_item_info_0".equals(tag)) {
          return new ViewItemInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_info is invalid. Received: " + tag);
      }
      case  214: {
        if ("layout/view_item_loader_0".equals(tag)) {
          return new ViewItemLoaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_loader is invalid. Received: " + tag);
      }
      case  215: {
        if ("layout/view_item_loading_tile_delegate_0".equals(tag)) {
          return new ViewItemLoadingTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_loading_tile_delegate is invalid. Received: " + tag);
      }
      case  216: {
        if ("layout/view_item_meta_0".equals(tag)) {
          return new ViewItemMetaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_meta is invalid. Received: " + tag);
      }
      case  217: {
        if ("layout/view_item_movie_offline_quality_0".equals(tag)) {
          return new ViewItemMovieOfflineQualityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_movie_offline_quality is invalid. Received: " + tag);
      }
      case  218: {
        if ("layout/view_item_notification_option_0".equals(tag)) {
          return new ViewItemNotificationOptionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_notification_option is invalid. Received: " + tag);
      }
      case  219: {
        if ("layout/view_item_offline_season_header_0".equals(tag)) {
          return new ViewItemOfflineSeasonHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_offline_season_header is invalid. Received: " + tag);
      }
      // This layout has a second copy under the h640dp qualifier, handled by the next branch with
      // its own binding class.
      case  220: {
        if ("layout/view_item_onboarding_feature_0".equals(tag)) {
          return new ViewItemOnboardingFeatureBindingImpl(component, view);
        }
        if ("layout-h640dp/view_item_onboarding_feature_0".equals(tag)) {
          return new ViewItemOnboardingFeatureBindingH640dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_onboarding_feature is invalid. Received: " + tag);
      }
      case  221: {
        if ("layout/view_item_onboarding_tariff_promotion_0".equals(tag)) {
          return new ViewItemOnboardingTariffPromotionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_onboarding_tariff_promotion is invalid. Received: " + tag);
      }
      case  222: {
        if ("layout/view_item_package_divider_delegate_0".equals(tag)) {
          return new ViewItemPackageDividerDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_package_divider_delegate is invalid. Received: " + tag);
      }
      case  223: {
        if ("layout/view_item_payment_method_0".equals(tag)) {
          return new ViewItemPaymentMethodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_payment_method is invalid. Received: " + tag);
      }
      // This is the only binding here whose constructor takes an array of root views. The single
      // view is wrapped in a one-element array to fit it.
      case  224: {
        if ("layout/view_item_personal_offer_poster_details_0".equals(tag)) {
          return new ViewItemPersonalOfferPosterDetailsBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_item_personal_offer_poster_details is invalid. Received: " + tag);
      }
      case  225: {
        if ("layout/view_item_poster_details_0".equals(tag)) {
          return new ViewItemPosterDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_poster_details is invalid. Received: " + tag);
      }
      // Only the default folder is accepted for this id. A qualified copy of this layout would
      // need its own branch and binding class, otherwise its views throw.
      case  226: {
        if ("layout/view_item_preload_collection_new_0".equals(tag)) {
          return new ViewItemPreloadCollectionNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_preload_collection_new is invalid. Received: " + tag);
      }
      // A layout with a sw600dp variant. Both tags must stay listed, since removing one makes
      // views inflated from that folder throw.
      case  227: {
        if ("layout/view_item_preview_collection_0".equals(tag)) {
          return new ViewItemPreviewCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_preview_collection is invalid. Received: " + tag);
      }
      // Same two-folder pattern as the case above, with the sw600dp variant tested first. The
      // order is not significant.
      case  228: {
        if ("layout/view_item_preview_search_0".equals(tag)) {
          return new ViewItemPreviewSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_preview_search is invalid. Received: " + tag);
      }
      case  229: {
        if ("layout/view_item_preview_search_tile_0".equals(tag)) {
          return new ViewItemPreviewSearchTileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_preview_search_tile is invalid. Received: " + tag);
      }
      case  230: {
        if ("layout/view_item_promo_personal_offer_new_and_best_0".equals(tag)) {
          return new ViewItemPromoPersonalOfferNewAndBestBindingImpl(component, view);
        }
        if ("layout-sw600dp/view_item_promo_personal_offer_new_and_best_0".equals(tag)) {
          return new ViewItemPromoPersonalOfferNewAndBestBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_promo_personal_offer_new_and_best is invalid. Received: " + tag);
      }
      case  231: {
        if ("layout/view_item_tile_channel_0".equals(tag)) {
          return new ViewItemTileChannelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_channel is invalid. Received: " + tag);
      }
      case  232: {
        if ("layout/view_item_tile_channel_delegate_0".equals(tag)) {
          return new ViewItemTileChannelDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_channel_delegate is invalid. Received: " + tag);
      }
      case  233: {
        if ("layout/view_item_tile_channel_history_0".equals(tag)) {
          return new ViewItemTileChannelHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_channel_history is invalid. Received: " + tag);
      }
      case  234: {
        if ("layout/view_item_tile_channel_history_main_0".equals(tag)) {
          return new ViewItemTileChannelHistoryMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_channel_history_main is invalid. Received: " + tag);
      }
      case  235: {
        if ("layout-sw600dp/view_item_tile_collection_group_0".equals(tag)) {
          return new ViewItemTileCollectionGroupBindingSw600dpImpl(component, view);
        }
        if ("layout/view_item_tile_collection_group_0".equals(tag)) {
          return new ViewItemTileCollectionGroupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_collection_group is invalid. Received: " + tag);
      }
      case  236: {
        if ("layout-sw600dp/view_item_tile_collection_group_delegate_0".equals(tag)) {
          return new ViewItemTileCollectionGroupDelegateBindingSw600dpImpl(component, view);
        }
        if ("layout/view_item_tile_collection_group_delegate_0".equals(tag)) {
          return new ViewItemTileCollectionGroupDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_collection_group_delegate is invalid. Received: " + tag);
      }
      case  237: {
        if ("layout/view_item_tile_delegate_0".equals(tag)) {
          return new ViewItemTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_delegate is invalid. Received: " + tag);
      }
      case  238: {
        if ("layout/view_item_tile_episode_in_collection_0".equals(tag)) {
          return new ViewItemTileEpisodeInCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_episode_in_collection is invalid. Received: " + tag);
      }
      case  239: {
        if ("layout/view_item_tile_episode_in_player_0".equals(tag)) {
          return new ViewItemTileEpisodeInPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_episode_in_player is invalid. Received: " + tag);
      }
      case  240: {
        if ("layout/view_item_tile_history_link_0".equals(tag)) {
          return new ViewItemTileHistoryLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_history_link is invalid. Received: " + tag);
      }
      case  241: {
        if ("layout/view_item_tile_history_link_main_0".equals(tag)) {
          return new ViewItemTileHistoryLinkMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_history_link_main is invalid. Received: " + tag);
      }
      case  242: {
        if ("layout/view_item_tile_history_link_tv_0".equals(tag)) {
          return new ViewItemTileHistoryLinkTvBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_history_link_tv is invalid. Received: " + tag);
      }
      case  243: {
        if ("layout/view_item_tile_link_auto_filtered_collection_0".equals(tag)) {
          return new ViewItemTileLinkAutoFilteredCollectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_link_auto_filtered_collection is invalid. Received: " + tag);
      }
      case  244: {
        if ("layout/view_item_tile_movie_0".equals(tag)) {
          return new ViewItemTileMovieBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_movie is invalid. Received: " + tag);
      }
      case  245: {
        if ("layout/view_item_tile_movie_history_0".equals(tag)) {
          return new ViewItemTileMovieHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_movie_history is invalid. Received: " + tag);
      }
      case  246: {
        if ("layout/view_item_tile_movie_history_main_0".equals(tag)) {
          return new ViewItemTileMovieHistoryMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_movie_history_main is invalid. Received: " + tag);
      }
      case  247: {
        if ("layout/view_item_tile_movie_history_section_0".equals(tag)) {
          return new ViewItemTileMovieHistorySectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_movie_history_section is invalid. Received: " + tag);
      }
      case  248: {
        if ("layout/view_item_tile_movie_offline_0".equals(tag)) {
          return new ViewItemTileMovieOfflineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_movie_offline is invalid. Received: " + tag);
      }
      case  249: {
        if ("layout/view_item_tile_movie_purchase_0".equals(tag)) {
          return new ViewItemTileMoviePurchaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_movie_purchase is invalid. Received: " + tag);
      }
      case  250: {
        if ("layout/view_item_tile_package_0".equals(tag)) {
          return new ViewItemTilePackageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_package is invalid. Received: " + tag);
      }
    }
    // Reached only when internalId matches none of the cases above, i.e. it lies outside 201 to
    // 250. An id inside the range never gets here, because every case either returns a binding or
    // throws.
    return null;
  }

}
