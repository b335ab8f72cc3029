/*
 * Builds the profile row for a package or service bundled into a tariff. The title picks a service
 * or package pattern. The subtitle prefers the package's own description and otherwise lists its
 * non-zero channel, series and movie counts as localized plurals.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.base.model;

import android.text.TextUtils;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.model.entity.BundlePackageInfo;
import com.galvarix.megafon.tv.utils.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class IncludedContentFeature implements IProfileFeatureVm {

    public final BundlePackageInfo packageInfo;

    public IncludedContentFeature(BundlePackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }

    @Override
    public String getFeatureTitle() {
        // A service named "X" gives Сервис "X"; anything else gives Пакет "X".
        String pattern = packageInfo.isService() ? "Сервис \"%s\"" : "Пакет \"%s\"";
        return String.format(pattern, packageInfo.getName());
    }

    @Override
    public String getFeatureSubtitle() {
        // A non-empty description wins, so the counts below are used only when it is null or
        // empty.
        if (!TextUtils.isEmpty(packageInfo.getTnBDescription())) {
            return packageInfo.getTnBDescription();
        }

        // Holds up to three parts, always in the order channels, series, movies, each added only
        // when its count is above zero.
        List<String> items = new ArrayList<>(3);

        if (packageInfo.getChannelsCount() > 0) {
            items.add(ResHelper.getQuantityString(R.plurals.channels, packageInfo.getChannelsCount(),
                    packageInfo.getChannelsCount()));
        }

        if (packageInfo.getSeriesCount() > 0) {
            items.add(ResHelper.getQuantityString(R.plurals.series, packageInfo.getSeriesCount(),
                    packageInfo.getSeriesCount()));
        }

        if (packageInfo.getMoviesCount() > 0) {
            items.add(ResHelper.getQuantityString(R.plurals.movies, packageInfo.getMoviesCount(),
                    packageInfo.getMoviesCount()));
        }

        // For 5 channels, 2 series and 0 movies this gives the channels plural, " + ", then the
        // series plural; with all counts at zero the list is empty and the result is an empty
        // string.
        return TextUtils.join(" + ", items);
    }

    public BundlePackageInfo getPackageInfo() {
        return packageInfo;
    }
}
