/*
 * Feature row that states whether traffic is free or paid, with no subtitle.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.base.model;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.utils.ResHelper;

public class TrafficFeature implements IProfileFeatureVm {

    public final boolean isFreeTraffic;

    public TrafficFeature(boolean isFreeTraffic) {
        this.isFreeTraffic = isFreeTraffic;
    }

    @Override
    public String getFeatureTitle() {
        // The flag picks one of two fixed string resources.
        return isFreeTraffic
                ? ResHelper.getString(R.string.bundle_feature_traffic_free)
                : ResHelper.getString(R.string.bundle_feature_traffic_paid);
    }

    @Override
    public String getFeatureSubtitle() {
        // Null subtitle; callers must handle a missing second line.
        return null;
    }
}
