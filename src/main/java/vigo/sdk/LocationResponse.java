/*
 * Wraps a yes/no location answer with its scenario name and renders both as query-string
 * parameters; it never carries a star rating.
 */
package vigo.sdk;

import androidx.annotation.Nullable;

public class LocationResponse extends FeedbackResponse {

  public final boolean response;

  public LocationResponse(final boolean response, final String scenario) {
    this.response = response;
    this.scenario = scenario;
  }

  @Override
  public String toParamString() {
    return "&location=" + response + "&scenario=" + scenario;
  }

  @Nullable
  @Override
  public Integer getRateIfStars() {
    return null;
  }
}
