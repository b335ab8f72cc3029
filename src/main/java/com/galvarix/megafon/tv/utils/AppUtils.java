/*
 * Static helpers for version strings, build and device flags taken from AppInstance, screen
 * orientation, memory limits, the soft keyboard, a persistent device id (VDIS), connectivity
 * checks, support call and email intents, opening URLs with a store fallback, a count of resumed
 * activities, and folder deletion. The shared state lives in the DEVICE_ID_UUID preference, the
 * VDIS value in the app Settings, and the static resumed-activity counter.
 */
package com.galvarix.megafon.tv.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Browser;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.analytics.FusedAnalyticsHelper;
import com.galvarix.megafon.tv.lib.R;
import com.galvarix.megafon.tv.model.data_manager.UserProfileManager;

import java.io.File;
import java.util.UUID;

import org.joda.time.DateTime;

/**
 * Класс с различными утилитами
 */
public final class AppUtils {

    /**
     * Cuts the version name at the first dash. For example, "2.3.1-beta-5" becomes "2.3.1", and a
     * name with no dash is returned whole.
     */
    public static String getAppVersion() {
        final String versionString = getBuildVersion();
        int separatorIndex = versionString.indexOf('-');
        if (separatorIndex != -1) {
            return versionString.substring(0, separatorIndex);
        }
        return versionString;
    }

    public static String getBuildVersion() {
        final Context ctx = AppInstance.getAppContext();
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isDebugBuild() {
        return AppInstance.getApp().isDebugBuild();
    }

    public static boolean isTestRun() {
        return AppInstance.getApp().isTestRun();
    }

    public static boolean isReleaseBuild() {
        return AppInstance.getApp().isReleaseBuild();
    }

    public static boolean isStethoEnabled() {
        return !isReleaseBuild() && !AppInstance.getApp().isSTB();
    }

    public static boolean isTablet() {
        return AppInstance.getApp().isTablet();
    }

    public static boolean isTelevision() {
        return AppInstance.getApp().isTelevision();
    }

    public static void setDefaultOrientation(Activity activity) {
        // Only activities that have not asked for a specific orientation are changed. Tablets and
        // TVs get sensor landscape, and everything else gets sensor portrait.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED ||
            activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LOCKED) {
            if (isTablet() || isTelevision()) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
        }
    }

    public static int getAppAvailableMemoryBytes(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The large-heap manifest flag chooses the larger memory class. Memory classes are in
        // megabytes, so 256 becomes 256 × 1024 × 1024 = 268435456 bytes.
        boolean isLarge = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
        int memoryClass = isLarge ? am.getLargeMemoryClass() : am.getMemoryClass();
        return memoryClass * 1024 * 1024;
    }

    public static void setTextViewMaxLength(TextView textView, int maxLength) {
        // Valid lengths are 0 to 1000 inclusive. The range is checked before the null view, and
        // the new filter replaces any filters already on the view.
        if (maxLength < 0 || maxLength > 1000) {
            throw new IllegalArgumentException("Invalid max length value: " + maxLength);
        }
        if (textView == null) {
            throw new IllegalArgumentException("TextView must not be null");
        }
        textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public static void hideSoftKeyboard(final Context context, final View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    public static void showSoftKeyboard(final Context context, final View view) {
        if (context == null || view == null) {
            return;
        }
        // Posting to the view's queue makes the request run on the UI thread after the work
        // already queued there.
        view.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * Method to get user's device UUID.
     * @return String with user's device UUID
     */
    public static String getDeviceUUID() {
        String deviceId = null;
        try{
            // Any failure while reading ANDROID_ID is swallowed, and the code falls back to the
            // stored UUID.
            deviceId = Settings.Secure.getString(AppInstance.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }catch (Exception e){
            // ignore android_id exception
        }
        // An id that is empty or only whitespace counts as absent.
        if (deviceId != null && !TextUtils.isEmpty(deviceId.trim())) {
            return deviceId;
        }

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppInstance.getAppContext());
        String prefsDeviceId = sp.getString("DEVICE_ID_UUID", "");
        // A random UUID is created once and stored under DEVICE_ID_UUID, so later calls return the
        // same value. apply writes it asynchronously.
        if (TextUtils.isEmpty(prefsDeviceId)) {
            prefsDeviceId = UUID.randomUUID().toString();
            sp.edit().putString("DEVICE_ID_UUID", prefsDeviceId).apply();
        }

        return prefsDeviceId;
    }

    public static String getDeviceUUIDOrVDIS() {
        return AppUtils.getDeviceUUID();
    }

    /**
     * Does nothing until some VDIS has been saved, which getPlayerVDIS does on first use. After
     * that, if the device id has changed, the saved value is overwritten and committed, with a
     * toast shown in non-release builds.
     */
    public static void checkPlayerVDIS() {
        String savedVDIS = com.galvarix.megafon.tv.Settings.get().getVDIS();
        if(TextUtils.isEmpty(savedVDIS)){
            return;
        }
        final String currentVDIS = getDeviceUUIDOrVDIS();
        if( !savedVDIS.equals(currentVDIS) ){
            if(!isReleaseBuild()) {
                ToastTools.show("VDIS changed!");
            }
            com.galvarix.megafon.tv.Settings.get().saveVDIS(currentVDIS);
            com.galvarix.megafon.tv.Settings.get().commit(true);
        }
    }

    public static String getPlayerVDIS(){
        String vdis = com.galvarix.megafon.tv.Settings.get().getVDIS();
        // The first call saves the device id as the VDIS without calling commit, unlike
        // checkPlayerVDIS.
        if(TextUtils.isEmpty(vdis)){
            vdis = getDeviceUUIDOrVDIS();
            com.galvarix.megafon.tv.Settings.get().saveVDIS(vdis);
        }
        StringBuilder sb = new StringBuilder() ;
        sb.append("VDIS: ").append(vdis);
        return vdis;
    }

    public static boolean isOnline() {
        // Returns false on any exception or missing network info. A connection that is still being
        // set up counts as online.
        boolean isConnected = false;
        try {
            NetworkInfo netInfo = ConnectivityHelper.getNetworkInfo(AppInstance.getAppContext());
            if (netInfo != null) {
                isConnected = netInfo.isConnectedOrConnecting();
            }
        } catch (Exception e) {
        }
        return isConnected;
    }

    public static boolean isConnectedMobile(){
        try{
            return ConnectivityHelper.isConnectedMobile(AppInstance.getAppContext());
        }catch (Exception e){
            return false;
        }
    }

    public static boolean isDeviceAbleToCall() {
        return AppInstance.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    public static void callToSupport(Context activity) {
        FusedAnalyticsHelper.sendTapSupportCallEvent();

        final String supportPhoneUri;
        // Households flagged as fmc are given a different support number.
        if (UserProfileManager.get().getHousehold().getFmc()) {
            supportPhoneUri = ResHelper.getString(R.string.support_fmc_phone_uri);
        } else {
            supportPhoneUri = ResHelper.getString(R.string.support_phone_uri);
        }

        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse(supportPhoneUri));
        // Nothing here catches a failure from startActivity, so it reaches the caller.
        activity.startActivity(callIntent);
    }


    public static void callPhone(Context activity, String simbolCode, boolean needPress, boolean isCall) {
        Intent callIntent = new Intent();
        // isCall chooses ACTION_CALL, which places the call, over ACTION_DIAL, which only fills in
        // the dialer.
        if(isCall) {
            callIntent.setAction(Intent.ACTION_CALL);
        } else {
            callIntent.setAction(Intent.ACTION_DIAL);
        }
        String ussdCode = "tel:"+simbolCode;
        if(needPress){
            // The '#' is percent-encoded because a raw '#' would start a URI fragment and be
            // dropped. For example, "*100" with needPress becomes "tel:*100%23".
            ussdCode+=Uri.encode("#");
        }
        callIntent.setData(Uri.parse(ussdCode));
        activity.startActivity(callIntent);
    }


    public static void sendEmailToSupport(Context activity) {

        FusedAnalyticsHelper.sendTapSupportWriteEvent();

        final String supportEmail;
        if (UserProfileManager.get().getHousehold().getFmc()) {
            supportEmail = ResHelper.getString(R.string.support_fmc_email);
        } else {
            supportEmail = ResHelper.getString(R.string.support_email);
        }

        final String subject = "Сообщить об ошибке или предложить идею";
        String appVersion = AppUtils.getBuildVersion();
        final String vdis = AppUtils.getPlayerVDIS();
        final String drmSdk = AppInstance.getConfig().getDrm().getDisplayName();
        final String dev = String.format("%s %s", Build.MANUFACTURER, Build.MODEL);
        final String deviceId = UserProfileManager.get().getProfileData().getDevice().getId();
        final String householdId = UserProfileManager.get().getHousehold().getId();
        final String androidVersion = Build.VERSION.RELEASE;
        // Joda's DateTime toString gives an ISO 8601 timestamp with the local zone offset.
        final String time = (new DateTime()).toString();
        final StringBuilder message = new StringBuilder();
        message.append("Расскажите, что случилось?\n\n");
        message.append("Версия приложения: ").append(appVersion).append('\n');
        message.append("Номер VDIS: ").append(vdis).append('\n');
        message.append("Тип DRM: ").append(drmSdk).append('\n');
        message.append("Тип устройства: ").append(dev).append('\n');
        message.append("Модель устройства: ").append(Build.MODEL).append('\n');
        message.append("ID устройства: ").append(deviceId).append('\n');
        message.append("ID пользователя: ").append(householdId).append('\n');
        message.append("Версия Android: ").append(androidVersion).append('\n');
        message.append("Локальное время: ").append(time);

        Intent Email = new Intent(Intent.ACTION_SEND);
        Email.putExtra(Intent.EXTRA_EMAIL, new String[]{supportEmail});
        Email.putExtra(Intent.EXTRA_SUBJECT, subject);
        Email.putExtra(Intent.EXTRA_TEXT, message.toString());
        // The message/rfc822 type narrows the chooser to email apps. Any failure to start it shows
        // a toast instead of throwing.
        Email.setType("message/rfc822");
        try {
            activity.startActivity(Intent.createChooser(Email, null));
        } catch (Exception e) {
            ToastTools.show("Не удалось отправить email");
        }
    }

    public static void openUrl(Context activity, String url) {
        openUrl(activity, url, false);
    }

    public static void openUrl(Context activity, String url, boolean rethrow) {
        // A null context or an empty url opens nothing.
        if (activity != null && !TextUtils.isEmpty(url)) {
            try {
                // Browser.EXTRA_APPLICATION_ID lets the browser reuse the window opened for this app
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.putExtra(Browser.EXTRA_APPLICATION_ID, activity.getPackageName());
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // Only ActivityNotFoundException is rethrown, and only when rethrow is true. Every
                // other failure ends in a toast.
                if (e instanceof ActivityNotFoundException && rethrow) {
                    throw e;
                } else {
                    ToastTools.show("Could not open URL");
                }
            }
        } else {
            new StringBuilder().append("Couldn't open url: ").append(url);
        }
    }

    public static void openStorePage(Context activity) {
        try {
            // The market link is tried with rethrow on, so a device with no store app falls back
            // to the web page, which is opened with rethrow off.
            openUrl(activity, "market://details?id=" + activity.getPackageName(), true);
        } catch (ActivityNotFoundException e) {
            openUrl(activity, "http://play.google.com/store/apps/details?id=" + activity.getPackageName());
        }
    }

    /**
     * Activities must call onActivityResumed and onActivityPaused in matching pairs for
     * hasActivityOnForeground to be correct.
     */
    public static int sResumedActivityCnt;

    public static void onActivityResumed() {
        sResumedActivityCnt++;
    }

    public static void onActivityPaused() {
        sResumedActivityCnt--;
    }

    public static boolean hasActivityOnForeground() {
        return sResumedActivityCnt > 0;
    }
    public static void clearFolder(String pathFolder) {
        if(pathFolder == null) return;
        clearFolder(new File(pathFolder), null);
    }

    public static void clearFolder(String pathFolder, String ignoreFolderName) {
        if(pathFolder == null) return;
        clearFolder(new File(pathFolder), ignoreFolderName);
    }

    /**
     * Subdirectories are emptied recursively before each delete, because File.delete cannot remove
     * a non-empty directory. The ignored name applies only at the top level, since recursive calls
     * pass null, and a skipped folder is kept along with all its contents. An exception, for
     * example from listFiles returning null, is caught and printed.
     */
    public static void clearFolder(File folder, String ignoreFolderName) {
        if(folder != null &&folder.exists() && folder.isDirectory()) {
            try{
                for (File file : folder.listFiles()) {
                    if (file.isDirectory()) {
                        if(ignoreFolderName != null && file.getName().equals(ignoreFolderName))
                            continue;
                        clearFolder(file, null);
                    }
                    file.delete();

                }
                // The folder itself is removed only if nothing is left in it, so a kept ignored
                // subfolder keeps its parent too.
                if(folder.listFiles().length == 0)
                    folder.delete();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void deleteFiles(File folder) {
        if(folder != null && folder.exists() && folder.isDirectory()) {
            try{
                // Only plain files directly inside the folder are deleted. Subfolders and the
                // folder itself stay.
                for (File file : folder.listFiles()) {
                    if (file.isFile()) {
                        file.delete();
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
