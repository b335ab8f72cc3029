/*
 * Reads a timeout and CDN list from a JSON object and stores them as a new VigoCdnConfig.
 */
package vigo.sdk;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VigoCdnParser {
    public static VigoCdnParser parseCdnJson(JSONObject jsonObject) throws JSONException {

        String TAG = "VigoCDNParser";
        HashMap<String, String> cdnMap = new HashMap<>();
        // Default of 10000 when the object has no timeout key; a missing cdn key leaves an empty
        // map.
        long timeout = 10 * 1000;
        try {
            if (jsonObject.has("timeout"))
                timeout = jsonObject.getLong("timeout");
            if (jsonObject.has("cdn"))
                cdnMap = VigoCdnConfig.stringToCdnMap(jsonObject.getJSONArray("cdn"));
        } catch (JSONException | NullPointerException e) {
            Log.e(TAG, "parseCdnJson: Error occured");
            // Any JSON or null failure discards the map, so the stored config gets a null map.
            cdnMap = null;
        }

        // The constructor stores itself as the latest config and persists it
        new VigoCdnConfig(timeout, cdnMap);
        return null;
    }
}
