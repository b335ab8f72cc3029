/*
 * Requests runtime permissions through Dexter and remembers, in a private preferences file, which
 * permissions the user denied permanently. A request returns at once when everything is already
 * granted. Otherwise it may show a rationale dialog, then either sends the user to the app
 * settings for a remembered permanent denial or runs the system request. Granted permissions clear
 * their stored flag, so each flag reflects the latest result for that permission name.
 */
package com.galvarix.megafon.tv.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.refactored.ui.dialogs.popups.SimpleAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

public class RuntimePermissionsUtils {

    /**
     * Filled on the first getSharedPreferences call and reused for every later context.
     */
    public static SharedPreferences sharedPreferences;

    /**
     * Receives only the granted subset. It is not called when a settings dialog or rationale
     * dialog is shown instead of a request.
     */
    public interface PermissionsResult {
        void permissionsGranted(List<String> grantedPermissions);
    }

    public static void requestPermissions(final FragmentActivity activity, final String[] permissions,
                                          String neverAskDialogMessage, PermissionsResult permissionsResult) {
        // This entry point skips the rationale step. The rationale path is reached only by calling
        // requestPermissionsInner with showRationale true.
        requestPermissionsInner(activity, permissions, neverAskDialogMessage, permissionsResult, false);
    }

    public static void requestPermissionsInner(final FragmentActivity activity, final String[] permissions,
                                               String neverAskDialogMessage, PermissionsResult permissionsResult,
                                               boolean showRationale) {
        // When everything is already granted, stale denial flags are cleared and the callback gets
        // the full requested list at once.
        if (extractDeniedPermissions(activity, permissions).isEmpty()) {
            clearPermanentDeniedPermissions(activity, permissions);
            permissionsResult.permissionsGranted(Arrays.asList(permissions));
            return;
        }

        // A rationale is shown if the system asks for one on at least one permission. Choosing
        // allow re-enters through requestPermissions, which passes showRationale false, so the
        // dialog can't repeat.
        if (showRationale) {

            boolean shouldShowRationaleDialog = false;
            for (String permission : permissions) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    shouldShowRationaleDialog = true;
                    break;
                }
            }

            if (shouldShowRationaleDialog) {
                showRationaleDialog(activity, neverAskDialogMessage,
                        () -> requestPermissions(activity, permissions, neverAskDialogMessage, permissionsResult));
                return;
            }
        }

        // A single remembered permanent denial blocks the whole request and shows the settings
        // dialog instead, because the system no longer prompts for such a permission.
        for (String permission : permissions) {
            if (getSharedPreferences(activity).getBoolean(permission, false)) {
                showPermanentDeniedDialog(activity, neverAskDialogMessage);
                return;
            }
        }

        Dexter.withActivity(activity)
                .withPermissions(permissions)
                .withListener(new BaseMultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The callback gets the granted names even when some permissions were
                        // denied, so the list may be shorter than requested or empty.
                        List<String> grantedPermissions = new ArrayList<>();

                        for (PermissionGrantedResponse response : report.getGrantedPermissionResponses()) {
                            grantedPermissions.add(response.getPermissionName());
                        }

                        // Flags for granted permissions are cleared before the callback runs.
                        // Flags for permanently denied ones are written after it, keyed by
                        // permission name.
                        clearPermanentDeniedPermissions(activity, grantedPermissions.toArray(new String[]{}));
                        permissionsResult.permissionsGranted(grantedPermissions);

                        for (PermissionDeniedResponse response : report.getDeniedPermissionResponses()) {
                            if (response.isPermanentlyDenied()) {
                                getSharedPreferences(activity).edit().putBoolean(response.getPermissionName(), true).apply();
                            }
                        }
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                // errors are ignored
            }
        })
                .check();
    }

    public static void showRationaleDialog(FragmentActivity activity, String dialogMessage, Runnable allowAction) {
        SimpleAlertDialog dialog = SimpleAlertDialog.newInstance(
                ResHelper.getString(R.string.permissions_dialog_title),
                dialogMessage,
                new SimpleAlertDialog.Button.Positive(R.string.permissions_dialog_allow, () -> {
                    allowAction.run();
                    return Unit.INSTANCE;
                }),
                new SimpleAlertDialog.Button.Negative(R.string.permissions_dialog_close, null)
        );
        dialog.show(activity.getSupportFragmentManager(), "rationale_permissions");
    }

    public static void showPermanentDeniedDialog(FragmentActivity activity, String dialogMessage) {
        SimpleAlertDialog dialog = SimpleAlertDialog.newInstance(
                ResHelper.getString(R.string.permissions_dialog_title),
                dialogMessage,
                new SimpleAlertDialog.Button.Positive(R.string.permissions_dialog_settings, () -> {
                    // Opens this app's details page in system settings, where the user can grant
                    // permissions the system will no longer ask for. NEW_TASK starts it as a
                    // separate task.
                    Intent intent = new Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:" + activity.getPackageName())
                    );
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    return Unit.INSTANCE;
                }),
                new SimpleAlertDialog.Button.Negative(R.string.permissions_dialog_close, null)
        );
        dialog.show(activity.getSupportFragmentManager(), "denied_permissions");
    }

    public static List<String> extractDeniedPermissions(Context context, String[] permissions) {
        List<String> result = new ArrayList<>();
        for (String permission : permissions) {
            // Permissions are checked one by one, so the result keeps the input order and keeps
            // duplicates as given.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                result.add(permission);
            }
        }
        return result;
    }

    public static void clearPermanentDeniedPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Each removal goes through its own edit and is written asynchronously.
            getSharedPreferences(context).edit().remove(permission).apply();
        }
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        // Only the first context passed creates the preferences; later calls reuse the cached
        // instance.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("permissions_denied", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static boolean checkPermissionPossession(Context context, String permissionName) {
        boolean permGranted = ContextCompat.checkSelfPermission(context, permissionName) ==
                PackageManager.PERMISSION_GRANTED;

        return permGranted;
    }

    public static boolean checkOfflinePermissionsGranted(Context context) {
        // Both storage permissions must be granted; any one missing makes the result false.
        String[] offlinePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String offlinePermission : offlinePermissions) {
            if (ContextCompat.checkSelfPermission(context, offlinePermission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
