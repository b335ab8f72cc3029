package com.galvarix.megafon.tv.refactored.ui.profile.tariffs_list.slider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.app.EmbeddedFunctionFragment;
import com.galvarix.megafon.tv.app.SimpleWebViewFragment;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.entity.ContentBundle;
import com.galvarix.megafon.tv.refactored.ui.base.BaseFragment;
import com.galvarix.megafon.tv.refactored.ui.profile.base.ProfileBaseFragment;
import com.galvarix.megafon.tv.refactored.ui.profile.tariffs_list.slider.view_holders.TariffUpgradeCardPresenter;
import com.galvarix.megafon.tv.ui.presenter.Presenter;
import com.galvarix.megafon.tv.utils.ResHelper;

/**
 * A single slider page. It renders the bundle found at its index in the shared profile details
 * when its view is created, if the details are ready and still hold that index.
 */
public class TariffPageFragment extends BaseFragment {

    private static final String ARG_TARIFF_IDX = "tariff_idx";

    public TariffUpgradeCardPresenter presenter;
    public Presenter.ViewHolder viewHolder;

    /**
     * tariffIdx is an index into the upgrade bundle list. A page whose view is created while the
     * details are not ready, or past the end of the list, stays unbound.
     */
    public static TariffPageFragment newInstance(int tariffIdx) {
        TariffPageFragment f = new TariffPageFragment();
        Bundle args = f.requireArgumentsNonNull();
        args.putInt(ARG_TARIFF_IDX, tariffIdx);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TariffUpgradeCardPresenter(TariffUpgradeCardPresenter.Style.SliderPage);
        presenter.setTariffChangeClickListener(bundle -> {
            // The upgrade choice is forwarded only when the parent is a ProfileBaseFragment. Under
            // any other parent the tap does nothing.
            if (getParentFragment() instanceof ProfileBaseFragment) {
                ((ProfileBaseFragment) getParentFragment()).onBundleUpgradeChosen(bundle);
            }
        });
        presenter.setTariffInfoClickListener(bundle -> {
            FusedAnalyticsHelper.reportToGoogleAndFirebase(GAHelper.Action.ProfileTapTariffCardDetails.getName(), bundle.getName());
            // Under a parent that is not an EmbeddedFunctionFragment, only the analytics event is
            // sent and no page opens.
            if (getParentFragment() instanceof EmbeddedFunctionFragment) {
                ((EmbeddedFunctionFragment) getParentFragment())
                        .setContentFragment(SimpleWebViewFragment.newInstance(ResHelper.getString(R.string.profile_tariff_upgrade_list_title), bundle.getDescriptionUrl()), true);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter builds the page view itself, so the inflater is not used. A bundle found is
        // bound before the view is returned.
        viewHolder = presenter.onCreateViewHolder(container);

        int bundleIdx = requireArgumentsNonNull().getInt(ARG_TARIFF_IDX);
        if (UserProfileManager.get().ensureProfileDetailsReady() && bundleIdx < UserProfileManager.get().getUserProfileDetails().getUpgradeBundles().size()) {
            ContentBundle bundle = UserProfileManager.get().getUserProfileDetails().getUpgradeBundles().get(bundleIdx);
            presenter.onBindViewHolder(viewHolder, bundle);
        }

        return viewHolder.view;
    }


}
