package vigo.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/** HTTP answer: code -1 when no answer came, body null unless it was read whole. */
public class VigoResponse {
    public int code = -1;
    public byte[] body;

    public JSONObject getBodyAsJson() throws JSONException {
        return new JSONObject(new String(body));
    }
}
