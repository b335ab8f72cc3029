/*
 * Keeps the CDN selection settings, a timeout and a map from service id to CDN URL, in shared
 * preferences from config.storage. Constructing an instance records it as latest and saves it at
 * once, so load, which rebuilds an instance from the stored values, also rewrites them. The map is
 * stored as a JSON array of single-entry objects.
 */
package vigo.sdk;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VigoCdnConfig {
    // Timeout for CDN selection
    public final long timeout;
    // a map like: {svcid: cdnUrl, ...}
    public final HashMap<String, String> cdnMap;

    public static VigoCdnConfig latest;

    public final String TAG = "VigoCDNConfig";

    public VigoCdnConfig(long timeout, HashMap<String, String> cdnMap) {
        this.timeout = timeout;
        this.cdnMap = cdnMap;
        latest = this;
        save();
    }

    /**
     * A missing or unparsable stored entry gives a null map, and a stored timeout of 0 or less
     * counts as absent; either case returns null.
     */
    public static VigoCdnConfig load() {
        Storage storage = config.storage;
        SharedPreferences prefs = storage.getSharedPreferences();

        HashMap<String, String> cdnUrls = stringToCdnMap(prefs.getString("cdnUrls", ""));
        VigoCdnConfig latestConfig = new VigoCdnConfig(prefs.getLong("cdnTimeout", 0), cdnUrls);
        if ((latestConfig.timeout > 0) && (latestConfig.cdnMap != null))
            return latestConfig;

        return null;
    }

    public final void save() {
        Storage storage = config.storage;
        SharedPreferences prefs = storage.getSharedPreferences();
        try {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putLong("cdnTimeout", this.timeout);
            edit.putString("cdnUrls", cdnMapToString(this.cdnMap));
            edit.apply();
        } catch (Exception ex) {
            Log.e(TAG, "Exception occurred while saving cdn config");
        }
    }

    public static VigoCdnConfig getConfig() {
        return load();
    }

    /**
     * Example: {v1=u1, v2=u2} becomes [{"v1":"u1"},{"v2":"u2"}], in the map's iteration order.
     */
    public final String cdnMapToString(Map<String, String> map) {
        List<Map<String, String>> urls = new ArrayList<>();
        for (Map.Entry<String, String> e : map.entrySet())
            urls.add(Collections.singletonMap(e.getKey(), e.getValue()));
        return new JSONArray(urls).toString();
    }

    public static HashMap<String, String> stringToCdnMap(String json) {
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(json);
        } catch (JSONException e) {
            Log.e("VigoCDNConfig", "stringToCdnMap: failed");
        }
        // A parse failure is logged and null is passed on, which the array overload returns
        // unchanged.
        return stringToCdnMap(jsonArray);
    }

    public static HashMap<String, String> stringToCdnMap(JSONArray jsonArray) {

        if (jsonArray == null)
            return null;

        HashMap<String, String> cdnMap = new HashMap<>();
        try {
            // Only svcids registered in config.svcidContentTypes are kept, empty or missing values
            // are skipped, and a later array entry overwrites an earlier one for the same svcid.
            // Example: known {v1} and [{"v1":"u1"},{"v2":"u2"}] give {v1=u1}.
            Set<String> knownSvcids = config.svcidContentTypes.getSvcidSet();
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonCdnObj = jsonArray.getJSONObject(i);
                for (String svcid : knownSvcids) {
                    String value = jsonCdnObj.optString(svcid);
                    if (!value.isEmpty()) cdnMap.put(svcid, value);
                }
            }
        } catch (JSONException e) {
            // An error on a later element still returns the entries gathered so far.
            Log.e("VigoCDNConfig", "stringToCdnMap: failed");
        }
        return cdnMap;
    }

}
