/*
 * Base for auth dialogs that close themselves once a login happens, or when a registered user
 * opens a dialog not meant for them. Between onStart and onStop it listens on the event bus for
 * user-type changes, and a logged-in event runs the onLoggedIn hook before dismissing. It also
 * wires the toolbar's back button to dismiss. Subclasses share its error handling, which hides
 * progress and shows an error.
 */
package com.galvarix.megafon.tv.refactored.ui.auth;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.app.dialogs.BaseBindingFunctionDialog;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;
import com.galvarix.megafon.tv.model.data_manager.UserTypeChangedEvent;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.BmpApiErrorHandler;
import com.squareup.otto.Subscribe;

import timber.log.Timber;

/**
 * Common base for auth-related dialogs
 */

public abstract class BaseAuthDialog<T extends ViewDataBinding> extends BaseBindingFunctionDialog<T>  {

    private static final String ARG_ONBOARDING_DEEPLINK = "arg_onboarding_deeplink";

    /**
     * Stored in the arguments bundle rather than a field, so the value travels with the fragment's
     * arguments; returns this so calls can be chained.
     */
    public BaseAuthDialog setOnboardingDeeplink(String onboardingDeeplinkHandle) {
        ensureArguments().putString(ARG_ONBOARDING_DEEPLINK, onboardingDeeplinkHandle);
        return this;
    }

    public String getOnboardingDeeplink() {
        return ensureArguments().getString(ARG_ONBOARDING_DEEPLINK);
    }

    public abstract void setShowProgress(boolean showProgress); // should be implemented by descendants

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout must contain a view with id toolbar; otherwise findViewById returns null and
        // the following calls throw.
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_gray);
        toolbar.setNavigationContentDescription(R.string.home_action_content_description);
        toolbar.setNavigationOnClickListener((v) -> dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();

        // Pairs with the unregister in onStop, so events arrive only while the dialog is started.
        EventBusProvider.getInstance().register(authEventObserver);

        // Logged-in users are shut out unless a subclass overrides isRegisteredUserAllowed to
        // return true.
        if (!UserProfileManager.get().isGuestUser() && !isRegisteredUserAllowed()) {
            dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        EventBusProvider.getInstance().unregister(authEventObserver);
    }

    public void onLoggedIn() {}

    /**
     * Logs the throwable, clears progress through the subclass's setShowProgress, and shows a
     * fixed message rather than the error's own text.
     */
    public void handleBmpException(Throwable error) {
        Timber.e(error);

        setShowProgress(false);

        getDialogManager().showError(getContext(), "Ошибка при выполнении запроса.");
    }

    public void handleBmpError(BmpApiError error) {
        BmpApiErrorHandler.processError(error, BmpApiErrorHandler.AuthErrorHandlePolicy.DO_NOTHING);
    }

    public boolean isRegisteredUserAllowed() {
        return false;
    }

    public final Object authEventObserver = new Object() {
        @Subscribe
        public void onUserTypeChanged(UserTypeChangedEvent event) {
            // Changes that do not leave the user logged in are ignored, and the dialog stays open.
            if (event.isLoggedIn()) {
                onLoggedIn();

                // only call after onLoggedIn() is finished
                dismiss();
            }
        }
    };
}
