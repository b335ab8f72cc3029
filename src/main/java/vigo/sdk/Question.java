/*
 * Model for one feedback question, read from a JSON object and written back to one, with helpers
 * that turn a whole list into a JSON array string and back. Only "multi" and "single" questions
 * carry a variants list; for other types it is null and omitted from the output, so a round trip
 * keeps the same shape.
 */
package vigo.sdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Question {

    public String id;
    public String text;
    public QuestionType type;

    public List<String> variants;

    /**
     * A missing "id", "text" or "type" throws JSONException, an unknown type throws
     * InvalidParameterException from QuestionType.fromString, and a select question without a
     * "variants" array throws JSONException.
     */
    public Question(JSONObject obj) throws JSONException {
        this.id = obj.getString("id");
        this.text = obj.getString("text");

        this.type = QuestionType.fromString(obj.getString("type"));

        if (this.type == QuestionType.SELECT || this.type == QuestionType.SELECT_SINGLE) {
            JSONArray variantsJSON = obj.getJSONArray("variants");
            this.variants = new ArrayList<>(variantsJSON.length());

            for (int i = 0; i < variantsJSON.length(); i++) {
                this.variants.add(variantsJSON.getString(i));
            }
        } else {
            this.variants = null;
        }
    }

    public JSONObject toJSONObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", this.id);
            obj.put("text", this.text);
            obj.put("type", this.type.asString());
            if (this.variants != null) {
                obj.put("variants", new JSONArray(this.variants));
            }
        } catch (JSONException e) {
            // The checked JSONException is rethrown unchecked so callers need not declare it.
            throw new RuntimeException(e);
        }
        return obj;
    }

    public static String listToString(List<Question> list) {
        // A null list becomes "[]", which stringToList reads back as an empty list.
        if (list == null) return "[]";

        List<JSONObject> jsonObjects = new ArrayList<>(2);
        for (Question q : list) {
            jsonObjects.add(q.toJSONObject());
        }
        return new JSONArray(jsonObjects).toString();
    }

    /**
     * One malformed entry fails the whole call with a RuntimeException; no partial list is
     * returned.
     */
    public static List<Question> stringToList(String str) {
        List<Question> out = new ArrayList<>(2);
        try {
            JSONArray arr = new JSONArray(str);
            for (int i = 0; i < arr.length(); i++) {
                out.add(new Question(arr.getJSONObject(i)));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return out;
    }
}
