/*
 * Shows and dismisses dialog fragments for one activity through its support FragmentManager. Most
 * show paths end in showDialog, which does nothing while the activity is null or paused.
 * showDialog replaces any fragment already under the same tag, attaches a dismiss listener and
 * logs any IllegalStateException from show. Fragment content is hosted in a ContainerDialog found
 * by tag, which is reused by swapping its content. Purchase errors of class 409 or 500 are shown
 * here, and all others are posted to the event bus. The two default dismiss listeners are public
 * fields that are not set here and may be null.
 */
package com.galvarix.megafon.tv.utils;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.app.IDialogManager;
import com.galvarix.megafon.tv.app.dialogs.BaseFunctionDialog;
import com.galvarix.megafon.tv.app.dialogs.ContainerDialog;
import com.galvarix.megafon.tv.app.dialogs.DialogFactory;
import com.galvarix.megafon.tv.app.parental_control.ParentalControlLockStatusDialog;
import com.galvarix.megafon.tv.model.data_manager.NotificationsManager;
import com.galvarix.megafon.tv.model.entity.dialogs.Notification;
import com.galvarix.megafon.tv.refactored.ui.base.BaseActivity;
import com.galvarix.megafon.tv.refactored.ui.base.BaseDialogFragment;
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog;
import com.galvarix.megafon.tv.refactored.ui.dialogs.promo_code.PromoCodeInputDialog;
import com.galvarix.megafon.tv.rest.EventBusProvider;
import com.galvarix.megafon.tv.rest.bmp.BmpApiError;
import com.galvarix.megafon.tv.rest.bmp.PurchaseErrorEvent;

import timber.log.Timber;

public final class DialogManager implements IDialogManager {
    /**
     * May be null. In that case every show and dismiss call returns without effect, and
     * getFragmentManager returns null.
     */
    public BaseActivity mBaseActivity;

    public BaseDialogFragment.OnDismissListener defaultNotificationDismissListener;
    public BaseDialogFragment.OnDismissListener defaultFunctionDialogDismissListener;

    public DialogManager(BaseActivity baseActivity) {
        this.mBaseActivity = baseActivity;
    }

    public final FragmentManager getFragmentManager() {
        return (mBaseActivity != null)
                ? mBaseActivity.getSupportFragmentManager()
                : null;
    }

    /**
     * A paused activity is refused because committing fragment transactions after state is saved
     * throws IllegalStateException.
     */
    public final boolean canShowDialogs() {
        return mBaseActivity != null && !mBaseActivity.isActivityPaused();
    }

    @Override
    public void showDialog(BaseDialogFragment dialog, String tag) {
        showDialog(dialog, tag, null);
    }

    @Override
    public void showDialog(BaseDialogFragment dialog, String tag, BaseDialogFragment.OnDismissListener dismissListener) {
        if (dialog == null || !canShowDialogs())
            return;

        // Removing the old fragment keeps one dialog per tag. The removal is committed before show
        // adds the new dialog, so transactions run in that order.
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        if(fragment != null)
            getFragmentManager().beginTransaction().remove(fragment).commit();

        try {
            // An explicit listener wins. Otherwise only BaseFunctionDialog instances get the
            // default function listener, and other dialogs keep any listener they already have.
            if(dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            } else {
                if(dialog instanceof BaseFunctionDialog) {
                    dialog.setOnDismissListener(defaultFunctionDialogDismissListener);
                }
            }
            dialog.show(getFragmentManager(), tag);
        } catch (IllegalStateException e) {
            Timber.e(e);
        }
    }

    @Override
    public void showNotification(Notification notification, boolean readAfterVisit) {
        showNotification(notification, readAfterVisit, defaultNotificationDismissListener);
    }

    public final void showNotification(final Notification notification, boolean readAfterVisit, BaseDialogFragment.OnDismissListener dismissListener) {
        if (notification == null || !canShowDialogs())
            return;

        Timber.d("[showNotification] %s", notification);

        BaseDialogFragment dialogFragment = DialogFactory.makeNotificationDialog(notification);
        if(dialogFragment != null) {
            // The tag comes from the id; e.g. id 42 gives notification_42, so a later notification
            // with the same id replaces it. In debug mode the hash code is appended, so same-id
            // notifications with different hash codes can coexist.
            String tag = String.format("notification_%d", notification.getId());
            if(Config.DEBUG_MODE) {
                tag += "_" + String.valueOf(notification.hashCode());
            }
            this.showDialog(dialogFragment, tag, dismissListener);

            // Marking as read happens after the show request, even if showDialog then caught an
            // exception.
            if(readAfterVisit) {
                NotificationsManager.get().readNotification(notification);
            }
        } else if(dismissListener != null) {
            // When no dialog can be built, the listener is still called, with null, so code
            // waiting on dismissal continues.
            dismissListener.onDismiss(null);
        }
    }

    @Override
    public void showFragmentInDialog(Fragment fragment) {
        // Uses the shared container tag and the left-side tablet container style.
        showFragmentInDialog(fragment, "container_dialog", R.style.ContainerDialog_TabletLeft);
    }

    @Override
    public void showFragmentInDialog(Fragment fragment, int style) {
        showFragmentInDialog(fragment, "container_dialog", style);
    }

    @Override
    public void showFragmentInDialog(Fragment fragment, String tag, int style) {
        showFragmentInDialog(fragment, tag, style, defaultFunctionDialogDismissListener);
    }

    @Override
    public void showFragmentInDialog(Fragment fragment, String tag, int style, BaseDialogFragment.OnDismissListener dismissListener) {
        // An existing container only gets its content swapped; the style and listener given here
        // take effect only when a new container is created.
        ContainerDialog containerDialog = findContainerDialog(tag);
        if (containerDialog != null) {
            containerDialog.setContentFragment(fragment, true);
        } else {
            containerDialog = ContainerDialog.withContent(fragment);
            containerDialog.setStyle(DialogFragment.STYLE_NORMAL, style);
            containerDialog.setOnDismissListener(dismissListener);
            // The listener is set on the container before this call, which passes no listener of
            // its own.
            showDialog(containerDialog, tag);
        }
    }

    @Override
    public ContainerDialog findContainerDialog() {
        return findContainerDialog("container_dialog");
    }

    public final ContainerDialog findContainerDialog(String tag) {
        if (getFragmentManager() == null)
            return null;

        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof ContainerDialog)
            return (ContainerDialog) fragment;

        return null;
    }

    @Override
    public void dismissContainerDialog() {
        dismissDialog("container_dialog");
    }


    @Override
    public void showParentalControlLockStatus() {
        BaseDialogFragment lockStatusDialog = ParentalControlLockStatusDialog.newInstance();
        showDialog(lockStatusDialog, "pc_status");
    }

    @Override
    public void showPromoCodeInput(String promoCode, final BaseDialogFragment.OnDismissListener dismissListener) {
        PromoCodeInputDialog promoCodeInputDialog = PromoCodeInputDialog.newInstance(promoCode);
        showDialog(promoCodeInputDialog, "promo_code_input", dismissListener);
    }

    @Override
    public void showError(Context context, int messageId) {
        showError(context, context.getString(messageId));
    }

    @Override
    public void showError(Context context, int titleId, int messageId) {
        showError(context, context.getString(titleId), context.getString(messageId));
    }

    @Override
    public void showError(Context context, String message) {
        String title = context.getString(R.string.error);
        showError(context, title, message);
    }

    @Override
    public void showError(Context context, String title, String message) {
        showError(context, title, message, null);
    }

    @Override
    public void showError(Context context, String title, String message, @Nullable final BaseDialogFragment.OnDismissListener dismissListener) {
        // All errors share one tag, so a newer error replaces one still on screen.
        SimpleAlertDialog errorDialog = SimpleAlertDialog.newInstance(title, message, null, null);
        showDialog(errorDialog, "general_error", dismissListener);
    }

    @Override
    public void showGeneralPurchaseError(Context context, BmpApiError error, boolean showInsufficientBalanceError) {
        // A null error shows nothing and posts nothing to the bus.
        if (error == null)
            return;

        // 409 Conflict or 500 Internal Server Error are handled here, others go to the event bus
        if (error.getErrorClass() == 409 || error.getErrorClass() == 500) {
            // Closes the default-tag container dialog before any error dialog is shown.
            dismissContainerDialog();

            // Code 409050 gets its own dialog from DialogFactory. Every other 409 or 500 error
            // shows the generic purchase-failed message.
            if (error.getCode() == 409050) {
                BaseDialogFragment dialog = DialogFactory.watchBundleMovieFinBlockBuilder(context);
                showDialog(dialog, "finBlockBundlePurchase");
            }
            else {
                showError(context, R.string.error_purchase_failed);
            }
        }
        else {
            EventBusProvider.getInstance().post(new PurchaseErrorEvent(error));
        }
    }

    @Override
    public void dismissDialog(final String dialogTag) {
        if (!canShowDialogs()) return;

        // Precondition: any fragment under this tag must be a BaseDialogFragment, or the cast
        // throws ClassCastException.
        BaseDialogFragment dialogFragment = (BaseDialogFragment) getFragmentManager().findFragmentByTag(dialogTag);
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    @Override
    public boolean containFragment(String tag) {
        // Requires a non-null activity, since the fragment manager is used here without a null
        // check.
        return getFragmentManager().findFragmentByTag(tag) != null;
    }

    @Override
    public void showChromecastTutorial() {

    }
}
