package vigo.sdk.configs;

import org.json.JSONException;
import org.json.JSONObject;

/** How often (ms between polls) and after how long a session (ms) a perception may be asked. */
public class PerceptionConfig {
    public final long freqPerMonth;
    public final long minSessionTime;

    public PerceptionConfig(long freqPerMonth, long minSessionTime) {
        this.freqPerMonth = freqPerMonth;
        this.minSessionTime = minSessionTime;
    }

    public static PerceptionConfig stringToObject(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        return new PerceptionConfig(obj.optLong("freq", 0), obj.optLong("min_session_time", 0));
    }

    public static String objToString(PerceptionConfig config) throws JSONException {
        return new JSONObject().put("freq", config.freqPerMonth).put("min_session_time", config.minSessionTime).toString();
    }
}
