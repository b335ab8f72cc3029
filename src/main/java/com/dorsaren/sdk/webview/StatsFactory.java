/*
 * Parses a JSON string of traffic totals into Stats. It reads the same four fields (size, count,
 * time and speed) from each of the "cdn", "pdn" and "upload" objects.
 */
package com.dorsaren.sdk.webview;

import com.dorsaren.sdk.model.Stats;
import com.dorsaren.sdk.model.stat.Traffic;

import org.json.JSONException;
import org.json.JSONObject;

public class StatsFactory {
    /**
     * Malformed JSON or any missing object or field throws JSONException, so no partial Stats is
     * returned.
     */
    public static Stats createStats(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Traffic cdnTraffic = parseTraffic(object.getJSONObject("cdn"));
        Traffic pdnTraffic = parseTraffic(object.getJSONObject("pdn"));
        Traffic uploadTraffic = parseTraffic(object.getJSONObject("upload"));
        return new Stats(cdnTraffic, pdnTraffic, uploadTraffic);
    }

    public static Traffic parseTraffic(JSONObject trafficJson) throws JSONException {
        int size = trafficJson.getInt("size");
        int count = trafficJson.getInt("count");
        long time = trafficJson.getLong("time");
        // speed is read as a double and narrowed to float.
        float speed = (float) trafficJson.getDouble("speed");
        return new Traffic(size, count, time, speed);
    }
}
