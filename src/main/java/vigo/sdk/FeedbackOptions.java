/*
 * Collects the settings for one feedback prompt behind chainable setters that each store a value
 * and return the same object, for example new
 * FeedbackOptions(ctx).isDark(true).withContentType(type). The fields are public, so the blur
 * radius, end callback, custom fields and intent flags, which have no setter here, are assigned
 * directly.
 */
package vigo.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import vigo.sdk.content.ContentType;
import vigo.sdk.scenarios.LocationScenario;
import vigo.sdk.scenarios.PerceptionScenario;

public class FeedbackOptions {
    public ContentType contentType;
    public float blurRadius = 0.0f;
    public boolean isDark = false;
    public boolean requestLocation = false;
    public Runnable onFeedbackEnded = null;
    public LocationScenario locationScenario = null;
    /**
     * Unlike the other optional fields, this one is not null by default; it starts at the first
     * perception scenario.
     */
    public PerceptionScenario perceptionScenario = PerceptionScenario.PERCEPTION_1;
    public Map<String, String> feedbackCustomFields = null;
    /**
     * Starts as an empty list rather than null, so callers can add flags without creating the list
     * first.
     */
    public List<Integer> intentFlags = new ArrayList<>();
    public ViewQualityReport report = null;
    public Context mContext;
    public FeedbackOptions(Context contextIn) {
        mContext = contextIn;
    }

    public FeedbackOptions isDark(final boolean isDark) {
        this.isDark = isDark;
        return this;
    }

    public FeedbackOptions requestLocation(final boolean requestLocation) {
        this.requestLocation = requestLocation;
      return this;
    }

    public FeedbackOptions withContentType(final ContentType contentType) {
        this.contentType = contentType;
        return this;
    }

    public FeedbackOptions withLocationScenario(final LocationScenario scenario) {
        this.locationScenario = scenario;
        return this;
    }

    public FeedbackOptions withPerceptionScenario(final PerceptionScenario scenario) {
        this.perceptionScenario = scenario;
        return this;
    }

    public FeedbackOptions setQualityReport(ViewQualityReport report) {
        this.report = report;
        return this;
    }
}
