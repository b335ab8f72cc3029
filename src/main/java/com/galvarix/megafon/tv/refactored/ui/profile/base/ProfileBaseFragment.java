/*
 * Base for profile screens. While the fragment is started, it listens on the shared event bus for
 * user-type changes and closes itself once the current user is a pure guest. It also provides the
 * shared step for choosing a tariff upgrade, which is an analytics hit followed by a confirmation
 * dialog. A static helper picks the upgrade-list screen by device form.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.base;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.analytics.GAHelper;
import com.galvarix.megafon.tv.app.EmbeddedFunctionFragment;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.data_manager.UserType;
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent;
import com.galvarix.megafon.tv.model.entity.ContentBundle;
import com.galvarix.megafon.tv.refactored.ui.profile.change_tariff.ProfileTariffChangeDialog;
import com.galvarix.megafon.tv.refactored.ui.profile.tariffs_list.list.ProfileUpgradeTariffsListFragment;
import com.galvarix.megafon.tv.refactored.ui.profile.tariffs_list.slider.ProfileUpgradeTariffsSliderFragment;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.squareup.otto.Subscribe;

@SuppressWarnings("WeakerAccess")
public abstract class ProfileBaseFragment<T extends ViewDataBinding> extends EmbeddedFunctionFragment<T> {

    public final Object mLogoutEventListener = new Object() {
        @Subscribe
        public void onUserTypeChanged(UserTypeChangedEvent event) {
            // The event's payload is ignored. The check reads the current user type from the
            // profile manager.
            if (UserProfileManager.get().getUserType() == UserType.PURE_GUEST) {
                ProfileBaseFragment.this.finish();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Registration in onStart is paired with unregistration in onStop, so user-type events are
        // handled only while the fragment is started.
        EventBusProvider.getInstance().register(mLogoutEventListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBusProvider.getInstance().unregister(mLogoutEventListener);
    }

    public void onBundleUpgradeChosen(final ContentBundle upgradeOption) {
        GAHelper.get().buildAppEventHit(GAHelper.Action.TapProfileNewTariff)
                .setLabel(upgradeOption.getName()).send();
        // The dialog is shown under the tag "tariff_change".
        getDialogManager().showDialog(ProfileTariffChangeDialog.newInstance(upgradeOption), "tariff_change");
    }

    /**
     * Tablets get the list fragment and other devices get the slider. The SMS number is passed
     * through unchanged and may be null, as openTariffList passes.
     */
    public static Fragment createTariffUpgradesFragment(String targetTariffSmsNumber) {
        if (Config.isTablet()) {
            return ProfileUpgradeTariffsListFragment.newInstance(targetTariffSmsNumber);
        } else {
            return ProfileUpgradeTariffsSliderFragment.newInstance(targetTariffSmsNumber);
        }
    }
}
