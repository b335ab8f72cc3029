/*
 * Shows the account's upgrade tariffs as a vertical list of cards. It sets up the toolbar, then
 * fills the list only if the profile details are ready. The list opens scrolled to the bundle that
 * matches the SMS number given to newInstance. A card presenter reports an analytics event each
 * time a card is bound. On a change tap it hands the bundle to the base onBundleUpgradeChosen, and
 * on an info tap it opens the bundle's description URL in a web view. As a notification target it
 * claims tariff-list promotion deep links and re-announces itself at each onStart.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.tariffs_list.list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.app.SimpleWebViewFragment;
import com.galvarix.megafon.tv.databinding.FragmentProfileTariffUpgradeListBinding;
import com.galvarix.megafon.tv.misc.deep_links.DeepLink;
import com.galvarix.megafon.tv.misc.deep_links.NotificationTarget;
import com.galvarix.megafon.tv.misc.deep_links.PromotionsDeepLink;
import com.galvarix.megafon.tv.model.data_manager.LocalDataSource;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.entity.ContentBundle;
import com.galvarix.megafon.tv.refactored.ui.profile.base.ProfileBaseFragment;
import com.galvarix.megafon.tv.refactored.ui.profile.tariffs_list.slider.view_holders.TariffUpgradeCardPresenter;
import com.galvarix.megafon.tv.ui.ArrayObjectAdapter;
import com.galvarix.megafon.tv.ui.ObjectAdapter;
import com.galvarix.megafon.tv.ui.presenter.Presenter;
import com.galvarix.megafon.tv.utils.MobileUIHelper;
import com.galvarix.megafon.tv.utils.ResHelper;

import java.util.List;

import kotlin.Lazy;

import org.koin.androidx.viewmodel.compat.ViewModelCompat;

import timber.log.Timber;

public class ProfileUpgradeTariffsListFragment extends ProfileBaseFragment<FragmentProfileTariffUpgradeListBinding>
        implements NotificationTarget {

    /**
     * Key under which newInstance stores the SMS number; onViewCreated reads it back to choose the
     * starting row.
     */
    private static final String TARGET_TARIFF_SMS = "target_tariff_sms";

    public Lazy<ProfileUpgradeTariffsListViewModel> viewModel = ViewModelCompat.viewModel(this, ProfileUpgradeTariffsListViewModel.class);

    public final ProfileUpgradeTariffsListViewModel getVM() {
        return viewModel.getValue();
    }

    public static ProfileUpgradeTariffsListFragment newInstance(String smsNumber) {
        ProfileUpgradeTariffsListFragment f = new ProfileUpgradeTariffsListFragment();
        // The number travels in the fragment arguments, so it is still there when the system
        // re-creates the fragment.
        f.requireArgumentsNonNull().putString(TARGET_TARIFF_SMS, smsNumber);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile_tariff_upgrade_list;
    }

    @Override
    public boolean isVisibleAsDialog() {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MobileUIHelper.setupDialogToolbar(getBinding().toolbar, getBackButtonClickListener());
        getBinding().toolbar.setTitle(R.string.profile_tariff_upgrade_list_title);

        // The toolbar and back button are set up first, so a not-ready profile still gives a
        // closable screen, just without a list adapter.
        if (!getVM().ensureProfileDetailsReady()) {
            Timber.d("Promotions not ready!");
            return;
        }

        getBinding().rvTariffUpgradeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        List<ContentBundle> upgradeBundles = getVM().getUserProfileDetails().getUpgradeBundles();

        LocalDataSource dataSource = new LocalDataSource();
        dataSource.addAll(upgradeBundles);

        ObjectAdapter adapter = new ArrayObjectAdapter(dataSource);

        // The subclass sends a "show card" event with the bundle name on every bind, so a recycled
        // row that scrolls back into view reports again.
        TariffUpgradeCardPresenter presenter = new TariffUpgradeCardPresenter(TariffUpgradeCardPresenter.Style.ListItem) {
            @Override
            public void onBindViewHolder(Presenter.ViewHolder viewHolder, ContentBundle bundle) {
                super.onBindViewHolder(viewHolder, bundle);
                FusedAnalyticsHelper.reportToGoogleAndFirebase(GAHelper.Action.ProfileShowTariffCard.getName(), bundle.getName());
            }
        };
        presenter.setTariffChangeClickListener(this::onBundleUpgradeChosen);
        presenter.setTariffInfoClickListener(bundle -> {
            FusedAnalyticsHelper.reportToGoogleAndFirebase(GAHelper.Action.ProfileTapTariffCardDetails.getName(), bundle.getName());
            setContentFragment(SimpleWebViewFragment.newInstance(ResHelper.getString(R.string.profile_tariff_upgrade_list_title), bundle.getDescriptionUrl()), true);
        });
        // The adapter picks a presenter by item class, so every ContentBundle row uses this card
        // presenter.
        adapter.addPresenter(ContentBundle.class, presenter);

        getBinding().rvTariffUpgradeList.setAdapter(adapter);

        // Only a non-negative index scrolls. For example, a result of 2 puts the third card at the
        // top, while a negative result leaves the list at its first item.
        int alreadyListedScrollIdx = UserProfileManager.get().getUserProfileDetails().getUpgradeBundleIdx(requireArgumentsNonNull().getString(TARGET_TARIFF_SMS));
        if (alreadyListedScrollIdx >= 0) {
            getBinding().rvTariffUpgradeList.scrollToPosition(alreadyListedScrollIdx);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not just the first, so the notification state is refreshed each
        // time the screen becomes visible again.
        onNotificationScreenChanged();
    }

    @Override
    public boolean isNotificationTargetScreen(DeepLink notificationPath) {
        // Only a PromotionsDeepLink whose isTariffList is true counts. Any other deep link,
        // including null, is not claimed by this screen.
        return notificationPath instanceof PromotionsDeepLink && ((PromotionsDeepLink)notificationPath).isTariffList();
    }


}
