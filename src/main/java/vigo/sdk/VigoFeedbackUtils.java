/*
 * Connects VigoConfig to the network: it answers whether a perception prompt may be shown, fetches
 * fresh config when VigoConfig reports it is due, and sends user feedback. Both requests go to
 * ServiceConfig's exit node with cid, svcid and an md5 of ANDROID_ID and run in an AsyncTask. A
 * feedback response carrying a server timestamp updates VigoConfig.currentServerTime, the device
 * receive time and the scenario's last-perception time, which later perception checks are measured
 * against.
 */
package vigo.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vigo.sdk.configs.ServiceConfig;
import vigo.sdk.scenarios.PerceptionScenario;

public class VigoFeedbackUtils {
    /**
     * Holds the most recently started feedback task; every send replaces it.
     */
    public static AsyncTask<Void, Void, Void> userPerceptionSender;

    /**
     * Returns "good" when any perception scenario is allowed and null otherwise; it changes no
     * stored state.
     */
    public static String canAskAnyPerception(final String svcid, final ViewQualityReport vqReport) {
        VigoConfig vigoConfig = VigoConfig.getConfig(svcid);
        String perceptionType = null;
        if(vigoConfig != null) {
            Log.d("VigoFeedbackUtils", "canAskAnyPerception() Config found : %s", vigoConfig.toString());
            Context context = config.context;
            for (PerceptionScenario scenario : PerceptionScenario.values()) {
                if (vigoConfig.isPerceptionAllowed(context, vqReport, scenario)) {
                    Log.d("VigoFeedbackUtils","canAskAnyPerception() userRate allowed");
                    perceptionType = "good";
                    break;
                }
            }
        } else {
            Log.d("VigoFeedbackUtils", "canAskAnyPerception() Config not found");
        }
        return perceptionType;
    }

    /**
     * Like canAskAnyPerception for one scenario; when needUpdateTimestamp is set, an allowed
     * result also drops that scenario's stored last-perception time.
     */
    public static String canAskPerception(final String svcid, final boolean needUpdateTimestamp, final ViewQualityReport vqReport, PerceptionScenario perceptionScenario) {
        VigoConfig vigoConfig = VigoConfig.getConfig(svcid);
        String perceptionType = null;
        if(vigoConfig != null) {
            Log.d("VigoFeedbackUtils", "canAskPerception() Config found : %s", vigoConfig.toString());
            Context context = config.context;
            if (vigoConfig.isPerceptionAllowed(context, vqReport, perceptionScenario)) {
                Log.d("VigoFeedbackUtils","canAskPerception() userRate allowed");
                if (needUpdateTimestamp) {
                    vigoConfig.removeLastPerceptionPollTimeInMillis(perceptionScenario);
                }
                perceptionType = "good";
            }
        } else {
            Log.d("VigoFeedbackUtils", "canAskPerception() Config not found");
        }
        return perceptionType;
    }

    /**
     * Fetches when VigoConfig reports an update is due or the caller forces one via needUpdate.
     */
    public static void asyncRunUpdateConfigIfNecessary(final String svcid, boolean needUpdate) {
        boolean needUpdateFlag = VigoConfig.isUpdateNecessary(svcid);
        Log.d("VigoFeedbackUtils", "is config update necessary: " + needUpdateFlag);
        if (needUpdateFlag || needUpdate) {
            Log.d("VigoFeedbackUtils", "Update!");
            // The task is kept in config.updateInfo; the response JSON is handed to
            // VigoConfigParser.parseConfigJson, and a null response or body ends in a caught
            // NullPointerException.
            config.updateInfo = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    VigoResponse response = config.senderManager.sender.executeGet(
                            ServiceConfig.getExitNode()
                                    + "/uxzoom/2/service/rate?" + "v=" + VigoConfig.V
                                    + "&svcid=" + svcid
                                    + "&cid=" + config.cid
                                    + "&eid=" + (config.context != null ? Vigo.md5(Settings.Secure.getString(config.context.getContentResolver(), Settings.Secure.ANDROID_ID)) : "")
                                    + (config.lang != null ? "&lang=" + config.lang.asString() : ""),
                            new HashMap<String, String>()
                    );

                    try {
                        JSONObject jsonResponse = response.getBodyAsJson();
                        VigoConfigParser.parseConfigJson(config.context, svcid, jsonResponse);
                    } catch (JSONException | NullPointerException exp) {
                        Log.e("VigoFeedbackUtils", "config parsing exception: ", exp);
                    }
                    return null;
                }
            }.execute();
        }
    }

    /**
     * Sends with an empty session type, so no type parameter is added.
     */
    public static void sendUserFeedbackAsync(final String svcid, final String wid, final FeedbackResponse feedbackResponse) {
        sendUserFeedbackAsync(svcid, wid, feedbackResponse, "");
    }

    public static void sendUserFeedbackAsync(final String svcid, final String wid, final FeedbackResponse feedbackResponse, final String sessionType) {
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        sendUserFeedback(svcid, wid, feedbackResponse, sessionType);
                    }
                }
        ).run();
    }

    public static void sendUserFeedback(final String svcid, final String wid, final FeedbackResponse feedbackResponse, final String sessionType) {
        try {
            Log.d("VigoFeedbackUtils", "sendUserFeedback: send");
            userPerceptionSender = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    String url = ServiceConfig.getExitNode()
                            + "/uxzoom/2/rate?" + "cid=" + config.cid
                            + "&svcid=" + svcid
                            + "&wid=" + wid
                            + "&eid=" + (config.context != null ? Vigo.md5(Settings.Secure.getString(config.context.getContentResolver(), Settings.Secure.ANDROID_ID)) : "")
                            + "&version=" + VigoConfig.V
                            + "&sdk_variant=" + ServiceConfig.getSdkVariant()
                            + "&sdk_version=" + ServiceConfig.getDaysSince2020()
                            + feedbackResponse.toParamString()
                            + (!sessionType.isEmpty() ? "&type=" + sessionType : "");
                    if (config.vigo != null) {
                        Log.d("VigoFeedbackUtils", "Add custom fields");
                        Map<String, String> customFields = config.vigo.feedbackCustomFields;
                        if (customFields != null) {
                            // Each field becomes key%3Dvalue with backslashes and commas
                            // backslash-escaped, joined by %2C. Example: fields a=x and b=y,z give
                            // a%3Dx%2Cb%3Dy\,z.
                            String customParams = "";
                            for (Map.Entry<String, String> field : customFields.entrySet()) {
                                if (!customParams.isEmpty()) {
                                    customParams += "%2C";
                                }
                                customParams = customParams + (field.getKey() + "%3D" + field.getValue()).replace("\\", "\\\\").replace(",", "\\,");
                            }
                            url += "&custom=" + customParams;
                            Log.d("VigoFeedbackUtils", "Custom fields: " + customParams);
                        }
                    }
                    VigoResponse response = config.senderManager.sender.executeGet(url, new HashMap<String, String>());
                    try {
                        JSONObject jsonResponse = response.getBodyAsJson();
                        VigoConfig currentConfig = VigoConfig.latestConfigs.get(svcid);
                        // Timestamps are taken only for non-location feedback and only while a
                        // config for svcid is cached.
                        if (jsonResponse != null && jsonResponse.has("timestamp") && currentConfig != null && !(feedbackResponse instanceof LocationResponse)) {
                            VigoConfig.currentServerTime = jsonResponse.getLong("timestamp");
                            VigoConfig.feedbackDeviceTime.put(svcid, SystemClock.elapsedRealtime());
                            // With a non-empty scenario, the perception just sent becomes the new
                            // baseline, so isPerceptionAllowed starts its delta from this moment.
                            if (!feedbackResponse.scenario.isEmpty()) {
                                currentConfig.setLastPerceptionPollTimeInMillis(PerceptionScenario.fromString(feedbackResponse.scenario), VigoConfig.currentServerTime);
                            }
                        }
                    } catch (JSONException | NullPointerException exp) {
                        Log.e("VigoFeedbackUtils", exp.toString());
                    }

                    return null;
                }
            }.execute();
        } catch (Exception ex) {
            Log.w("VigoFeedbackUtils", "sendUserFeedback: Error sending vigo event", ex);
        }
    }
}
