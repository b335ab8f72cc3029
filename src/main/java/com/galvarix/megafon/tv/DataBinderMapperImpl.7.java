package com.galvarix.megafon.tv;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.galvarix.megafon.tv.databinding.ViewItemTilePackageMixedestBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileProgramBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileProgramHistoryBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileProgramHistoryMainBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileProgramHistorySectionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileProgramOldBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileSeriesBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileSeriesHistoryBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileSeriesHistoryMainBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileSeriesHistorySectionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileSeriesOfflineBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemTileTvLiveBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalChannelTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalCollectionGroupTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalEpisodeTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalEventTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalLoadingTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalOfflineConfigEpisodeTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalOfflineTileBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalPackageTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalPreloadTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalProgramTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalSeriesDetailsEpisodeTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalTileLinkBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalTileMovieBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalTileSeriesBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemVerticalVodTileDelegateBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemWayOutPromoBannerBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemWayOutPromoBannerBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewMoviePosterOverlayBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewNestedChoiceBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewNewBannerSliderBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPaymentTypeBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPaymentTypesListBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPersonalOfferAccessControlsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPersonalOfferSliderBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPersonalOffersSliderBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayButtonBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerChannelSelectorBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerChromecastControlsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerContentDescriptionBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerControlsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerLockScreenBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerProgressControlBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerProgressbarBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerSeriesSelectorBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerSettingsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerSettingsControlsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerSettingsControlsBindingLandImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerSettingsControlsBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerSubtitlesBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerSwipeHintBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerVolumeBrightnessControlBindingImpl;

/**
 * Data binding mapper whose shown method resolves layout ids 251 to 300. Each id stands for one
 * layout. The tag on the inflated root view names the resource file it came from, in the form
 * "<directory>/<layout name>_0", and must agree with the id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps the internal layout ids 251 to 300 and the view tag to the matching
   * generated view data binding implementation, throwing when the tag does not
   * match the expected layout. Returns null for ids outside this range.
   */
  public final ViewDataBinding internalGetViewDataBinding5(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Dispatch is on the integer id alone, and the tag is checked only inside the chosen case.
    // Each id is therefore tied to exactly one layout name. The tag can only confirm that name or,
    // for ids 278 and 297, select a resource variant of it.
    switch(internalId) {
      case  251: {
        // The tag is compared by exact, case-sensitive equality against a literal. A null tag
        // therefore gives false rather than a NullPointerException, and ends in the throw below
        // with "Received: null". The trailing "_0" is part of the expected tag and must be
        // present.
        if ("layout/view_item_tile_package_mixedest_0".equals(tag)) {
          return new ViewItemTilePackageMixedestBindingImpl(component, view);
        }
        // Thrown when the id is 251 but the tag names another layout, for example
        // "layout/view_item_tile_program_0", which belongs to id 252. A mismatched id and tag is
        // an error here, while an id outside this method's range just yields null.
        throw new IllegalArgumentException("The tag for view_item_tile_package_mixedest is invalid. Received: " + tag);
      }
      case  252: {
        if ("layout/view_item_tile_program_0".equals(tag)) {
          return new ViewItemTileProgramBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_program is invalid. Received: " + tag);
      }
      case  253: {
        if ("layout/view_item_tile_program_history_0".equals(tag)) {
          return new ViewItemTileProgramHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_program_history is invalid. Received: " + tag);
      }
      case  254: {
        if ("layout/view_item_tile_program_history_main_0".equals(tag)) {
          return new ViewItemTileProgramHistoryMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_program_history_main is invalid. Received: " + tag);
      }
      case  255: {
        if ("layout/view_item_tile_program_history_section_0".equals(tag)) {
          return new ViewItemTileProgramHistorySectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_program_history_section is invalid. Received: " + tag);
      }
      case  256: {
        if ("layout/view_item_tile_program_old_0".equals(tag)) {
          return new ViewItemTileProgramOldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_program_old is invalid. Received: " + tag);
      }
      case  257: {
        if ("layout/view_item_tile_series_0".equals(tag)) {
          return new ViewItemTileSeriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_series is invalid. Received: " + tag);
      }
      case  258: {
        if ("layout/view_item_tile_series_history_0".equals(tag)) {
          return new ViewItemTileSeriesHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_series_history is invalid. Received: " + tag);
      }
      case  259: {
        if ("layout/view_item_tile_series_history_main_0".equals(tag)) {
          return new ViewItemTileSeriesHistoryMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_series_history_main is invalid. Received: " + tag);
      }
      case  260: {
        if ("layout/view_item_tile_series_history_section_0".equals(tag)) {
          return new ViewItemTileSeriesHistorySectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_series_history_section is invalid. Received: " + tag);
      }
      case  261: {
        if ("layout/view_item_tile_series_offline_0".equals(tag)) {
          return new ViewItemTileSeriesOfflineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_series_offline is invalid. Received: " + tag);
      }
      case  262: {
        if ("layout/view_item_tile_tv_live_0".equals(tag)) {
          return new ViewItemTileTvLiveBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_tile_tv_live is invalid. Received: " + tag);
      }
      case  263: {
        if ("layout/view_item_vertical_channel_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalChannelTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_channel_tile_delegate is invalid. Received: " + tag);
      }
      case  264: {
        if ("layout/view_item_vertical_collection_group_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalCollectionGroupTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_collection_group_tile_delegate is invalid. Received: " + tag);
      }
      case  265: {
        if ("layout/view_item_vertical_episode_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalEpisodeTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_episode_tile_delegate is invalid. Received: " + tag);
      }
      case  266: {
        if ("layout/view_item_vertical_event_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalEventTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_event_tile_delegate is invalid. Received: " + tag);
      }
      case  267: {
        if ("layout/view_item_vertical_loading_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalLoadingTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_loading_tile_delegate is invalid. Received: " + tag);
      }
      case  268: {
        if ("layout/view_item_vertical_offline_config_episode_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalOfflineConfigEpisodeTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_offline_config_episode_tile_delegate is invalid. Received: " + tag);
      }
      case  269: {
        if ("layout/view_item_vertical_offline_tile_0".equals(tag)) {
          return new ViewItemVerticalOfflineTileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_offline_tile is invalid. Received: " + tag);
      }
      case  270: {
        if ("layout/view_item_vertical_package_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalPackageTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_package_tile_delegate is invalid. Received: " + tag);
      }
      case  271: {
        if ("layout/view_item_vertical_preload_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalPreloadTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_preload_tile_delegate is invalid. Received: " + tag);
      }
      case  272: {
        if ("layout/view_item_vertical_program_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalProgramTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_program_tile_delegate is invalid. Received: " + tag);
      }
      case  273: {
        if ("layout/view_item_vertical_series_details_episode_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalSeriesDetailsEpisodeTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_series_details_episode_tile_delegate is invalid. Received: " + tag);
      }
      case  274: {
        if ("layout/view_item_vertical_tile_link_0".equals(tag)) {
          return new ViewItemVerticalTileLinkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_tile_link is invalid. Received: " + tag);
      }
      case  275: {
        if ("layout/view_item_vertical_tile_movie_0".equals(tag)) {
          return new ViewItemVerticalTileMovieBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_tile_movie is invalid. Received: " + tag);
      }
      case  276: {
        if ("layout/view_item_vertical_tile_series_0".equals(tag)) {
          return new ViewItemVerticalTileSeriesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_tile_series is invalid. Received: " + tag);
      }
      case  277: {
        if ("layout/view_item_vertical_vod_tile_delegate_0".equals(tag)) {
          return new ViewItemVerticalVodTileDelegateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_item_vertical_vod_tile_delegate is invalid. Received: " + tag);
      }
      case  278: {
        // The directory prefix in the tag picks the class. A view inflated from the sw600dp
        // variant of this layout carries "layout-sw600dp/" and gets the Sw600dp binding, not the
        // default one. Each check is an exact string match, so swapping the two checks would not
        // change which class a given tag yields.
        if ("layout-sw600dp/view_item_way_out_promo_banner_0".equals(tag)) {
          return new ViewItemWayOutPromoBannerBindingSw600dpImpl(component, view);
        }
        // The unqualified "layout/" tag maps to the default binding. Another resource variant of
        // this layout would need its own check in this case; otherwise views inflated from it
        // reach the throw below.
        if ("layout/view_item_way_out_promo_banner_0".equals(tag)) {
          return new ViewItemWayOutPromoBannerBindingImpl(component, view);
        }
        // Reached only when the tag matches neither variant, a null tag included.
        throw new IllegalArgumentException("The tag for view_item_way_out_promo_banner is invalid. Received: " + tag);
      }
      case  279: {
        if ("layout/view_movie_poster_overlay_0".equals(tag)) {
          // This binding class is constructed from a View array, so the single root view is
          // wrapped in a one-element array. Cases 279 to 283, 288, 290 to 297, 299 and 300 use
          // this form. The rest pass the view directly, and the form must match the constructor of
          // the class named in each case.
          return new ViewMoviePosterOverlayBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_movie_poster_overlay is invalid. Received: " + tag);
      }
      case  280: {
        if ("layout/view_nested_choice_0".equals(tag)) {
          return new ViewNestedChoiceBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_nested_choice is invalid. Received: " + tag);
      }
      case  281: {
        if ("layout/view_new_banner_slider_0".equals(tag)) {
          return new ViewNewBannerSliderBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_new_banner_slider is invalid. Received: " + tag);
      }
      case  282: {
        if ("layout/view_payment_type_0".equals(tag)) {
          return new ViewPaymentTypeBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_payment_type is invalid. Received: " + tag);
      }
      case  283: {
        if ("layout/view_payment_types_list_0".equals(tag)) {
          return new ViewPaymentTypesListBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_payment_types_list is invalid. Received: " + tag);
      }
      case  284: {
        if ("layout/view_personal_offer_access_controls_0".equals(tag)) {
          return new ViewPersonalOfferAccessControlsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_personal_offer_access_controls is invalid. Received: " + tag);
      }
      case  285: {
        if ("layout/view_personal_offer_slider_0".equals(tag)) {
          return new ViewPersonalOfferSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_personal_offer_slider is invalid. Received: " + tag);
      }
      case  286: {
        if ("layout/view_personal_offers_slider_0".equals(tag)) {
          return new ViewPersonalOffersSliderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_personal_offers_slider is invalid. Received: " + tag);
      }
      case  287: {
        if ("layout/view_play_button_0".equals(tag)) {
          return new ViewPlayButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_play_button is invalid. Received: " + tag);
      }
      case  288: {
        // Single-View constructor, unlike its neighbours 297 and 299.
        if ("layout/view_player_channel_selector_0".equals(tag)) {
          return new ViewPlayerChannelSelectorBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_player_channel_selector is invalid. Received: " + tag);
      }
      case  289: {
        if ("layout/view_player_chromecast_controls_0".equals(tag)) {
          return new ViewPlayerChromecastControlsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_player_chromecast_controls is invalid. Received: " + tag);
      }
      case  290: {
        if ("layout/view_player_content_description_0".equals(tag)) {
          return new ViewPlayerContentDescriptionBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_player_content_description is invalid. Received: " + tag);
      }
      case  291: {
        if ("layout/view_player_controls_0".equals(tag)) {
          return new ViewPlayerControlsBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_player_controls is invalid. Received: " + tag);
      }
      case  292: {
        if ("layout/view_player_lock_screen_0".equals(tag)) {
          return new ViewPlayerLockScreenBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_player_lock_screen is invalid. Received: " + tag);
      }
      case  293: {
        if ("layout/view_player_progress_control_0".equals(tag)) {
          return new ViewPlayerProgressControlBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_player_progress_control is invalid. Received: " + tag);
      }
      case  294: {
        if ("layout/view_player_progressbar_0".equals(tag)) {
          return new ViewPlayerProgressbarBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_player_progressbar is invalid. Received: " + tag);
      }
      case  295: {
        if ("layout/view_player_series_selector_0".equals(tag)) {
          return new ViewPlayerSeriesSelectorBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_player_series_selector is invalid. Received: " + tag);
      }
      case  296: {
        if ("layout/view_player_settings_0".equals(tag)) {
          return new ViewPlayerSettingsBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_player_settings is invalid. Received: " + tag);
      }
      case  297: {
        // Three resource variants share id 297. They are told apart only by the directory prefix
        // of the tag: "layout/", "layout-land/" or "layout-sw600dp/". Each prefix gets its own
        // binding class, and all three are built from a one-element View array.
        if ("layout/view_player_settings_controls_0".equals(tag)) {
          return new ViewPlayerSettingsControlsBindingImpl(component, new View[]{view});
        }
        if ("layout-land/view_player_settings_controls_0".equals(tag)) {
          return new ViewPlayerSettingsControlsBindingLandImpl(component, new View[]{view});
        }
        if ("layout-sw600dp/view_player_settings_controls_0".equals(tag)) {
          return new ViewPlayerSettingsControlsBindingSw600dpImpl(component, new View[]{view});
        }
        // Any tag whose directory prefix is not one of the three above is not recognised and ends
        // here, even when the layout name itself is right.
        throw new IllegalArgumentException("The tag for view_player_settings_controls is invalid. Received: " + tag);
      }
      case  298: {
        if ("layout/view_player_subtitles_0".equals(tag)) {
          return new ViewPlayerSubtitlesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_player_subtitles is invalid. Received: " + tag);
      }
      case  299: {
        if ("layout/view_player_swipe_hint_0".equals(tag)) {
          return new ViewPlayerSwipeHintBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_player_swipe_hint is invalid. Received: " + tag);
      }
      case  300: {
        if ("layout/view_player_volume_brightness_control_0".equals(tag)) {
          return new ViewPlayerVolumeBrightnessControlBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_player_volume_brightness_control is invalid. Received: " + tag);
      }
    }
    // Reached for every id below 251 or above 300, whatever the tag. No case can fall through to
    // this line, because each case block either returns or throws.
    return null;
  }

}
