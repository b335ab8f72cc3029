/*
 * Defines the contract for showing errors, fragments in dialogs, notifications and other app
 * dialogs, and for finding or dismissing them by tag. fromContext walks the context wrapper chain
 * to find an object that supplies a manager. When none is found it falls back to STUB, a dynamic
 * proxy that does nothing. Callers therefore always receive a non-null manager.
 */
package com.galvarix.megafon.tv.app;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

import com.galvarix.megafon.tv.app.dialogs.ContainerDialog;
import com.galvarix.megafon.tv.model.entity.dialogs.Notification;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.utils.IDialogManagerSupply;
import com.galvarix.megafon.tv.utils.Log;

import java.lang.reflect.Proxy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IDialogManager {

    /**
     * @param context target activity
     * @return IDialogManager of given activity. If activity is not instance of {@link IDialogManagerSupply},
     * stub object is returned, so you don't have to handle possible NPE
     */
    @Deprecated
    @NotNull
    static IDialogManager fromContext(@NotNull Context context) {

        // Each wrapper is unwrapped through getBaseContext, so a wrapper around a supplying
        // activity still finds it. Only ContextWrapper instances are tested, and the walk stops at
        // the first context that is not one.
        while (context instanceof ContextWrapper){
            if (context instanceof IDialogManagerSupply) {
                return ((IDialogManagerSupply) context).getDialogManager();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }

        return STUB;
    }

    /**
     * Dynamic proxy whose every call only logs and returns null, or false for boolean methods. Void methods therefore do
     * nothing, and findContainerDialog yields null.
     */
    IDialogManager STUB = (IDialogManager) Proxy.newProxyInstance(
            IDialogManager.class.getClassLoader(), new Class[]{IDialogManager.class},
            (proxy, method, args) -> {
                Log.tag(IDialogManager.class);
                method.getName();
                // Boolean methods get FALSE because returning null for a primitive return type
                // would fail on unboxing. Every other method, void or object-returning, gets null.
                return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
            }
    );

    void showError(Context context, String message);

    void showError(Context context, int messageId);

    void showError(Context context, String title, String message);

    void showError(Context context, int titleId, int messageId);

    void showError(Context context, String title, String message, BaseDialogFragment.OnDismissListener listener);

    void showGeneralPurchaseError(Context context, BmpApiError bmpApiError, boolean finishOnDismiss);

    void showFragmentInDialog(Fragment fragment);

    void showFragmentInDialog(Fragment fragment, int styleRes);

    void showFragmentInDialog(Fragment fragment, String tag, int styleRes);

    void showFragmentInDialog(Fragment fragment, String notUsed, int styleRes, BaseDialogFragment.OnDismissListener listener);

    void showDialog(BaseDialogFragment dialogFragment, String tag);

    void showDialog(BaseDialogFragment dialogFragment, String tag, BaseDialogFragment.OnDismissListener listener);

    /**
     * On the stub this always returns false.
     */
    boolean containFragment(String tag);

    void dismissDialog(String tag);

    void showPromoCodeInput(String preFilledPromoCode, BaseDialogFragment.OnDismissListener listener);

    void showParentalControlLockStatus();

    void showChromecastTutorial();

    void dismissContainerDialog();

    /**
     * Null when no container dialog is found, and always null on the stub.
     */
    @Nullable
    ContainerDialog findContainerDialog();

    void showNotification(Notification notification, boolean finishOnClose);
}
