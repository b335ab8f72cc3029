/*
 * Holds two background tasks, each paired in a Pair with a Long (60000 for Wi-Fi, 1000 for cells),
 * plus static slots of type ScheduledFuture. The Wi-Fi task starts a scan only when the
 * permissions needed on the running Android version are granted, and the cell task passes the
 * currently registered cells to the SDK's cell update handler. Both read shared state from config
 * and swallow any exception, so a failing run returns quietly.
 */
package vigo.sdk;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

public class VigoDataUpdaters {

    public static final Pair<? extends Runnable, java.lang.Long> WIFI_UPDATER = new Pair<>(new Runnable() {
        @Override
        public void run() {
            try {
                Context ctx = config.vigo.ctx;
                boolean coarseLocation = ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                boolean fineLocation = ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                boolean wifiAccess = ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED;
                // By default any one of the three permissions is enough.
                boolean hasPermsToUseWifi = coarseLocation || fineLocation || wifiAccess;

                int targetSdk = config.context.getApplicationInfo().targetSdkVersion;

                // on Pie, and on Q with an older target, a location permission is required as well
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P || (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q && targetSdk < Build.VERSION_CODES.Q)) {
                    // Here a location permission and Wi-Fi state are both required, for example
                    // coarse location alone gives false.
                    hasPermsToUseWifi = (coarseLocation || fineLocation) && wifiAccess;
                }
                // When the device and the app's target are both Q or newer, fine location, Wi-Fi
                // state and background location are all required, overriding the earlier result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && targetSdk >= Build.VERSION_CODES.Q) {
                    hasPermsToUseWifi = fineLocation && wifiAccess
                            && ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
                }

                if (hasPermsToUseWifi) {
                    WifiManager wifiMgr = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
                    if (null != wifiMgr) {
                        // Only the scan is requested here; its results are not read in this task.
                        wifiMgr.startScan();
                    }
                }
            }catch (Exception ignored){

            }
        }
    }, 60000L);

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static final Pair<? extends Runnable, java.lang.Long> CELL_INFO_UPDATER = new Pair<>(new Runnable() {
        @Override
        public void run() {
            try {
                TelephonyManager tm = config.vigo.tm;
                List<android.telephony.CellInfo> allCells =  null;
                // With no TelephonyManager or a null cell list, the handler is not called on this
                // run.
                if (null != tm) {
                    allCells = tm.getAllCellInfo();
                }
                if (null != allCells) {
                    List<CellInfo> registeredCells = new ArrayList<>();
                    for (CellInfo ci : allCells) {
                        // Only cells the device is registered on are passed on, so the handler may
                        // receive an empty list.
                        if (null != ci && ci.isRegistered()) {
                            registeredCells.add(ci);
                        }
                    }
                    config.vigo.cellUpdateHandler.onRegisteredCellInfoUpdate(registeredCells);
                }
            }catch (Exception ignored){

            }
        }
    }, 1000L);

    /**
     * Both futures start as null.
     */
    public static ScheduledFuture<?> WIFI_FUTURE = null;
    public static ScheduledFuture<?> CELLS_FUTURE = null;
}
