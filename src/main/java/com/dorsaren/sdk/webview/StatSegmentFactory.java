/*
 * Turns JSON statistics about one segment into model objects. Both builders read the top-level
 * timestamp plus the "result" and "timings" sub-objects. The download form also reads a "request"
 * sub-object. A missing key or a wrongly typed value throws JSONException, while some bad values
 * fail with other runtime exceptions.
 */
package com.dorsaren.sdk.webview;

import com.dorsaren.sdk.events.Source;
import com.dorsaren.sdk.model.PeeringMode;
import com.dorsaren.sdk.model.SegmentType;
import com.dorsaren.sdk.model.stat.DownloadStatSegment;
import com.dorsaren.sdk.model.stat.Request;
import com.dorsaren.sdk.model.stat.Result;
import com.dorsaren.sdk.model.stat.Timings;
import com.dorsaren.sdk.model.stat.UploadStatSegment;

import org.json.JSONException;
import org.json.JSONObject;

public class StatSegmentFactory {
    public static DownloadStatSegment downloadStatFromJSON(JSONObject object) throws JSONException {
        long time = object.getLong("timestamp");
        Result result = parseResult(object);
        Request request = parseRequest(object);
        Timings timings = parseTimings(object);
        return new DownloadStatSegment(time, result, timings, request);
    }

    public static UploadStatSegment uploadStatFromJSON(JSONObject object) throws JSONException {
        long time = object.getLong("timestamp");
        Result result = parseResult(object);
        Timings timings = parseTimings(object);
        return new UploadStatSegment(time, result, timings);
    }

    public static Result parseResult(JSONObject object) throws JSONException {
        JSONObject resultJson = object.getJSONObject("result");
        String sourceId = resultJson.getString("sourceId");
        // targetId stays empty unless sourceId is exactly "PDN". The comparison is case-sensitive
        // while the enum lookup below upper-cases the name, so "pdn" passes the lookup as "PDN"
        // but keeps an empty target.
        String targetId = "";
        if (sourceId.equals("PDN")) {
            targetId = resultJson.getString("targetId");
        }
        // valueOf throws IllegalArgumentException, not JSONException, for a name with no matching
        // constant.
        Source source = Source.valueOf(sourceId.toUpperCase());
        String segmentId = resultJson.getString("segmentId");
        int size = resultJson.getInt("size");
        int waitTimeout = resultJson.getInt("waitTimeout");
        int flags = resultJson.getInt("flags");
        int downloadTimeout = resultJson.getInt("downloadTimeout");
        int haves = resultJson.getInt("haves");
        boolean connected = resultJson.getBoolean("connected");
        int swarmSize = resultJson.getInt("swarmSize");
        int modeInt = resultJson.getInt("mode");
        // The mode is an ordinal index, so 0 picks the first declared PeeringMode. A negative or
        // too large number throws ArrayIndexOutOfBoundsException.
        PeeringMode mode = PeeringMode.values()[modeInt];
        // The boolean argument after connected is always passed as false and is not read from the
        // JSON.
        return new Result(targetId, waitTimeout, flags, downloadTimeout, haves, segmentId, connected, false,
                swarmSize, mode, size, source);
    }

    public static Request parseRequest(JSONObject object) throws JSONException {
        JSONObject requestJson = object.getJSONObject("request");
        String url = requestJson.getString("url");
        // The request id comes from the "uri" key, which is separate from "url".
        String id = requestJson.getString("uri");
        int quality = requestJson.getInt("quality");
        int duration = requestJson.getInt("duration");
        int type = requestJson.getInt("type");
        int bufferSize = requestJson.getInt("bufferSize");
        // The numeric type is turned into a SegmentType through SegmentType.fromNum before the
        // Request is built.
        SegmentType segmentType = SegmentType.fromNum(type);
        return new Request(bufferSize, duration, quality, segmentType, id, url);
    }

    public static Timings parseTimings(JSONObject object) throws JSONException {
        JSONObject timingsJson = object.getJSONObject("timings");
        // req_start is read as a long and the other timing fields as ints; org.json's getInt
        // truncates a fractional number.
        long reqStart = timingsJson.getLong("req_start");
        int ttfinish = timingsJson.getInt("ttfinish");
        int tthave = timingsJson.getInt("tthave");
        int ttlb = timingsJson.getInt("ttlb");
        int ttsent = timingsJson.getInt("ttsent");
        int ttfb = timingsJson.getInt("ttfb");
        return new Timings(reqStart, ttfinish, tthave, ttlb, ttsent, ttfb);
    }
}
