/*
 * Pager adapter with one page per upgrade bundle. The count is read from the manager's profile
 * details on every getCount call. getItem passes only the position, and each TariffPageFragment
 * looks up its own bundle. FragmentPagerAdapter calls getItem only for positions it has not yet
 * created in the fragment manager.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.tariffs_list.slider;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;

public class TariffPagerAdapter extends FragmentPagerAdapter {

    public final UserProfileManager profileManager;

    public TariffPagerAdapter(FragmentManager fm, UserProfileManager profileManager) {
        super(fm);
        this.profileManager = profileManager;
    }

    @Override
    public int getCount() {
        return profileManager.getUserProfileDetails().getUpgradeBundles().size();
    }

    @Override
    public Fragment getItem(int position) {
        return TariffPageFragment.newInstance(position);
    }
}
