/*
 * Base for payment screens that stores the content model key in the fragment arguments under
 * "content_model_key" and resolves the matching OwnershipVm from it. The purchase manager is
 * reached through that view model. A shared android.R.id.progress view is shown or hidden by
 * setShowProgress and blocks touches while it is visible.
 */
package com.galvarix.megafon.tv.app.payment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProviders;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.app.EmbeddedFunctionFragment;
import com.galvarix.megafon.tv.model.OwnershipVm;
import com.galvarix.megafon.tv.model.OwnershipVmFactory;
import com.galvarix.megafon.tv.utils.MobileUIHelper;

public abstract class PaymentBaseFragment<T extends ViewDataBinding> extends EmbeddedFunctionFragment<T> {
    public OwnershipVm ownershipVm;

    public PaymentBaseFragment() {
    }

    /**
     * Needs the arguments bundle to exist; getContentModelKey reads the same key back.
     */
    public void setContentModelKey(final String contentModelKey) {
        requireArgumentsNonNull().putString("content_model_key", contentModelKey);
    }

    public String getContentModelKey() {
        return requireArgumentsNonNull().getString("content_model_key");
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        MobileUIHelper.setupDialogToolbar(toolbar, getBackButtonClickListener());
        if (getProgress() != null) {
            // Consumes every touch so taps do not reach the views under the progress overlay.
            getProgress().setOnTouchListener((v, event) -> true);
        }
        setShowProgress(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftKeyboard();
    }

    public void setShowProgress(final boolean showProgress) {
        // Does nothing when the fragment is detached or the layout has no progress view.
        if (isAdded() && getProgress() != null) {
            getProgress().setVisibility(showProgress ? View.VISIBLE : View.GONE);
        }
    }

    public OwnershipVm getOwnershipVm() {
        // Looked up on the first call and cached in the field afterwards; the first call needs an
        // attached activity, since the provider is built from getActivity.
        if (ownershipVm == null) {
            ownershipVm = OwnershipVmFactory.getForContent(getContentModelKey(), ViewModelProviders.of(getActivity()));
        }
        return ownershipVm;
    }

    @NonNull
    public IPurchaseManager getPurchaseManager() {
        return getOwnershipVm().getPurchaseManager();
    }

    public final View getProgress() {
        return requireView().findViewById(android.R.id.progress);
    }

}
