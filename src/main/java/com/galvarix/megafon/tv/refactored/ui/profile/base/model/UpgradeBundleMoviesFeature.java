/*
 * Feature row for a bundle upgrade, showing the bundle's included movie count per month, with no
 * subtitle.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.base.model;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.model.entity.ContentBundle;
import com.galvarix.megafon.tv.utils.ResHelper;

public class UpgradeBundleMoviesFeature implements IProfileFeatureVm {

    public final ContentBundle mBundle;

    public UpgradeBundleMoviesFeature(ContentBundle bundle) {
        mBundle = bundle;
    }

    @Override
    public String getFeatureTitle() {
        int movieCount = mBundle.getIncludedVodCount();
        // The plural is chosen and filled with the same count, and a fixed Russian "per month"
        // suffix is appended.
        return ResHelper.getQuantityString(R.plurals.movies, movieCount, movieCount) + " в месяц";
    }

    @Override
    public String getFeatureSubtitle() {
        return null;
    }
}
