/*
 * Feature row for the user's current bundle. The title shows the monthly movie limit and the
 * subtitle shows how many remain and the refill date.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.base.model;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.model.entity.ContentBundleInfo;
import com.galvarix.megafon.tv.utils.ResHelper;

public class UserBundleMoviesFeature implements IProfileFeatureVm {

    public final ContentBundleInfo mBundleInfo;

    public UserBundleMoviesFeature(ContentBundleInfo bundleInfo) {
        mBundleInfo = bundleInfo;
    }

    @Override
    public String getFeatureTitle() {
        int movieCount = mBundleInfo.getIncludedVodMax();
        return ResHelper.getQuantityString(R.plurals.movies_in_month, movieCount, movieCount);
    }

    @Override
    public String getFeatureSubtitle() {
        int movieLeft = mBundleInfo.getIncludedVodLeft();
        // With 0 left only the refill date is shown, after a "from" prefix; with 3 left it is the
        // items-left plural for 3 followed by an "until" date, both from getRefillTime.
        return movieLeft == 0
                ? mBundleInfo.getRefillTime().toString("с dd.MM.yyyy")
                : ResHelper.getQuantityString(R.plurals.items_left, movieLeft, movieLeft)
                + mBundleInfo.getRefillTime().toString(" до dd.MM.yyyy");
    }
}
