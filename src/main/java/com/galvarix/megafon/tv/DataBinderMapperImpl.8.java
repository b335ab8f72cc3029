package com.galvarix.megafon.tv;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.galvarix.megafon.tv.databinding.ViewPlayerVoteBadgeBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPlayerVoteBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPosterBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPosterBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewProfileNotificationGroupBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewProfileToggleButtonBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewProgramDetailsControlsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewProgressButtonBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPromoPeriodStepsBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPromoPersonalOfferLargeBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPromoPersonalOfferNewBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewPromoPersonalOfferSmallBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewScheduleBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewScheduleSelectorBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewSectionWelcomeBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewSectionWelcomeBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewSeriesPosterOverlayBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewSeriesPosterOverlayBindingSw600dpImpl;
import com.galvarix.megafon.tv.databinding.ViewStatusBannerBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewStickerBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewStoriesBannerMainBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewStoriesBannerMainContentBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewStoriesItemBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewTabBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewTrailerBindingImpl;
import com.galvarix.megafon.tv.databinding.ViewTvScheduleProgramItemBindingImpl;
import com.galvarix.megafon.tv.databinding.WidgetCheckboxDebugSettingBindingImpl;

/**
 * Maps layout resource ids to their generated binding classes. Layout ids are first translated to
 * internal ids (1 to 324), then dispatched to one of seven range methods.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The capacity matches the highest internal id handled here, 324.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(324);

  /**
   * Handles internal ids 301 to 324, the seventh group of 50. Each case checks the view's tag
   * against the expected layout tag before constructing a binding.
   */
  public final ViewDataBinding internalGetViewDataBinding6(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
        case  301: {
          // The literal comes first in equals, so a tag that is not this exact String falls
          // through to the exception rather than failing later.
          if ("layout/view_player_vote_0".equals(tag)) {
            return new ViewPlayerVoteBindingImpl(component, new View[]{view});
          }
          // The id and tag disagree, so the view was not inflated from the layout this id names.
          // This fails loudly instead of binding the wrong views.
          throw new IllegalArgumentException("The tag for view_player_vote is invalid. Received: " + tag);
        }
        case  302: {
          if ("layout/view_player_vote_badge_0".equals(tag)) {
            return new ViewPlayerVoteBadgeBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_player_vote_badge is invalid. Received: " + tag);
        }
        case  303: {
          // The tag records which resource folder the view was inflated from. This one id
          // therefore yields different binding classes for the default and sw600dp layouts. The
          // tags are distinct strings, so the order of the two checks does not change the result.
          if ("layout-sw600dp/view_poster_0".equals(tag)) {
            return new ViewPosterBindingSw600dpImpl(component, view);
          }
          if ("layout/view_poster_0".equals(tag)) {
            return new ViewPosterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_poster is invalid. Received: " + tag);
        }
        case  304: {
          if ("layout/view_profile_notification_group_0".equals(tag)) {
            return new ViewProfileNotificationGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_profile_notification_group is invalid. Received: " + tag);
        }
        case  305: {
          if ("layout/view_profile_toggle_button_0".equals(tag)) {
            return new ViewProfileToggleButtonBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_profile_toggle_button is invalid. Received: " + tag);
        }
        case  306: {
          if ("layout/view_program_details_controls_0".equals(tag)) {
            return new ViewProgramDetailsControlsBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_program_details_controls is invalid. Received: " + tag);
        }
        case  307: {
          if ("layout/view_progress_button_0".equals(tag)) {
            return new ViewProgressButtonBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_progress_button is invalid. Received: " + tag);
        }
        case  308: {
          if ("layout/view_promo_period_steps_0".equals(tag)) {
            return new ViewPromoPeriodStepsBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_promo_period_steps is invalid. Received: " + tag);
        }
        case  309: {
          if ("layout/view_promo_personal_offer_large_0".equals(tag)) {
            return new ViewPromoPersonalOfferLargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_promo_personal_offer_large is invalid. Received: " + tag);
        }
        case  310: {
          if ("layout/view_promo_personal_offer_new_0".equals(tag)) {
            return new ViewPromoPersonalOfferNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_promo_personal_offer_new is invalid. Received: " + tag);
        }
        case  311: {
          if ("layout/view_promo_personal_offer_small_0".equals(tag)) {
            return new ViewPromoPersonalOfferSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_promo_personal_offer_small is invalid. Received: " + tag);
        }
        case  312: {
          if ("layout/view_schedule_0".equals(tag)) {
            return new ViewScheduleBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_schedule is invalid. Received: " + tag);
        }
        case  313: {
          if ("layout/view_schedule_selector_0".equals(tag)) {
            return new ViewScheduleSelectorBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_schedule_selector is invalid. Received: " + tag);
        }
        case  314: {
          if ("layout/view_section_welcome_0".equals(tag)) {
            return new ViewSectionWelcomeBindingImpl(component, view);
          }
          if ("layout-sw600dp/view_section_welcome_0".equals(tag)) {
            return new ViewSectionWelcomeBindingSw600dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_section_welcome is invalid. Received: " + tag);
        }
        case  315: {
          if ("layout/view_series_poster_overlay_0".equals(tag)) {
            return new ViewSeriesPosterOverlayBindingImpl(component, new View[]{view});
          }
          if ("layout-sw600dp/view_series_poster_overlay_0".equals(tag)) {
            return new ViewSeriesPosterOverlayBindingSw600dpImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_series_poster_overlay is invalid. Received: " + tag);
        }
        case  316: {
          if ("layout/view_status_banner_0".equals(tag)) {
            return new ViewStatusBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_status_banner is invalid. Received: " + tag);
        }
        case  317: {
          if ("layout/view_sticker_0".equals(tag)) {
            return new ViewStickerBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_sticker is invalid. Received: " + tag);
        }
        case  318: {
          if ("layout/view_stories_banner_main_0".equals(tag)) {
            return new ViewStoriesBannerMainBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_stories_banner_main is invalid. Received: " + tag);
        }
        case  319: {
          if ("layout/view_stories_banner_main_content_0".equals(tag)) {
            return new ViewStoriesBannerMainContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_stories_banner_main_content is invalid. Received: " + tag);
        }
        case  320: {
          if ("layout/view_stories_item_0".equals(tag)) {
            return new ViewStoriesItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_stories_item is invalid. Received: " + tag);
        }
        case  321: {
          if ("layout/view_tab_0".equals(tag)) {
            return new ViewTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_tab is invalid. Received: " + tag);
        }
        case  322: {
          if ("layout/view_trailer_0".equals(tag)) {
            return new ViewTrailerBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_trailer is invalid. Received: " + tag);
        }
        case  323: {
          if ("layout/view_tv_schedule_program_item_0".equals(tag)) {
            return new ViewTvScheduleProgramItemBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_tv_schedule_program_item is invalid. Received: " + tag);
        }
        case  324: {
          if ("layout/widget_checkbox_debug_setting_0".equals(tag)) {
            return new WidgetCheckboxDebugSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for widget_checkbox_debug_setting is invalid. Received: " + tag);
        }
    }
    // Ids 325 to 350 also land in this group but match no case, so they yield null rather than an
    // exception.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key. Internal ids start at 1, so 0 means the
    // layout has no binding here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is required to tell layout variants apart. Without it, no case could be chosen, so
      // this throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Bindings are split into groups of 50 internal ids per method
      switch((localizedLayoutId - 1) / 50) {
        // Subtracting 1 keeps each multiple of 50 in the lower group: 50 → 49/50 = 0, 51 → 50/50 =
        // 1, 301 → 300/50 = 6, 324 → 323/50 = 6.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
        case 4: {
          return internalGetViewDataBinding4(component, view, localizedLayoutId, tag);
        }
        case 5: {
          return internalGetViewDataBinding5(component, view, localizedLayoutId, tag);
        }
        case 6: {
          return internalGetViewDataBinding6(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for layouts absent from the lookup and for internal ids above 350, which no group
    // method covers.
    return null;
  }

}
