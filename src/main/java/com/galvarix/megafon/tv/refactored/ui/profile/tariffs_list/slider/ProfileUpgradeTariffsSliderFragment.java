/*
 * Shows the same upgrade tariffs as swipeable pages with a circle indicator. Each page is a child
 * TariffPageFragment created by TariffPagerAdapter. The pager gets its adapter only when the
 * profile details are ready. The page change listener sends a "show card" event for each selected
 * page and a swipe event, naming the page being left, when a drag begins. The pager opens on the
 * bundle matching the SMS argument. If it ends up on page 0, that page's show event is sent by
 * hand, because no selection event comes for it. Deep link handling matches the list screen.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.tariffs_list.slider;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.databinding.FragmentProfileTariffUpgradeSliderBinding;
import com.galvarix.megafon.tv.misc.deep_links.DeepLink;
import com.galvarix.megafon.tv.misc.deep_links.NotificationTarget;
import com.galvarix.megafon.tv.misc.deep_links.PromotionsDeepLink;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.entity.ContentBundle;
import com.galvarix.megafon.tv.refactored.ui.profile.base.ProfileBaseFragment;
import com.galvarix.megafon.tv.utils.MobileUIHelper;
import com.viewpagerindicator.CirclePageIndicator;

import kotlin.Lazy;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;

import timber.log.Timber;

public class ProfileUpgradeTariffsSliderFragment extends ProfileBaseFragment<FragmentProfileTariffUpgradeSliderBinding>
        implements NotificationTarget {

    /**
     * Key under which newInstance stores the SMS number that picks the starting page.
     */
    private static final String TARGET_TARIFF_SMS = "target_tariff_sms";

    public Lazy<ProfileUpgradeTariffsSliderViewModel> viewModel = ViewModelCompat.viewModel(this, ProfileUpgradeTariffsSliderViewModel.class);

    public final ProfileUpgradeTariffsSliderViewModel getVM() {
        return viewModel.getValue();
    }

    public static ProfileUpgradeTariffsSliderFragment newInstance(String smsNumber) {
        ProfileUpgradeTariffsSliderFragment f = new ProfileUpgradeTariffsSliderFragment();
        f.requireArgumentsNonNull().putString(TARGET_TARIFF_SMS, smsNumber);
        return f;
    }

    /**
     * Built once in onCreate with the child fragment manager, so pages are child fragments and
     * TariffPageFragment can reach this fragment through getParentFragment. The same adapter is
     * reused if the view is re-created.
     */
    public TariffPagerAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_tariff_upgrade_slider;
    }

    @Override
    public boolean isVisibleAsDialog() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new TariffPagerAdapter(getChildFragmentManager(), UserProfileManager.get());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MobileUIHelper.setupDialogToolbar(getBinding().toolbar, getBackButtonClickListener());
        getBinding().toolbar.setTitle(R.string.profile_tariff_upgrade_list_title);

        if (!getVM().ensureProfileDetailsReady()) {
            Timber.e("Promotions not ready!");
            return;
        }

        getBinding().pager.setAdapter(adapter);

        CirclePageIndicator indicator = view.findViewById(R.id.indicator);
        // The listener goes on the indicator, which becomes the pager's listener in setViewPager
        // and passes the pager's events on to this one.
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                reportPageView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // At the start of a drag the pager still holds the page being left, so the swipe
                // event names the card the user swipes away from.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    int drawPosition = getBinding().pager.getCurrentItem();
                    if (getVM().ensureProfileDetailsReady()) {
                        ContentBundle bundle = getVM().getUserProfileDetails().getUpgradeBundles().get(drawPosition);
                        FusedAnalyticsHelper.reportToGoogleAndFirebase(GAHelper.Action.ProfileSwipeTariffCard.getName(), bundle.getName());
                    }
                }
            }
        });
        // Set after the listener, so the indicator is passing events on before the starting page
        // is chosen below.
        indicator.setViewPager(getBinding().pager);
        int alreadyListedScrollIdx = getVM().getUserProfileDetails().getUpgradeBundleIdx(requireArgumentsNonNull().getString(TARGET_TARIFF_SMS));
        // For example, an index of 2 makes page 2 current and triggers onPageSelected(2), which
        // reports that card. A negative index leaves the pager on page 0.
        if (alreadyListedScrollIdx >= 0) {
            indicator.setCurrentItem(alreadyListedScrollIdx);
        }

        // Page 0 is current either because no bundle matched or because the match was the first
        // bundle.
        if (getBinding().pager.getCurrentItem() == 0) {
            // there won't be the initial event, "selected" for 0 page don't happen for some reason
            // force event manually for this first case
            reportPageView(0);
        }
    }

    public final void reportPageView(int position) {
        // Position is checked against the live bundle count, so a position past the end of the
        // list sends nothing instead of throwing.
        if (getVM().ensureProfileDetailsReady() && position < getVM().getUserProfileDetails().getUpgradeBundles().size()) {
            ContentBundle bundle = getVM().getUserProfileDetails().getUpgradeBundles().get(position);
            FusedAnalyticsHelper.reportToGoogleAndFirebase(GAHelper.Action.ProfileShowTariffCard.getName(), bundle.getName());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        onNotificationScreenChanged();
    }

    @Override
    public boolean isNotificationTargetScreen(DeepLink notificationPath) {
        return notificationPath instanceof PromotionsDeepLink && ((PromotionsDeepLink)notificationPath).isTariffList();
    }


}
