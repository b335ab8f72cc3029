/*
 * Holds one service's rating settings (enabled flag, language, TTL, and per-scenario perception
 * and location settings) and keeps the newest instance per svcid in a static cache. It also
 * persists the settings as JSON inside a SharedPreferences string keyed "conf_" plus the svcid.
 * That same JSON object also carries per-scenario location counters and last-perception server
 * times, which save() carries over untouched. Perception checks estimate the current server time
 * as the last server timestamp plus device time elapsed since it arrived. Location checks count
 * calls until a configured frequency is reached. checkBuildVersion can wipe every stored
 * preference, and isUpdateNecessary runs it before loading.
 */
package vigo.sdk;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import vigo.sdk.configs.LocationConfig;
import vigo.sdk.configs.PerceptionConfig;
import vigo.sdk.configs.ServiceConfig;
import vigo.sdk.scenarios.LocationScenario;
import vigo.sdk.scenarios.PerceptionScenario;

public class VigoConfig {
    public final String svcid;
    public final boolean enabled;
    public LocaleType lang;
    public EnumMap<PerceptionScenario, PerceptionConfig> perceptionConfigs;
    public EnumMap<LocationScenario, LocationConfig> locationConfigs;
    /**
     * Wall-clock milliseconds; the short constructor fills in the current time, and load falls
     * back to now when the stored value is missing.
     */
    public final long requested;
    /**
     * Compared in isUpdateNecessary with a difference of SystemClock.elapsedRealtime values, so it
     * is a duration in milliseconds.
     */
    public final long ttl;

    /**
     * Per svcid, the device elapsed-realtime of the last config update; isUpdateNecessary treats a
     * missing or zero entry as "update now".
     */
    public static Map<String, Long> updateConfigDeviceTime = new HashMap<>();
    /**
     * Per svcid, the device elapsed-realtime at which currentServerTime was received, letting
     * isPerceptionAllowed advance that server time by local elapsed time.
     */
    public static Map<String, Long> feedbackDeviceTime = new HashMap<>();
    /**
     * Latest server timestamp from a feedback response; while it is 0, isPerceptionAllowed always
     * returns false and save never records a last-perception time.
     */
    public static long currentServerTime;

    /**
     * In-memory cache consulted first by getConfig; both constructors and load write to it, so the
     * last instance built for a svcid wins.
     */
    public static volatile Map<String, VigoConfig> latestConfigs = new HashMap<String, VigoConfig>();

    public static int V = 3;

    public VigoConfig(String svcid, long ttl, boolean enabled, LocaleType lang, EnumMap<PerceptionScenario, PerceptionConfig> perceptionConfigs, EnumMap<LocationScenario, LocationConfig> locationConfigs) {
        this(System.currentTimeMillis(), svcid, ttl, enabled, lang, perceptionConfigs, locationConfigs);
    }

    /**
     * Building an instance has side effects: it replaces the cached entry for svcid and
     * immediately writes the whole config to storage, which also happens when load rebuilds one.
     */
    public VigoConfig(long requested, String svcid, long ttl, boolean enabled, LocaleType lang, EnumMap<PerceptionScenario, PerceptionConfig> perceptionConfigs, EnumMap<LocationScenario, LocationConfig> locationConfigs) {
        this.requested = requested;
        this.svcid = svcid;
        this.ttl = ttl;
        this.enabled = enabled;
        this.lang = lang;
        this.perceptionConfigs = perceptionConfigs;
        this.locationConfigs = locationConfigs;
        latestConfigs.put(svcid, this);

        Log.d("VigoConfig", "requested %d enabled %s lang %s", requested, enabled, lang);
        this.save();
    }

    /**
     * Returns null when no "config" entry is stored or when reading or parsing throws; otherwise
     * rebuilds the instance, which also re-saves it and refreshes the cache.
     */
    public static VigoConfig load(final String svcid) {
        try {
            Log.d("VigoConfig", "Load config");
            Storage s = config.storage;
            SharedPreferences prefs = s.getSharedPreferences();
            JSONObject prefsJson = new JSONObject(prefs.getString("conf_" + svcid, "{}"));
            final String cfgJson = prefsJson.optString("config", "");
            if (!cfgJson.isEmpty()) {
                final JSONObject conf = new JSONObject(cfgJson);
                // Missing fields get defaults: requested is now, ttl is 0 and enabled is false, so
                // a bare stored config makes isUpdateNecessary true as soon as an update time is
                // known, because any elapsed time is at least 0.
                VigoConfig vigoConfig = new VigoConfig(
                    conf.optLong("requested", System.currentTimeMillis()),
                    svcid,
                    conf.optLong("ttl", 0),
                    conf.optBoolean("enabled", false),
                    LocaleType.fromString(conf.optString("lang", "")),
                    new EnumMap<PerceptionScenario, PerceptionConfig>(PerceptionScenario.class){{
                        // Instance-initializer blocks of anonymous EnumMap subclasses; only
                        // scenarios whose key is present in the stored JSON get an entry, so
                        // absent scenarios read back as null.
                        for (PerceptionScenario ps : PerceptionScenario.values()) {
                            if (conf.has(ps.asString())) {
                                put(ps, PerceptionConfig.stringToObject(conf.optString(ps.asString(), "")));
                            }
                        }
                    }},
                    new EnumMap<LocationScenario, LocationConfig>(LocationScenario.class){{
                        for (LocationScenario ls : LocationScenario.values()) {
                            if (conf.has(ls.asString())) {
                                put(ls, LocationConfig.stringToObject(conf.optString(ls.asString(), "")));
                            }
                        }
                    }}
                );
                latestConfigs.put(svcid, vigoConfig);
                return vigoConfig;
            }
        } catch (Exception ex){
            Log.e("VigoConfig", "load: ", ex);
        }
        return null;
    }

    /**
     * Re-reads the stored object first so that last_perception_ and l_count_ keys survive; only
     * the "config" member is replaced. Failures are logged and swallowed.
     */
    public final void save() {
        try {
            Storage s = config.storage;
            SharedPreferences prefs = s.getSharedPreferences();
            JSONObject prefsJson = new JSONObject(prefs.getString("conf_" + svcid, "{}"));
            JSONObject obj = new JSONObject();
            obj
                .put("requested", requested)
                .put("ttl", ttl)
                .put("enabled", enabled);
            for (Map.Entry<PerceptionScenario, PerceptionConfig> entry : perceptionConfigs.entrySet()) {
                obj.put(entry.getKey().asString(), PerceptionConfig.objToString(entry.getValue()));
                // With no stored time the getter defaults to currentServerTime, so the equality
                // holds. Example: server time 1000 and nothing stored writes 1000, while a stored
                // 500 is kept as is.
                if (currentServerTime != 0 && currentServerTime == getLastServerPerceptionPollTimeInMillis(entry.getKey())) {
                    Log.d("VigoConfig", "Setup lastPerception %d for svcid %s", currentServerTime, svcid);
                    prefsJson.put("last_perception_" + entry.getKey().asString(), currentServerTime);
                } else {
                    Log.d("VigoConfig", "Current lastPerception is %d for svcid %s", getLastServerPerceptionPollTimeInMillis(entry.getKey()), svcid);
                }
            }
            for (Map.Entry<LocationScenario, LocationConfig> entry : locationConfigs.entrySet()) {
                obj.put(entry.getKey().asString(), LocationConfig.objToString(entry.getValue()));
            }

            // When lang is null the key is omitted, and load then passes an empty string to
            // LocaleType.fromString.
            if (lang != null) {
                obj.put("lang", lang.asString());
            }
            prefsJson.put("config", obj);
            prefs.edit().putString("conf_" + svcid, prefsJson.toString()).apply();
        } catch (Exception ex){
            Log.e("VigoConfig", "save: ", ex);
        }
    }

    /**
     * Cache first, then storage; returns null when neither holds a config for svcid.
     */
    public static VigoConfig getConfig(String svcid) {
        VigoConfig vigoConfig = latestConfigs.get(svcid);
        if (vigoConfig != null) {
            return vigoConfig;
        }

        vigoConfig = load(svcid);
        if (vigoConfig == null) {
            return null;
        }

        Log.d("VigoConfig", "getConfig: not null");
        return vigoConfig;
    }

    /**
     * True when no update time is recorded, no config exists or the TTL has elapsed. Example:
     * updated at elapsed 1000 with ttl 60000, a check at 30000 gives 29000 < 60000, so false.
     */
    public static boolean isUpdateNecessary(final String svcid) {
        try {
            checkBuildVersion();
            if (latestConfigs.get(svcid) == null) {
                load(svcid);
            }
            final VigoConfig setting = latestConfigs.get(svcid);
            Long timeOfUpdateFromDevice = updateConfigDeviceTime.get(svcid);
            if (timeOfUpdateFromDevice == null) {
                timeOfUpdateFromDevice = 0L; // no recorded update always forces a new one
            }
            if (
                timeOfUpdateFromDevice == 0 ||
                setting == null ||
                SystemClock.elapsedRealtime() - timeOfUpdateFromDevice >= setting.ttl
            ) {
                return true;
            }
        } catch (Exception ex){
            Log.e("VigoConfig", "isUpdateNecessary: ", ex);
            return true;
        }
        return false;
    }

    /**
     * Allowed only with a config for the scenario, a known server time, enabled true, an estimated
     * gap since the last perception larger than freqPerMonth, and, when playback has started, more
     * than minSessionTime of playback.
     */
    public boolean isPerceptionAllowed(Context context, ViewQualityReport vqReport, PerceptionScenario scenario) {
        Log.d("VigoConfig", "current server time: " + String.valueOf(currentServerTime));
        PerceptionConfig perceptionConfig = perceptionConfigs.get(scenario);
        long deviceTime = 0;
        long feedbackTimestamp = 0;
        if (perceptionConfig != null && currentServerTime != 0) {
            // Without a recorded feedback time both values stay 0, so deviceDelta is 0 and the raw
            // server time is used.
            if (feedbackDeviceTime.containsKey(svcid)) {
                feedbackTimestamp = feedbackDeviceTime.get(svcid);
                deviceTime = SystemClock.elapsedRealtime();
            }
            long deviceDelta = deviceTime - feedbackTimestamp;
            // Example: server time 10000 received at elapsed 2000, now elapsed 5000, gives
            // deviceDelta 3000; a last perception at 4000 yields delta 13000 - 4000 = 9000.
            long delta = (currentServerTime + deviceDelta) - getLastServerPerceptionPollTimeInMillis(scenario);
            Log.d("VigoConfig", "feedbackTimestamp: now = %d, feedbackTimestamp = %d deviceDelta = %d", deviceTime, feedbackTimestamp, deviceDelta);
            Log.d("VigoConfig", "currentServerTime = %d", currentServerTime);
            Log.d("VigoConfig", "lastServerPerception = %d for scenario %s", getLastServerPerceptionPollTimeInMillis(scenario), scenario.asString());
            Log.d("VigoConfig", "isAllowed delta = %d", delta);
            Log.d("VigoConfig", "isAllowed period = %d", perceptionConfig.freqPerMonth);

            long startTime = vqReport.getPlaybackStartT();
            long minSessionTime = perceptionConfig.minSessionTime;

            Log.d("VigoConfig", "sessionStartTime: " + startTime);
            Log.d("VigoConfig", "current time - startTime: " + (SystemClock.elapsedRealtime() - startTime));
            Log.d("VigoConfig", "minSessionTime: " + minSessionTime);
            Log.d("VigoConfig", "is enabled: " + enabled);

            // A startTime of 0 means no playback start is known and skips the session-length
            // check.
            return perceptionConfig.freqPerMonth < delta && delta > 0 && enabled &&
                    (startTime == 0 || SystemClock.elapsedRealtime() - startTime > perceptionConfig.minSessionTime);
        }
        return false;
    }

    /**
     * Falls back to currentServerTime when nothing is stored or storage fails, which makes delta
     * in isPerceptionAllowed equal just the device elapsed time.
     */
    public final long getLastServerPerceptionPollTimeInMillis(PerceptionScenario scenario) {
        try {
            Storage s = config.storage;
            SharedPreferences prefs = s.getSharedPreferences();
            JSONObject prefsJson = new JSONObject(prefs.getString("conf_" + svcid, "{}"));
            return prefsJson.optLong("last_perception_" + scenario.asString(), currentServerTime);
        } catch (Exception e) {
            Log.e("VigoConfig", "getLastServerPerceptionPollTimeInMillis: ", e);
            return currentServerTime;
        }
    }

    /**
     * After removal the getter falls back to currentServerTime, so the next perception check
     * measures only device time elapsed since the last feedback.
     */
    public void removeLastPerceptionPollTimeInMillis(PerceptionScenario scenario) {
        try {
            SharedPreferences prefs = config.storage.getSharedPreferences();
            JSONObject prefsJson = new JSONObject(prefs.getString("conf_" + svcid, "{}"));
            prefsJson.remove("last_perception_" + scenario.asString());
            prefs.edit().putString("conf_" + svcid, prefsJson.toString()).apply();
        } catch (Exception e) {
            Log.e("VigoConfig", "setLastPerceptionPollTimeInMillis: ", e);
        }
    }

    public void setLastPerceptionPollTimeInMillis(PerceptionScenario scenario, long timestamp) {
        try {
            Log.d("VigoConfig", "setting perception time: " + String.valueOf(timestamp));
            Storage s = config.storage;
            SharedPreferences prefs = s.getSharedPreferences();
            JSONObject prefsJson = new JSONObject(prefs.getString("conf_" + svcid, "{}"));
            prefsJson.put("last_perception_" + scenario.asString(), timestamp);
            prefs.edit().putString("conf_" + svcid, prefsJson.toString()).apply();
        } catch (Exception e) {
            Log.e("VigoConfig", "setLastPerceptionPollTimeInMillis: ", e);
        }
    }

    /**
     * An absent counter defaults to the scenario's freq, so the first canAskLocation call reaches
     * the threshold at once. A missing scenario config throws inside the try and yields 0.
     */
    public final int getLocationCount(LocationScenario scenario) {
        try {
            int freq = locationConfigs.get(scenario).freq;
            Storage s = config.storage;
            SharedPreferences prefs = s.getSharedPreferences();
            JSONObject prefsJson = new JSONObject(prefs.getString("conf_" + svcid, "{}"));
            return prefsJson.optInt("l_count_" + scenario.asString(), freq);
        } catch (Exception e) {
            Log.e("VigoConfig", "getLocationCount: ", e);
        }
        return 0;
    }

    public final void setLocationCount(int count, LocationScenario scenario) {
        try {
            Storage s = config.storage;
            SharedPreferences prefs = s.getSharedPreferences();
            JSONObject prefsJson = new JSONObject(prefs.getString("conf_" + svcid, "{}"));
            prefsJson.put("l_count_" + scenario.asString(), count);
            prefs.edit().putString("conf_" + svcid, prefsJson.toString()).apply();
        } catch (Exception e) {
            Log.e("VigoConfig", "setLocationCount: ", e);
        }
    }

    /**
     * Requires the fine-location permission in the manifest, not yet granted, enabled true, the
     * stored askLocation flag, and a nonzero freq; every allowed path then advances a per-scenario
     * counter.
     */
    public boolean canAskLocation(LocationScenario locationScenario) {
        try {
            if (!checkFineLocationManifest()) {
                Log.d("VigoConfig", "no FINE_LOCATION permission in manifest");
                return false;
            }
            Storage s = config.storage;
            // With no storage the flag is false and location is never asked.
            boolean askLocationFlag = s != null && s.getSharedPreferences().getBoolean("askLocation", true);
            if (askLocation(askLocationFlag)) {
                LocationConfig locationConfig = locationConfigs.get(locationScenario);
                if (locationConfig == null) {
                    Log.d("VigoConfig", "canAskLocation: no config for passed scenario: " + locationScenario);
                    return false;
                } else {
                    Log.d("VigoConfig", "canAskLocation: freq: " + locationConfig.freq);
                }
                int freq = locationConfig.freq;
                if (freq == 0) {
                    return false;
                }
                int locationCount = getLocationCount(locationScenario);
                Log.d("VigoConfig", "canAskLocation: locationCount: " + locationCount);
                int nextLocationCount = locationCount + 1;
                Log.d("VigoConfig", "canAskLocation: locationCount + 1: " + nextLocationCount);
                // Example with freq 3: the first call reads the default 3, 4 >= 3 resets to 0 and
                // returns true; later calls store 1 and 2 and return false, and the fourth reaches
                // 3 and returns true again.
                if (nextLocationCount >= freq) {
                    setLocationCount(0, locationScenario);
                    return true;
                } else {
                    setLocationCount(nextLocationCount, locationScenario);
                    Log.d("VigoConfig", "canAskLocation: locationCount before: " + locationCount);
                }
            } else {
                Log.d("VigoConfig", "canAskLocation: flag is false (location is already granted, config is disabled or askLocation is false)");
            }
            return false;
        } catch (Exception e) {
            Log.d("VigoConfig", "exception: " + e.getMessage());
            return false;
        }
    }

    /**
     * Combines the runtime permission state with the config's enabled flag and the stored
     * preference.
     */
    private boolean askLocation(boolean flag) {
        return ContextCompat.checkSelfPermission(config.context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && enabled && flag;
    }

    /**
     * Checks the permissions the app declares rather than those granted; a missing context, no
     * declared permissions or a lookup failure all give false.
     */
    public final boolean checkFineLocationManifest() {
        try {
            PackageInfo packageInfo = config.context != null ? config.context.getPackageManager().getPackageInfo(config.context.getPackageName(), PackageManager.GET_PERMISSIONS) : null;
            String[] permissions = packageInfo != null ? packageInfo.requestedPermissions : null;
            if (permissions != null && permissions.length > 0) {
                List<String> list = Arrays.asList(permissions);
                return list.contains(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("VigoConfig", "checkFineLocationManifest exception: " + e);
        }
        return false;
    }

    /**
     * Persists a false askLocation flag, which checkBuildVersion keeps when it clears the other
     * preferences.
     */
    public static void setAskLocationFlag() {
        try {
            Storage s = config.storage;
            SharedPreferences prefs = s.getSharedPreferences();
            prefs.edit().putBoolean("askLocation", false).apply();
        } catch (Exception e) {
            Log.d("VigoConfig", "setAskLocationFlag: " + e.getMessage());
        }
    }
    /**
     * Clears every preference, including all conf_ entries with their counters and perception
     * times, whenever the stored build number is missing or differs from
     * ServiceConfig.getDaysSince2020(). The in-memory latestConfigs cache is not touched.
     */
    public static void checkBuildVersion() {
        SharedPreferences prefs = config.storage.getSharedPreferences();
        try {
            int buildVersionInStorage  = prefs.getInt("buildVersion", -1);
            short sdkBuildVersion = ServiceConfig.getDaysSince2020();
            if (buildVersionInStorage == -1 || sdkBuildVersion != buildVersionInStorage) {
                // Read before clear() so that the user's choice survives the wipe.
                boolean askLocation = prefs.getBoolean("askLocation", true);
                Log.d("VigoConfig", "checkBuildVersion: build version is different, dropping config preferences");
                prefs.edit()
                        .clear()
                        .putInt("buildVersion", ServiceConfig.getDaysSince2020())
                        .putBoolean("askLocation", askLocation)
                        .apply();
            }
        } catch (ClassCastException e) {
            prefs.edit().clear().apply();
        }
    }
}
