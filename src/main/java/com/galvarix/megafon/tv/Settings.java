/*
 * Keeps app settings in a private SharedPreferences file behind a process-wide singleton with a
 * write-back cache. Typed getters and setters go through readSetting and writeSetting. Reads check
 * mPrefsCache first and fill it from the preferences on a miss. Non-null writes stay in the cache
 * until commit() copies every cached entry into the shared editor and saves it, so a setter's
 * change lives only in memory until someone commits. A few methods bypass the cache and use the
 * editor or the preferences directly.
 */
package com.galvarix.megafon.tv;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvarix.megafon.tv.model.entity.LaunchApplicationInfo;
import com.galvarix.megafon.tv.utils.AppUtils;
import com.galvarix.megafon.tv.utils.JsonUtils;
import com.galvarix.megafon.tv.utils.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;

public class Settings {
    /**
     * Volatile so the double-checked creation in get() publishes a fully built instance to other
     * threads.
     */
    public static volatile Settings sInstance;
    public SharedPreferences mPrefs;
    /**
     * One editor is shared by commit, writeSetting's removals and saveCastVolume, and anything put
     * on it is saved by whichever of them saves next.
     */
    public SharedPreferences.Editor mEditor;

    // Pending values, written to the preferences on commit()
    public Map<String, Object> mPrefsCache;

    public Settings(Context context) {
        // Preferences are opened from the application context, so the instance is not tied to the
        // lifetime of the caller's context.
        mPrefs = context.getApplicationContext().getSharedPreferences(context.getString(com.galvarix.megafon.tv.lib.R.string.settings_prefs_name), Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
        mPrefsCache = new ConcurrentHashMap<>();
    }

    /**
     * Lazily builds the singleton under a class lock, checking again inside the lock so two racing
     * threads create only one. Returns null while AppInstance has no context, and tries again on
     * the next call.
     */
    public static Settings get() {
        Context appContext = AppInstance.getAppContext();
        if (sInstance == null) {
            synchronized (Settings.class) {
                if (sInstance == null && appContext != null) {
                    sInstance = new Settings(appContext);
                }
            }
        }
        return sInstance;
    }

    public void commit() {
        commit(true);
    }

    /**
     * Copies each cached value into the editor by its runtime type, storing a DateTime as epoch
     * milliseconds. It then saves with apply (asynchronous disk write) when asap is true, or with
     * commit (synchronous) otherwise. An unsupported type throws before the save step and leaves
     * the earlier puts pending on the editor.
     */
    public void commit(boolean asap) {
        for (String key : mPrefsCache.keySet()) {
            Object value = mPrefsCache.get(key);
            if (value instanceof Boolean) {
                mEditor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                mEditor.putInt(key, (Integer) value);
            } else if (value instanceof String) {
                mEditor.putString(key, (String) value);
            } else if (value instanceof Long) {
                mEditor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                mEditor.putFloat(key, (Float) value);
            } else if (value instanceof DateTime) {
                mEditor.putLong(key, ((DateTime) value).getMillis());
            } else {
                throw new IllegalArgumentException("[commit] Unknown data type : " + value.getClass().getSimpleName());
            }
        }

        if (asap) {
            mEditor.apply();
        } else {
            mEditor.commit();
        }
    }

    public String getCustomServerAddress() {
        return readSetting(String.class, "customServerEndpoint", "https://");
    }

    public void setCustomServerAddress(String baseUrl) {
        writeSetting("customServerEndpoint", baseUrl);
    }

    public void saveAPIEndpoint(String endpoint) {
        writeSetting("apiEndpoint", endpoint);
    }

    public boolean isIntroWasShown() {
        return readSetting(Boolean.class, "introWasShown", false);
    }

    public void setIntroWasShown(boolean shown) {
        writeSetting("introWasShown", shown);
    }

    public void setIntroWasShown() {
        setIntroWasShown(true);
    }

    public void resetIntroShown() {
        setIntroWasShown(false);
    }

    public String getUserSessionId() {
        return readSetting(String.class, "userSessionId", "");
    }

    public void saveUserSessionId(String sessionId) {
        writeSetting("userSessionId", sessionId);
    }

    public void saveVDIS(String vdis) {
        writeSetting("vdis", vdis);
    }

    public String getVDIS() {
        return readSetting(String.class, "vdis", "");
    }

    public boolean getDisableTimeCorrection() {
        return readSetting(Boolean.class, "disable_time_correction", false);
    }

    public void setDisableTimeCorrection(boolean value) {
        writeSetting("disable_time_correction", value);
    }

    public boolean getDisableNotifications() {
        return readSetting(Boolean.class, "disable_notifications", false);
    }

    public boolean getDisableReadNotifications() {
        return readSetting(Boolean.class, "disable_read_notifications", false);
    }

    public void setDisableReadNotifications(boolean value) {
        writeSetting("disable_read_notifications", value);
    }

    public String getGaTrackingId() {
        final String[] gaTrackingIds = AppInstance.getConfig().getGaTrackers();
        final boolean isDebugBuild = !AppUtils.isReleaseBuild();
        // Without a stored choice, debug builds use tracker index 1 and release builds use index
        // 0.
        final int defaultIdx = isDebugBuild ? 1 : 0;
        int idx = readSetting(Integer.class, "ga_tracking_id_idx", defaultIdx);
        // Clamps from above only: with two trackers, a stored index of 5 becomes 1.
        idx = Math.min(gaTrackingIds.length - 1, idx);

        return gaTrackingIds[idx];
    }

    public void setGaTrackingIdIdx(int value) {
        writeSetting("ga_tracking_id_idx", value);
    }

    public String getFcmToken() {
        // With a null default, a missing token is not cached, so each call reads the preferences
        // again until a token is written.
        return readSetting(String.class, "fcm_token", null);
    }

    public void setFcmToken(String value) {
        writeSetting("fcm_token", value);
    }

    public boolean isGAFirstLaunchEventSent() {
        return readSetting(Boolean.class, "ga_firstLaunchEventSent", false);
    }

    public void saveGAFirstLaunchEventSent() {
        writeSetting("ga_firstLaunchEventSent", true);
    }

    /**
     * The enum constant's name is the key, so constants with the same name in different enums
     * share one flag.
     */
    public boolean isEventOccurred(Enum event) {
        return readSetting(Boolean.class, event.name(), false);
    }

    public void setEventOccurred(Enum event) {
        // Saved at once, so the flag persists even if no other commit follows.
        writeSetting(event.name(), true).commit(true);
    }

    public void resetEventOccurrence(Enum event) {
        writeSetting(event.name(), false).commit(true);
    }

    public String getPreference(String name) {
        String result = readSetting(String.class, name, null);
        Log.tag(this);
        new StringBuilder().append("[getPreference] ").append(name).append("=").append(result);
        return result;
    }

    public Settings setPreference(String name, String value) {
        Log.tag(this);
        new StringBuilder().append("[setPreference] ").append(name).append("=").append(value);
        writeSetting(name, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T readSetting(Class<T> type, String key, Object defValue) {
        if (mPrefsCache.containsKey(key)) {
            return (T) mPrefsCache.get(key);
        } else {
            Object value;
            if (type == String.class) {
                value = mPrefs.getString(key, (String) defValue);
            } else if (type == Integer.class) {
                value = mPrefs.getInt(key, (Integer) defValue);
            } else if (type == Long.class) {
                value = mPrefs.getLong(key, (Long) defValue);
            } else if (type == Boolean.class) {
                value = mPrefs.getBoolean(key, (Boolean) defValue);
            } else if (type == Float.class) {
                value = mPrefs.getFloat(key, (Float) defValue);
            } else if (type == DateTime.class) {
                long dateTimeLong = mPrefs.getLong(key, 0);
                value = dateTimeLong != 0 ? new DateTime(dateTimeLong) : defValue;
            } else {
                throw new IllegalArgumentException("Unknown value class: " + type.getSimpleName());
            }
            // Null results are not cached, so an absent key with a null default goes to the
            // preferences on every read.
            if (value != null) {
                mPrefsCache.put(key, value);
            }
            return (T) value;
        }
    }

    /**
     * A null value deletes the key from both the cache and the preferences at once through a
     * synchronous commit, which also saves anything else pending on the editor. Any other value
     * waits in the cache for commit().
     */
    public synchronized Settings writeSetting(String key, Object value) {
        if (value == null) {
            mPrefsCache.remove(key);
            mEditor.remove(key).commit();
        } else {
            mPrefsCache.put(key, value);
        }
        return this;
    }

    public SharedPreferences getPlayerSettings() {
        // A separate preference file, opened from the application context and independent of the
        // cache.
        return AppInstance.getAppContext().getSharedPreferences("player", Context.MODE_PRIVATE);
    }

    /**
     * Bypasses the cache and saves synchronously. A value cached earlier for the same key would
     * still be returned by readSetting and would be written over this one on the next commit().
     */
    public void saveCastVolume(int processedChromecastVolume) {
        mEditor.putInt("cast_volume", processedChromecastVolume);
        mEditor.commit();
    }

    public LaunchApplicationInfo getLaunchApplicationInfo() {
        // Reads the stored JSON straight from the preferences, bypassing the cache, so it sees a
        // value from saveLaunchApplicationInfo only after that method's commit has run.
        final String castInfo = mPrefs.getString("KEY_LAUNCH_INFO", "");
        final LaunchApplicationInfo launchApplicationInfo = JsonUtils.fromJson(castInfo,
                LaunchApplicationInfo.class);
        // When parsing yields null, it returns a fresh record with the current build version and
        // both counters at zero, without saving it.
        return launchApplicationInfo == null ? new LaunchApplicationInfo.Builder()
                .withBuildVersion(AppUtils.getBuildVersion())
                .withTotalCounter(0).withAuthVersionCounter(0).create() : launchApplicationInfo;
    }

    public void saveLaunchApplicationInfo(LaunchApplicationInfo launchApplicationInfo) {
        writeSetting("KEY_LAUNCH_INFO", JsonUtils.toJson(launchApplicationInfo)).commit();
    }

    public boolean isDisableAbTests() {
        // Goes through the singleton returned by get() rather than this instance.
        return get().readSetting(Boolean.class, "KEY_DISABLE_AB_TESTS", false);
    }

    /**
     * Like the getter, this writes through the singleton and commits at once.
     */
    public void setDisableAbTests(boolean disableAbTests) {
        get().writeSetting("KEY_DISABLE_AB_TESTS", disableAbTests).commit();
    }

}
