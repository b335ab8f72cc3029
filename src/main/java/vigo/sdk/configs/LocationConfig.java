/*
 * Parses and writes the JSON form of the location settings under the keys freq and text.
 */
package vigo.sdk.configs;

import org.json.JSONException;
import org.json.JSONObject;

/** Every freq-th chance asks for location, with textBody as the explanation. */
public class LocationConfig {
    public final int freq;
    public final String textBody;

    public LocationConfig(int freq, String textBody) {
        this.freq = freq;
        this.textBody = textBody;
    }

    /**
     * Missing keys give freq 0 and an empty text instead of an error; only unparsable JSON throws.
     */
    public static LocationConfig stringToObject(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        return new LocationConfig(obj.optInt("freq", 0), obj.optString("text", ""));
    }

    public static String objToString(LocationConfig config) throws JSONException {
        return new JSONObject().put("freq", config.freq).put("text", config.textBody).toString();
    }
}
