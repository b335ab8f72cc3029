/*
 * Process-wide static fields through which SDK classes share collaborators and settings: the Vigo
 * instance that receives measurements, the preferences storage, the current language, scenario
 * keys and background tasks. vigo, storage and context start null and must be assigned before the
 * classes that read them are used.
 */
package vigo.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.util.SparseArray;

import vigo.sdk.content.ServiceToContentTypeBinding;
import vigo.sdk.controllers.ActiveSessionController;

public final class config {
    /**
     * VigoTransportTest hands every ping measurement to this instance.
     */
    public static Vigo vigo;
    public static VigoSenderManager senderManager;
    public static String cid = "Insert Service User ID";
    public static int uid = 0;

    /* hard coded key which defines the Good experience scenario */
    public static String GOOD_SCENARIO = "1";

    /* hard coded key which defines the Bad experience scenario */
    public static String BAD_SCENARIO = "1_bad";

    // Set DEBUG mode on/off
    public static boolean DEBUG = false;

    public static Context context;
    public static ServiceToContentTypeBinding svcidContentTypes;
    /**
     * Compared by identity with the stored perception config's lang to decide whether a refresh is
     * needed; null turns that check off.
     */
    public static LocaleType lang;
    public static final SparseArray<VigoSession> bootstraps = new SparseArray<>();

    /**
     * Source of the SharedPreferences that VigoUserPerceptionConfig reads, writes and may wipe in
     * checkBuildVersion.
     */
    public static Storage storage;
    public static boolean addStars;

    public static String VIDEO_M = "video_m";
    public static String GAMING_T = "gaming_t";
    public static String AUDIO_Z = "audio_z";

    public static boolean addBalancer;

    public static AsyncTask<Void, Void, Void> updateInfo;
    public static AsyncTask<Void, Void, Void> cdnUpdater;
    public static AsyncTask<Void, Void, Void> transportTestUpdater;
    public static AsyncTask<Void, Void, Void> transportTestSender;

    public static Runnable onFeedbackEnded = null;
    public static VigoLifecycleObserver observer = new VigoLifecycleObserver();

    public static VigoDelegateCustom1 delegateCustom1;

    public static ActiveSessionController activeSessionController = new ActiveSessionController();
}
