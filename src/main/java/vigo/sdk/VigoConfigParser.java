/*
 * Turns a server JSON config into SDK settings. parseQuestionsJson reads rating limits, the locale
 * and the question lists of the good and bad scenarios into a VigoUserPerceptionConfig, falling
 * back to defaults when parsing fails. parseConfigJson runs that parse, records the server and
 * device clocks in static VigoConfig fields, then builds per-scenario perception and location
 * configs into a VigoConfig for one service. Day counts become milliseconds by multiplying by
 * 24*60*60*1000.
 */
package vigo.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vigo.sdk.configs.LocationConfig;
import vigo.sdk.configs.PerceptionConfig;
import vigo.sdk.scenarios.LocationScenario;
import vigo.sdk.scenarios.PerceptionScenario;

public class VigoConfigParser {

    /**
     * Keys missing from data keep the defaults set below (ttl and freq 1, threshold 3, no quota),
     * while "questions" and "scenarios" are required, so their absence lands in the catch.
     */
    public static VigoUserPerceptionConfig parseQuestionsJson(Context currentContext, JSONObject data) throws JSONException{

        Map<String, List<Question>> scenarios = new HashMap<>();
        boolean inQuota = false;
        long ttl = 1, freq = 1;
        int threshold = 3;
        int minSessionTimeSec = 0;
        LocaleType locale  = null;
        Log.d("vigo.config","current stars config: " + data);
        try {
            if (data.has("ttl")){
                ttl = data.getInt("ttl");
            }
            if (data.has("freq")){
                freq = data.getInt("freq");
            }
            if (data.has("quota")){
                inQuota = data.getBoolean("quota");
            }
            if (data.has("threshold")){
                threshold = data.getInt("threshold");
            }
            if (data.has("min_session_time")){
                // The value is scaled by 1000, so 30 in the JSON becomes 30000.
                minSessionTimeSec = data.getInt("min_session_time") * 1000;
            }
            if (data.has("lang")){
                locale = LocaleType.fromString(data.getString("lang"));
            } else {
                locale = config.lang;
            }
            // An app whose version name equals any entry in "versions" is taken out of quota
            // whatever "quota" said, for example a "versions" list containing "2.1" with
            // versionName "2.1" gives inQuota false.
            if (data.has("versions")) {
                final JSONArray cfgApps = data.getJSONArray("versions");
                PackageInfo pinfo = currentContext.getPackageManager().getPackageInfo(currentContext.getPackageName(), 0);
                String app_version = pinfo.versionName;
                Log.d("Vigo", "current version: " + app_version);
                // The loop stops at the first match because inQuota can only be cleared here.
                for (int i = 0; i < cfgApps.length(); ++i) {
                    if (app_version.equals(cfgApps.getString(i))) {
                        inQuota = false;
                        break;
                    }
                }

            }
            final JSONArray questions_array = data.getJSONArray("questions");
            // Questions are indexed by id so scenarios can refer to them; a later question with
            // the same id replaces the earlier one.
            Map<String, Question> questions = new HashMap<>();
            for (int i = 0; i < questions_array.length(); ++i) {
                final JSONObject qobj = questions_array.getJSONObject(i);
                Question q =  new Question(qobj);
                questions.put(q.id, q);
            }
            List<Question> eventStarConf = new ArrayList<>(2);
            List<Question> positiveConf = new ArrayList<>(2);
            JSONObject scenarios_obj = data.getJSONObject("scenarios");
            // Both scenario arrays must exist, since getJSONArray throws when a key is absent and
            // sends control to the catch.
            final JSONArray conf_pos = scenarios_obj.getJSONArray(config.GOOD_SCENARIO);
            final JSONArray conf_neg = scenarios_obj.getJSONArray(config.BAD_SCENARIO);

            for (int i = 0; i < conf_pos.length(); ++i) {
                positiveConf.add(questions.get(conf_pos.getString(i)));
            }
            for (int i = 0; i < conf_neg.length(); ++i) {
                eventStarConf.add(questions.get(conf_neg.getString(i)));
            }
            scenarios.put(config.GOOD_SCENARIO, positiveConf);
            scenarios.put(config.BAD_SCENARIO, eventStarConf);


        } catch (JSONException | PackageManager.NameNotFoundException | NullPointerException e) {
            // fall back to defaults; the locale parsed so far is kept
            scenarios = Collections.emptyMap();
            // On failure ttl is 0, not the default of 1 used when the key is merely absent.
            ttl = 0;
            freq = 1;
            inQuota = false;
            threshold = 3;
            minSessionTimeSec = 0;
            Log.d("Vigo", "vigo update config %s", e.getMessage());
        }
        Log.d("Vigo", "current version is in quota: " + inQuota);

        // freq and ttl are long, so the multiplication runs in long arithmetic: freq 2 gives
        // 172800000 ms.
        VigoUserPerceptionConfig vigoConfig = new VigoUserPerceptionConfig(freq*24*60*60*1000, ttl*24*60*60*1000, inQuota, threshold,
                scenarios, minSessionTimeSec, locale);

        return vigoConfig;
    }

    /**
     * The rate config of one service: the questions go to VigoUserPerceptionConfig (what the
     * feedback screen asks), the rest to a VigoConfig for svcid. ttl and freq are in days,
     * min_session_time in seconds; "timestamp" is the server clock. Each scenario listed under
     * "scenarios" gets a perception config, each object under "location" a location config.
     */
    public static VigoConfig parseConfigJson(Context currentContext, String svcid, JSONObject data) throws JSONException {
        parseQuestionsJson(currentContext, data);
        if (data.has("timestamp")) {
            // Stored in a static field, so the most recently parsed config sets the server time
            // for all services.
            VigoConfig.currentServerTime = data.getLong("timestamp");
        }
        long day = 24 * 60 * 60 * 1000L;
        JSONObject scenarios = data.optJSONObject("scenarios");
        EnumMap<PerceptionScenario, PerceptionConfig> perceptionConfigs = new EnumMap<>(PerceptionScenario.class);
        for (PerceptionScenario scenario : PerceptionScenario.values()) {
            // Every scenario that appears as a key gets the same frequency and session time, taken
            // from the top-level "freq" and "min_session_time", for example freq 3 gives 259200000
            // ms.
            if (scenarios != null && scenarios.has(scenario.asString())) {
                perceptionConfigs.put(scenario, new PerceptionConfig(data.optLong("freq", 1) * day, data.optLong("min_session_time", 0) * 1000));
            }
        }
        JSONObject locations = data.optJSONObject("location");
        EnumMap<LocationScenario, LocationConfig> locationConfigs = new EnumMap<>(LocationScenario.class);
        for (LocationScenario scenario : LocationScenario.values()) {
            if (locations != null && locations.has(scenario.asString())) {
                // Each location entry is serialized back to a string and handed to
                // LocationConfig.stringToObject.
                locationConfigs.put(scenario, LocationConfig.stringToObject(locations.getJSONObject(scenario.asString()).toString()));
            }
        }
        // elapsedRealtime counts from boot and is unaffected by wall-clock changes, so it records
        // when this service's config arrived on the device.
        VigoConfig.updateConfigDeviceTime.put(svcid, SystemClock.elapsedRealtime());
        // ttl defaults to one day and enabled to true when the keys are missing.
        return new VigoConfig(svcid, data.optLong("ttl", 1) * day, data.optBoolean("enabled", true),
                data.has("lang") ? LocaleType.fromString(data.getString("lang")) : config.lang, perceptionConfigs, locationConfigs);
    }
}
