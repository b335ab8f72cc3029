/*
 * Holds user-perception polling settings, persists them in the SDK's SharedPreferences and decides
 * whether a poll may be shown. Every constructor call publishes the instance as latest and writes
 * it out with save, so load rebuilds a config from stored values (with defaults for missing keys)
 * and keeps it only while its ttl is zero or unexpired. isUpdateNecessary first runs
 * checkBuildVersion, which can wipe stored values, then calls load. isAllowed combines the stored
 * last poll time, the quota flag and how long playback has run.
 */
package vigo.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vigo.sdk.configs.ServiceConfig;

public class VigoUserPerceptionConfig {
    public static int V = 1;
    public final long requested;
    public final long freqPerMonth;
    public final long ttl;
    public boolean isInQuota;
    public int threshold;
    public Map<String, List<Question>> scenarios;
    public long minSessionTime;
    public LocaleType lang;
    public static VigoUserPerceptionConfig latest;
    /**
     * Stamps requested with the current wall-clock time, which load later adds ttl to.
     */
    public VigoUserPerceptionConfig(long freqPerMonth, long ttl, boolean isInQuota, int threshold, Map<String, List<Question>> scenarios, long minSessionTime, LocaleType lang) {
        this(System.currentTimeMillis(), freqPerMonth, ttl, isInQuota, threshold, scenarios, minSessionTime, lang);
    }

    public VigoUserPerceptionConfig(long requested, long freqPerMonth, long ttl, boolean isInQuota, int threshold, Map<String, List<Question>> scenarios, long minSessionTime, LocaleType lang) {
        this.requested = requested;
        this.freqPerMonth = freqPerMonth;
        this.ttl = ttl;
        this.isInQuota = isInQuota;
        this.threshold = threshold;
        this.scenarios = scenarios;
        this.minSessionTime = minSessionTime;
        this.lang = lang;
        // Construction alone sets latest and writes every field to preferences. load therefore
        // rewrites stored values, and restores the previous latest for a config it rejects as expired.
        latest = this;
        save();
    }

    public static VigoUserPerceptionConfig load() {
        VigoUserPerceptionConfig previousLatest = latest;
        try {
            SharedPreferences preferences = config.storage.getSharedPreferences();

            // Missing keys fall back to defaults: requested is now, freqPerMonth 3400, ttl 0, in
            // quota, threshold 4, minSessionTime 0, and a missing lang passes null to
            // LocaleType.fromString.
            VigoUserPerceptionConfig loadedConfig = new VigoUserPerceptionConfig(preferences.getLong("requested", System.currentTimeMillis())
                    , preferences.getLong("freqPerMonth", 3400)
                    , preferences.getLong("ttl", 0)
                    , preferences.getBoolean("isInQuota", true)
                    , preferences.getInt("threshold", 4)
                    , new HashMap<String, List<Question>>(2) {{
                // Only the good and bad scenario lists are restored; a missing list is read from
                // "[]".
                put(config.GOOD_SCENARIO, Question.stringToList(preferences.getString(config.GOOD_SCENARIO, "[]")));
                put(config.BAD_SCENARIO, Question.stringToList(preferences.getString(config.BAD_SCENARIO, "[]")));
            }}
                    , preferences.getLong("minSessionTime", 0)
                    , LocaleType.fromString(preferences.getString("lang", null)));

            // ttl 0 means the config never expires; otherwise it stays valid while requested + ttl
            // is in the future, e.g. requested 1,000,000 with ttl 60,000 is valid until time
            // 1,060,000.
            if (loadedConfig.ttl == 0 || loadedConfig.requested + loadedConfig.ttl > System.currentTimeMillis()) {
                latest = loadedConfig;
                return loadedConfig;
            }
            latest = previousLatest;
        } catch (Exception e) {
            // Any failure, such as storage not yet set, yields null.
            Log.e("VigoUserPerceptionConfig", "load: ", e);
            return null;
        }

        return null;
    }

    public final void save() {
        try {
            SharedPreferences.Editor editor = config.storage.getSharedPreferences().edit()
                    .putLong("requested", requested)
                    .putLong("freqPerMonth", freqPerMonth)
                    .putLong("ttl", ttl)
                    .putBoolean("isInQuota", isInQuota)
                    .putInt("threshold", threshold)
                    .putString(config.GOOD_SCENARIO, Question.listToString(scenarios.get(config.GOOD_SCENARIO)))
                    .putString(config.BAD_SCENARIO, Question.listToString(scenarios.get(config.BAD_SCENARIO)))
                    .putLong("minSessionTime", minSessionTime);

            // A null lang skips the key, so a lang stored earlier stays in preferences.
            if (lang != null) editor.putString("lang", lang.asString());

            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a following load already sees these values.
            editor.apply();

        } catch (Exception e) {
            Log.e("VigoUserPerceptionConfig", "save: ", e);
        }
    }

    public static VigoUserPerceptionConfig getConfig() {
        VigoUserPerceptionConfig config = load();

        if (config == null)
            return null;
        else {
            Log.d("VigoUserPerceptionConfig", "getConfig: not null");
            return config;
        }
    }

    public static boolean isUpdateNecessary() {
        try {
            // After a wipe here, load finds only defaults, gets ttl 0, and the method returns
            // true.
            checkBuildVersion();

            VigoUserPerceptionConfig config = load();

            boolean langChanged = false;
            if (vigo.sdk.config.lang != null && config != null) {
                // Languages are compared by identity, and a null SDK lang never counts as a
                // change.
                langChanged = vigo.sdk.config.lang != config.lang;
            }

            // A null config, from expiry or a failed load, also forces an update.
            return (config == null || config.ttl == 0 || langChanged);
        } catch (Exception e) {
            Log.e("VigoUserPerceptionConfig", "isUpdateNecessary: ", e);
            // Reached when checkBuildVersion throws, for example with no storage set, and then no
            // update is requested.
            return false;
        }
    }

    public boolean isAllowed(Context context, ViewQualityReport report) {
        long last_update = getLastPerceptionPollTimeInMillis();
        long delta = System.currentTimeMillis() - last_update;

        // freqPerMonth is used directly as the minimum gap in milliseconds between polls.
        long freqPerMonthInMillis = this.freqPerMonth;

        Log.d("VigoUserPerceptionConfig", "isAllowed delta = %d", delta);
        Log.d("VigoUserPerceptionConfig", "isAllowed period = %d", freqPerMonthInMillis);

        long startTime = report.getPlaybackStartT();
        Log.d("VigoUserPerceptionConfig", "playbackStartTime: " + startTime);
        Log.d("VigoUserPerceptionConfig", "current time - startTime: " + (SystemClock.elapsedRealtime() - startTime));
        Log.d("VigoUserPerceptionConfig", "minSessionTime: " + minSessionTime);
        Log.d("VigoUserPerceptionConfig", "is in quota: " + isInQuota);

        // All must hold: more than freqPerMonth ms since last_update, a positive delta, the quota
        // flag, and either no recorded playback start or a session longer than minSessionTime on
        // the elapsedRealtime clock. With freqPerMonth 3400 and a last poll 5,000 ms ago, the time
        // checks pass.
        return freqPerMonthInMillis < delta && delta > 0 && isInQuota && (startTime == 0 || (SystemClock.elapsedRealtime() - startTime) > minSessionTime);
    }

    public final long getLastPerceptionPollTimeInMillis() {
        // Fixed fallback returned when no last_update is stored or preferences cannot be read.
        long time = 962013622000L; // default when no poll time has been stored

        try {
            SharedPreferences preferences = config.storage.getSharedPreferences();

            time = preferences.getLong("last_update"
                    , time);

        } catch (Exception e) {
            Log.e("VigoUserPerceptionConfig", "getLastPerceptionPollTimeInMillis: ", e);
        }

        return time;
    }

    /**
     * Stores now as last_update, the point from which isAllowed measures its gap.
     */
    public void setLastPerceptionPollTimeInMillis() {
        try {
            long time = System.currentTimeMillis();

            Log.d("VigoUserPerceptionConfig", "setLastPerceptionPollTimeInMillis %d", time);

            config.storage.getSharedPreferences().edit()
                    .putLong("last_update", time)
                    .apply();

        } catch (Exception e) {
            Log.e("VigoUserPerceptionConfig", "setLastPerceptionPollTimeInMillis: ", e);
        }
    }

    public static void checkBuildVersion() {
        SharedPreferences preferences = config.storage.getSharedPreferences();

        int last = preferences.getInt("buildVersion", -1);
        short daysSince2020 = ServiceConfig.getDaysSince2020();

        // A missing or different stored buildVersion wipes every preference except askLocation,
        // then stores the current value so the wipe happens once per change.
        if (last == -1 || daysSince2020 != last) {
            Log.d("VigoUserPerceptionConfig", "checkBuildVersion: build version is different, dropping config preferences");
            boolean askLocation = preferences.getBoolean("askLocation", true);
            preferences.edit().clear()
                    .putInt("buildVersion", ServiceConfig.getDaysSince2020())
                    .putBoolean("askLocation", askLocation)
                    .apply();
        }
    }
}
