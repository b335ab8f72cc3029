/*
 * Sets up NexPlayer for playback and for offline download, loads the native engine once per
 * process, starts software Widevine DRM, and turns engine error codes into text. Both after-init
 * setups first apply setCommonPlayerProperties, then add their own offline-mode and log-sharing
 * settings. checkLibsVersion compares the digit-packed version from getPlayerVersion with
 * gcLibsVersion. All members are static, and isLibsLoaded is the only mutable shared state.
 */
package com.galvarix.megafon.tv.nexplayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.Config;
import com.galvarix.megafon.tv.MegaTVApp;
import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.Settings;
import com.galvarix.megafon.tv.service.OfflineStorage;
import com.galvarix.megafon.tv.settings.OneShotEventMobile;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.galvarix.megafon.tv.utils.AssertUtils;
import com.galvarix.megafon.tv.utils.LogShareHelper;
import com.galvarix.megafon.tv.utils.ResHelper;
import com.lanlaza.app.apis.PlayerEnginePreLoader;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.lanlaza.nexplayerengine.NexWVDRM;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

public class NexPlayerHelper {
    /**
     * Read from resources when the class loads. It is compared with getPlayerVersion in
     * checkLibsVersion and saved as "libsVersion" by setupLibs.
     */
    public static final int gcLibsVersion = ResHelper.getResources().getInteger(R.integer.nex_player_libs_version);
    /**
     * Written only by setupLibs, and true only after Load returned 0. A failed load leaves it
     * false, so the next setupLibs call tries again.
     */
    public static boolean isLibsLoaded = false;

    public enum OfflineMode {
        Online,
        OfflineDownload,
        OfflinePlay
    }

    /**
     * Each player made here gets unique-ID version 3 before any other setup.
     */
    public static NexPlayer createNexPlayer() {
        NexPlayer nexPlayer = new NexPlayer();
        nexPlayer.setUniqueIDVer(com.lanlaza.nexplayerengine.NexPlayer.NexUniqueIDVer.VERSION_3);
        return nexPlayer;
    }


    /**
     * Joins the four version parts as decimal digits with no separators, then parses the result:
     * parts 2, 1, 3, 4 give "2134" and so 2134. A null argument creates a throwaway player only to
     * read its version. If parsing throws, for example when the joined digits exceed int range,
     * the trace is printed and 0 is returned.
     */
    public static int getPlayerVersion(final NexPlayer nexPlayer) {
        NexPlayer theNexPlayer = nexPlayer;

        if(theNexPlayer == null) {
            theNexPlayer = createNexPlayer();
        }

        final String versionString =
                String.format("%d%d%d%d",
                        theNexPlayer.getVersion(0),
                        theNexPlayer.getVersion(1),
                        theNexPlayer.getVersion(2),
                        theNexPlayer.getVersion(3));

        int retVersion = 0;

        try {
            retVersion = Integer.valueOf(versionString);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVersion;
    }

    /**
     * Returns at once in release builds. In other builds, a mismatch shows a dialog with the
     * actual number, and pressing OK fires a debug assertion.
     */
    public static void checkLibsVersion(final Context context, final NexPlayer nexPlayer) {
        if(AppUtils.isReleaseBuild()) {
            return;
        }
        final int actualVersion = NexPlayerHelper.getPlayerVersion(nexPlayer);
        if (gcLibsVersion != actualVersion) {
            DialogInterface.OnClickListener listener = (dialog, which) -> AssertUtils.debugAssert(false);
            new AlertDialog.Builder(context)
                    .setTitle("Player updated")
                    .setMessage("Set gcLibsVersion variable to " + actualVersion)
                    .setPositiveButton(R.string.btn_caption_ok, listener)
                    .show();
        }
    }

    public static void setupLibs(final Context context) {
        final SharedPreferences playerSettings = Settings.get().getPlayerSettings();
        playerSettings.getInt("libsVersion", -1);

        // The asset cleanup and Load run only while no earlier load has succeeded. libPath is the
        // app data directory with a trailing slash.
        if (!isLibsLoaded) {
            final String libPath = context.getApplicationInfo().dataDir + "/";
            PlayerEnginePreLoader.deleteAPKAsset(context);
            final int ret = PlayerEnginePreLoader.Load(libPath, context.getApplicationContext(), 3);
            isLibsLoaded = (ret == 0);

            // The expected version is stored after every attempt, whatever Load returned.
            final int param = gcLibsVersion;
            final SharedPreferences.Editor editor = playerSettings.edit();
            editor.putInt("libsVersion", param);
            editor.apply();
        }
    }


    /**
     * Adds progressive-download support and enables offline mode with both flags true. Unlike
     * playback setup, it takes the dump log path from the application context.
     */
    public static void setDownloaderPropertiesAfterInit(final NexPlayer nexPlayer, int logLevel) {
        setCommonPlayerProperties(nexPlayer, logLevel);

        //OFFLINEMODE_DOWNLOAD
        nexPlayer.setProperty(com.lanlaza.nexplayerengine.NexPlayer.NexProperty.SUPPORT_PD, 1);

        nexPlayer.setOfflineMode(true, true);

        // The raw integer properties are set only in log-sharing mode. The dump-directory pair is
        // added only once the player-dump one-shot event has occurred.
        if (Config.LOG_SHARING_MODE) {
            nexPlayer.setProperties(35, 11);
            if (OneShotEventMobile.PlayerDumpEnabled.isOccurred()) {
                final String dumpDir = LogShareHelper.prepareDumpDir(LogShareHelper.getVMLogPath(AppInstance.getAppContext()));
                nexPlayer.setProperties(36, 18);
                nexPlayer.setProperties(37, dumpDir);
            }
        }
    }

    /**
     * Called first by both after-init setups, so their own settings are applied after these. In
     * log-sharing mode, the debug log levels are fixed and logLevel is ignored; otherwise logLevel
     * is used for all three.
     */
    public static void setCommonPlayerProperties(final NexPlayer nexPlayer, int logLevel) {
        nexPlayer.setProperty(NexPlayer.NexProperty.HLS_RUNMODE, 1);
        nexPlayer.setProperty(NexPlayer.NexProperty.ENABLE_TRACKDOWN, 1);
        nexPlayer.setProperty(NexPlayer.NexProperty.TRACKDOWN_VIDEO_RATIO, 70);
        nexPlayer.setProperty(NexPlayer.NexProperty.NEW_TRACK_SELECTION_MODE, 2);
        nexPlayer.setProperty(NexPlayer.NexProperty.TIMESTAMP_DIFFERENCE_VDISP_WAIT, -50);
        nexPlayer.setProperty(NexPlayer.NexProperty.TIMESTAMP_DIFFERENCE_VDISP_SKIP, 70);
        nexPlayer.setProperty(NexPlayer.NexProperty.PREFER_AV, 1);
        nexPlayer.setProperty(NexPlayer.NexProperty.SUPPORT_EYE_PLEASER, 1);
        nexPlayer.setProperty(NexPlayer.NexProperty.MAX_WIDTH,  4096);
        nexPlayer.setProperty(NexPlayer.NexProperty.MAX_HEIGHT,  3072);
        nexPlayer.setProperty(NexPlayer.NexProperty.USERAGENT_STRING, userAgent());

        if (Config.LOG_SHARING_MODE) {
            nexPlayer.setDebugLogs(5, -1, 11);
        } else {
            nexPlayer.setDebugLogs(logLevel, logLevel, logLevel);
        }
    }

    /**
     * Differs from downloader setup in passing false as the first offline flag, in leaving
     * SUPPORT_PD unset, and in using the caller's context for the dump path.
     */
    public static void setPlayerPropertiesAfterInit(final Context context, final NexPlayer nexPlayer, int logLevel) {
        setCommonPlayerProperties(nexPlayer, logLevel);
        nexPlayer.setOfflineMode(false, true);

        if (Config.LOG_SHARING_MODE) {
            nexPlayer.setProperties(35, 11);
            if (OneShotEventMobile.PlayerDumpEnabled.isOccurred()) {
                final String dumpDir = LogShareHelper.prepareDumpDir(LogShareHelper.getVMLogPath(context));
                nexPlayer.setProperties(36, 18);
                nexPlayer.setProperties(37, dumpDir);
            }
        }
    }

    /**
     * Sets both the initial and the re-buffering duration to 2000.
     */
    public static void setPlayerPropertiesAfterOpen(final NexPlayer nexPlayer) {
        nexPlayer.setProperty(NexPlayer.NexProperty.INITIAL_BUFFERING_DURATION, 2000);
        nexPlayer.setProperty(NexPlayer.NexProperty.RE_BUFFERING_DURATION, 2000);
    }

    /**
     * Keeps only the digits of the app version, pads them with zeros to at least five, and takes
     * the first five. For example, "2.3.1" becomes "231", then "23100", giving "ANDRTV_v23100".
     * "1.10.25" gives "11025" unchanged.
     */
    public static String userAgent() {
        String versionName = AppUtils.getAppVersion();
        versionName = versionName.replaceAll("[^\\d]", "");

        while (versionName.length() < 5) {
            versionName += "0";
        }

        return "ANDRTV_v" + versionName.substring(0, 5);
    }

    /**
     * Returns 3 in log-sharing mode and -1 otherwise. setCommonPlayerProperties passes it to
     * setDebugLogs only outside log-sharing mode.
     */
    public static int getPlayerLogLevel() {
        return Config.LOG_SHARING_MODE ? 3 : -1;
    }

    public static int getDownloaderLogLevel() {
        return -1;
    }

    /**
     * Hands the VM log directory, the same path used by initVMDRM and the dump settings, to
     * AppUtils.deleteFiles.
     */
    public static void clearVMStores() {
        final Context context = MegaTVApp.getAppContext();
        final File dir = new File(LogShareHelper.getVMLogPath(context));
        AppUtils.deleteFiles(dir);
    }

    //Software CAS

    public static String getEnginePath()
    {
        // Engine library path under the app data directory, passed to initDRMManagerMulti.
        return MegaTVApp.getAppContext().getApplicationInfo().dataDir + "/lib/libnexplayerengine.so";
    }

    /**
     * Maps the mode to the integer the DRM manager takes: Online or null give 0, OfflineDownload
     * gives 1, and OfflinePlay gives 2. Headers are set before initDRMManagerMulti. A non-zero
     * init code is logged and null is returned, so callers must check for null. On success, logs
     * are enabled and the key-attribute listener is installed before the player property is set.
     */
    public static NexWVDRM initSoftwareWidevineDRM(NexPlayer nexPlayer, String keySeverIp, OfflineMode offlineMode, HashMap<String, String> optionalHeaderFields) {
        int swOfflineMode = 0;
        NexWVDRM widevinePr = new NexWVDRM();
        if (offlineMode == OfflineMode.OfflineDownload) {
            swOfflineMode = 1;
        } else if (offlineMode == OfflineMode.OfflinePlay) {
            swOfflineMode = 2;
        }

        widevinePr.setNexWVDrmOptionalHeaderFields(optionalHeaderFields);
        int drmErrorCode = widevinePr.initDRMManagerMulti(nexPlayer, getEnginePath(), OfflineStorage.requireWidevineCertDirPath(), keySeverIp, swOfflineMode);

        if (drmErrorCode == 0) {
            widevinePr.enableWVDRMLogs(true);
            widevinePr.setListener(new NexWVDRM.IWVDrmListener() {
                @Override
                public String onModifyKeyAttribute(String keyAttr) {
                    Timber.d("initSoftwareWidevineDRM Key Attr: %s", keyAttr);

                    List<String> tempString = new ArrayList<String>();

                    int position;
                    String line = "";
                    String newString = keyAttr;

                    // Split off leading lines; stops at the first line that starts with a line break
                    while (true) {
                        position = newString.indexOf("\n");
                        if (position == -1 || position == 0) {
                            break;
                        }
                        line = newString.substring(0, position);
                        tempString.add(line);
                        newString = newString.substring(position + 1, newString.length());
                    }

                    if ((position != -1 && position != 0) || line.isEmpty()) {
                        tempString.add(newString);
                    } else {
                        tempString.add(newString.substring(0, newString.length()));
                    }

                    final String WIDEVINE_KEY_ATTR = "com.widevine";

                    for (int i = 0; i < tempString.size(); i++) {
                        if (tempString.get(i).indexOf(WIDEVINE_KEY_ATTR) != -1) {
                            Timber.d("initSoftwareWidevineDRM Found Key!");

                            keyAttr = tempString.get(i);
                            break;
                        }
                    }

                    return keyAttr;
                }
            });

            nexPlayer.setProperties(215, 2);

        } else {
            Timber.e("initSoftwareWidevineDRM initDRMManager %s", drmErrorCode);
            return null;
        }

        return widevinePr;
    }
    /**
     * Builds text for each category. Content errors show the code in hex, so code 255 appears as
     * "0xff". A null argument gives a fixed unknown-error message, and a category not listed
     * returns null.
     */
    public static String getErrorMsg(NexPlayer.NexErrorCode ec) {
        String errorMsg = null;

        if (ec == null) {
            errorMsg = "onError : Unknown Error Occured with Invalid errorcode object";
        } else {
            switch (ec.getCategory()) {
                case CONTENT_ERROR:
                    errorMsg = "The content cannot be played back, probably because of an error in the format of the content (0x"
                            + Integer.toHexString(ec.getIntegerCode()) + ": " + ec.name() + ").";
                    break;
                case NETWORK:
                    errorMsg = "The content cannot be played back because of a problem with the network.  This may be temporary, and trying again later may resolve the problem.\n\n("
                            + ec.getDesc() + ")";
                    break;
                case PROTOCOL:
                    errorMsg = "The content cannot be played back because of a protocol error.  This may be due to a problem with the network or a problem with the server you are trying to access.  Trying again later may resolve the problem.\n\n("
                            + ec.name() + ")";
                    break;
                case AUTH:
                    errorMsg = "You are not authorized to view this content, or it was not possible to verify your authorization, for the following reason:\n\n"
                            + ec.getDesc();
                    break;
                case NOT_SUPPORT:
                    errorMsg = "The content cannot be played back because it uses a feature which is not supported by NexPlayer.\n\n("
                            + ec.getDesc() + ")";
                    break;
                case GENERAL:
                    errorMsg = "The content cannot be played back for the following reason:\n\n"
                            + ec.getDesc();
                    break;
                case DOWNLOADER:
                    errorMsg = "Download has the problem\n\n("
                            + ec.name() + ")";
                    break;
                case SYSTEM:
                    errorMsg = "SYSTEM has the problem\n\n("
                            + ec.name() + ")";
                    break;

                case API:
                case NO_ERROR:
                case BASE:
                case INTERNAL:
                    errorMsg = "An internal error occurred while attempting to open the media: "
                            + ec.name();
                    break;
                default:
                    errorMsg = null;
                    break;
            }
        }

        return errorMsg;
    }

    /**
     * Joins the category, constant name and description with "/". A null argument throws
     * NullPointerException on the first line.
     */
    public static String printErrorCode(NexPlayer.NexErrorCode errorcode) {
        StringBuilder sb = new StringBuilder(errorcode.getCategory().toString());
        sb.append("/").append(errorcode.toString());
        sb.append("/").append(errorcode.getDesc());
        return sb.toString();
    }
}
