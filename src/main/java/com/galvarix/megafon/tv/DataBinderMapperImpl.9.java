package com.galvarix.megafon.tv;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.galvarix.megafon.tv.databinding.ContentFiltersShowButtonBindingImpl;
import com.galvarix.megafon.tv.databinding.ContentFiltersShowButtonBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.RangeSeekBarBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewChannelDetailsControlsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewChannelPosterOverlayBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewCheckoutPriceBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewContentDetailsPosterOverlayBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewDetailsButtonBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewDetailsControlsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewItemPersonalOfferPosterDetailsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewMoviePosterOverlayBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewNestedChoiceBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewNewBannerSliderBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPaymentTypeBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPaymentTypesListBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerChannelSelectorBindingImpl;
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
import com.galvarix.megafon.tv.databinding.ViewPlayerSwipeHintBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerVolumeBrightnessControlBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerVoteBadgeBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerVoteBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewProfileToggleButtonBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewProgramDetailsControlsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewProgressButtonBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPromoPeriodStepsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewScheduleBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewScheduleSelectorBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewSeriesPosterOverlayBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewSeriesPosterOverlayBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewStickerBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewStoriesBannerMainBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewTrailerBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewTvScheduleProgramItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a layout id to the matching generated binding for the given views, validating the
 * view tag, and lists the mappers this one depends on.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a layout resource id to an internal layout index. SparseIntArray.get returns 0 for an
   * absent key, so 0 is reserved to mean "not handled by this mapper". The 324 is only the
   * starting capacity; the array grows if more entries are put.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(324);

  /**
   * Picks the binding class from the layout index and the root view's tag. Returns null when the
   * views are empty or the layout is not in the lookup. Throws when the layout is known but the
   * tag is missing or matches none of its variants.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // An empty array returns null instead of throwing, because views[0] is read below and needs at
    // least one element.
    if(views == null || views.length == 0) {
      return null;
    }
    // Absent ids come back as 0, which the check below treats as unknown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Anything not positive skips the tag check and ends at the final return null, even when the
    // root view has no tag.
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected. For a layout with several resource-qualifier
      // variants, this tag is the only thing that selects the variant's binding class.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A known layout whose root has no tag fails loudly rather than returning null, so the
        // caller never gets a binding of the wrong variant.
        throw new RuntimeException("view must have a tag");
      }
      // case values are the internal layout indexes stored in INTERNAL_LAYOUT_ID_LOOKUP
      switch(localizedLayoutId) {
        // This layout has a default and an sw600dp variant, each with its own binding class. Tags
        // are matched as exact strings, so a tag from any other qualifier reaches the throw.
        case 6: {
          if ("layout/content_filters_show_button_0".equals(tag)) {
            return new ContentFiltersShowButtonBindingImpl(component, views);
          }
          if ("layout-sw600dp/content_filters_show_button_0".equals(tag)) {
            return new ContentFiltersShowButtonBindingSw600dpImpl(component, views);
          }
          // The received tag is included in the message so the mismatched variant shows up in the
          // stack trace.
          throw new IllegalArgumentException("The tag for content_filters_show_button is invalid. Received: " + tag);
        }
        case 177: {
          if ("layout/range_seek_bar_0".equals(tag)) {
            return new RangeSeekBarBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for range_seek_bar is invalid. Received: " + tag);
        }
        case 191: {
          if ("layout/view_checkout_price_0".equals(tag)) {
            return new ViewCheckoutPriceBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_checkout_price is invalid. Received: " + tag);
        }
        case 224: {
          if ("layout/view_item_personal_offer_poster_details_0".equals(tag)) {
            return new ViewItemPersonalOfferPosterDetailsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_item_personal_offer_poster_details is invalid. Received: " + tag);
        }
        case 288: {
          if ("layout/view_player_channel_selector_0".equals(tag)) {
            return new ViewPlayerChannelSelectorBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_channel_selector is invalid. Received: " + tag);
        }
        // Same two-variant pattern as the filters button: default and sw600dp tags map to
        // different classes.
        case 315: {
          if ("layout/view_series_poster_overlay_0".equals(tag)) {
            return new ViewSeriesPosterOverlayBindingImpl(component, views);
          }
          if ("layout-sw600dp/view_series_poster_overlay_0".equals(tag)) {
            return new ViewSeriesPosterOverlayBindingSw600dpImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_series_poster_overlay is invalid. Received: " + tag);
        }
        case 188: {
          if ("layout/view_channel_details_controls_0".equals(tag)) {
            return new ViewChannelDetailsControlsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_channel_details_controls is invalid. Received: " + tag);
        }
        case 189: {
          if ("layout/view_channel_poster_overlay_0".equals(tag)) {
            return new ViewChannelPosterOverlayBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_channel_poster_overlay is invalid. Received: " + tag);
        }
        case 312: {
          if ("layout/view_schedule_0".equals(tag)) {
            return new ViewScheduleBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_schedule is invalid. Received: " + tag);
        }
        case 313: {
          if ("layout/view_schedule_selector_0".equals(tag)) {
            return new ViewScheduleSelectorBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_schedule_selector is invalid. Received: " + tag);
        }
        case 317: {
          if ("layout/view_sticker_0".equals(tag)) {
            return new ViewStickerBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_sticker is invalid. Received: " + tag);
        }
        case 318: {
          if ("layout/view_stories_banner_main_0".equals(tag)) {
            return new ViewStoriesBannerMainBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_stories_banner_main is invalid. Received: " + tag);
        }
        case 322: {
          if ("layout/view_trailer_0".equals(tag)) {
            return new ViewTrailerBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_trailer is invalid. Received: " + tag);
        }
        case 323: {
          if ("layout/view_tv_schedule_program_item_0".equals(tag)) {
            return new ViewTvScheduleProgramItemBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_tv_schedule_program_item is invalid. Received: " + tag);
        }
        case 193: {
          if ("layout/view_content_details_poster_overlay_0".equals(tag)) {
            return new ViewContentDetailsPosterOverlayBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_content_details_poster_overlay is invalid. Received: " + tag);
        }
        case 194: {
          if ("layout/view_details_button_0".equals(tag)) {
            return new ViewDetailsButtonBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_details_button is invalid. Received: " + tag);
        }
        case 195: {
          if ("layout/view_details_controls_0".equals(tag)) {
            return new ViewDetailsControlsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_details_controls is invalid. Received: " + tag);
        }
        case 279: {
          if ("layout/view_movie_poster_overlay_0".equals(tag)) {
            return new ViewMoviePosterOverlayBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_movie_poster_overlay is invalid. Received: " + tag);
        }
        case 280: {
          if ("layout/view_nested_choice_0".equals(tag)) {
            return new ViewNestedChoiceBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_nested_choice is invalid. Received: " + tag);
        }
        case 281: {
          if ("layout/view_new_banner_slider_0".equals(tag)) {
            return new ViewNewBannerSliderBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_new_banner_slider is invalid. Received: " + tag);
        }
        case 282: {
          if ("layout/view_payment_type_0".equals(tag)) {
            return new ViewPaymentTypeBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_payment_type is invalid. Received: " + tag);
        }
        case 283: {
          if ("layout/view_payment_types_list_0".equals(tag)) {
            return new ViewPaymentTypesListBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_payment_types_list is invalid. Received: " + tag);
        }
        case 290: {
          if ("layout/view_player_content_description_0".equals(tag)) {
            return new ViewPlayerContentDescriptionBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_content_description is invalid. Received: " + tag);
        }
        case 291: {
          if ("layout/view_player_controls_0".equals(tag)) {
            return new ViewPlayerControlsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_controls is invalid. Received: " + tag);
        }
        case 292: {
          if ("layout/view_player_lock_screen_0".equals(tag)) {
            return new ViewPlayerLockScreenBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_lock_screen is invalid. Received: " + tag);
        }
        case 293: {
          if ("layout/view_player_progress_control_0".equals(tag)) {
            return new ViewPlayerProgressControlBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_progress_control is invalid. Received: " + tag);
        }
        case 294: {
          if ("layout/view_player_progressbar_0".equals(tag)) {
            return new ViewPlayerProgressbarBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_progressbar is invalid. Received: " + tag);
        }
        case 295: {
          if ("layout/view_player_series_selector_0".equals(tag)) {
            return new ViewPlayerSeriesSelectorBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_series_selector is invalid. Received: " + tag);
        }
        case 296: {
          if ("layout/view_player_settings_0".equals(tag)) {
            return new ViewPlayerSettingsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_settings is invalid. Received: " + tag);
        }
        // Three variants: default, landscape and sw600dp. Each check is an exact equality on
        // distinct strings, so the order of the three ifs does not change which class is built.
        case 297: {
          if ("layout/view_player_settings_controls_0".equals(tag)) {
            return new ViewPlayerSettingsControlsBindingImpl(component, views);
          }
          if ("layout-land/view_player_settings_controls_0".equals(tag)) {
            return new ViewPlayerSettingsControlsBindingLandImpl(component, views);
          }
          if ("layout-sw600dp/view_player_settings_controls_0".equals(tag)) {
            return new ViewPlayerSettingsControlsBindingSw600dpImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_settings_controls is invalid. Received: " + tag);
        }
        case 299: {
          if ("layout/view_player_swipe_hint_0".equals(tag)) {
            return new ViewPlayerSwipeHintBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_swipe_hint is invalid. Received: " + tag);
        }
        case 300: {
          if ("layout/view_player_volume_brightness_control_0".equals(tag)) {
            return new ViewPlayerVolumeBrightnessControlBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_volume_brightness_control is invalid. Received: " + tag);
        }
        case 301: {
          if ("layout/view_player_vote_0".equals(tag)) {
            return new ViewPlayerVoteBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_vote is invalid. Received: " + tag);
        }
        case 302: {
          if ("layout/view_player_vote_badge_0".equals(tag)) {
            return new ViewPlayerVoteBadgeBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_player_vote_badge is invalid. Received: " + tag);
        }
        case 305: {
          if ("layout/view_profile_toggle_button_0".equals(tag)) {
            return new ViewProfileToggleButtonBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_profile_toggle_button is invalid. Received: " + tag);
        }
        case 306: {
          if ("layout/view_program_details_controls_0".equals(tag)) {
            return new ViewProgramDetailsControlsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_program_details_controls is invalid. Received: " + tag);
        }
        case 307: {
          if ("layout/view_progress_button_0".equals(tag)) {
            return new ViewProgressButtonBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_progress_button is invalid. Received: " + tag);
        }
        case 308: {
          if ("layout/view_promo_period_steps_0".equals(tag)) {
            return new ViewPromoPeriodStepsBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_promo_period_steps is invalid. Received: " + tag);
        }
      }
    }
    // Also reached when a positive index in the lookup has no case in the switch, because the
    // switch has no default branch.
    return null;
  }

  /**
   * Returns the other mappers whose layouts this one does not cover. A new list holding new mapper
   * instances is built on every call, so callers may keep or modify it.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The library's base-adapters mapper is always placed first and the market library's mapper
    // second. Any consumer that walks the list in order sees them in that order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.galvarix.megafon.tv.market.lib.DataBinderMapperImpl());
    return result;
  }
}
