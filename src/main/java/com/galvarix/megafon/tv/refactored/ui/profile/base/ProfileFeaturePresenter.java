/*
 * Presenter that inflates and binds one profile feature row. The style chosen at construction
 * fixes the layout for every view holder this instance creates. Binding sets the title directly
 * and passes the subtitle to a helper that either sets it or hides the view.
 */
package com.galvarix.megafon.tv.refactored.ui.profile.base;

import android.view.ViewGroup;
import android.widget.TextView;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.refactored.ui.profile.base.model.IProfileFeatureVm;
import com.galvarix.megafon.tv.ui.presenter.Presenter;
import com.galvarix.megafon.tv.utils.UIUtils;

public class ProfileFeaturePresenter extends Presenter<IProfileFeatureVm> {

    /**
     * Layout resource fixed at construction and used for every holder this presenter creates.
     */
    public final int mLayoutId;

    public ProfileFeaturePresenter(Style style) {
        // Any style other than Active, including null, selects the upgrade layout.
        mLayoutId = (style == Style.Active)
                ? R.layout.element_profile_bundle_feature_active
                : R.layout.element_profile_bundle_feature_upgrade;
    }

    public enum Style {
        Active,
        Upgrade
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ProfileFeaturePresenter.ViewHolder(parent, mLayoutId);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, IProfileFeatureVm item) {
        // The cast assumes the holder came from this presenter's onCreateViewHolder. Views are
        // looked up by id on every bind.
        ViewHolder vh = (ProfileFeaturePresenter.ViewHolder) viewHolder;
        ((TextView) vh.view.findViewById(R.id.textFeatureTitle)).setText(item.getFeatureTitle());
        UIUtils.setOrHideText(((TextView) vh.view.findViewById(R.id.textFeatureSubtitle)), item.getFeatureSubtitle());
    }

    public static class ViewHolder extends Presenter.ViewHolder {
        public ViewHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }
    }
}
