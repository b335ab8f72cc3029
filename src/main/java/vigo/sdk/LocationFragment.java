/*
 * Shows a location explanation screen whose text comes from the most recent service configuration.
 * newInstance packs the scenario, the dark-mode flag and the service id into the fragment
 * arguments, and onCreate unpacks them. onViewCreated then uses the service id and scenario to
 * find the configured body text and styles it. The screen's response carries no rating and adds no
 * parameters.
 */
package vigo.sdk;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vigo.sdk.configs.LocationConfig;
import vigo.sdk.configs.ServiceConfig;
import vigo.sdk.scenarios.LocationScenario;

public class LocationFragment extends FeedbackFragment {
  private static final String TAG = "LocationFragment";
  private static final String BUNDLE_ISDARK = "isDark";
  private static final String BUNDLE_SCENARIOID = "scenarioId";
  private static final String BUNDLE_SVCID = "svcid";

  public boolean isDarkFlag;
  public LocationScenario locationScenario;
  public LocationConfig locationConfig;
  public String svcid;

  public LocationFragment() {}

  /**
   * The arguments go into a Bundle rather than fields so they are restored when the system
   * recreates the fragment; scenarioId must be non-null because asString is called on it.
   */
  public static LocationFragment newInstance(LocationScenario scenarioId, boolean isDark, String svcid) {
    LocationFragment fragment = new LocationFragment();
    Bundle args = new Bundle();
    args.putBoolean(BUNDLE_ISDARK, isDark);
    args.putString(BUNDLE_SCENARIOID, scenarioId.asString());
    args.putString(BUNDLE_SVCID, svcid);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      isDarkFlag = getArguments().getBoolean(BUNDLE_ISDARK);
      // The scenario round-trips through its string form, so asString and fromString must stay
      // matching for the lookup in onViewCreated to succeed.
      locationScenario = LocationScenario.fromString(
              getArguments().getString(BUNDLE_SCENARIOID)
      );
      svcid = getArguments().getString(BUNDLE_SVCID);
    }
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_location, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    TextView textBody = view.findViewById(R.id.location_body);
    VigoConfig latestConfig = VigoConfig.latestConfigs.get(svcid);
    if (latestConfig != null) {
      // If no configuration is stored for this service id, or none for this scenario,
      // locationConfig stays null and the body keeps the layout's own text.
      locationConfig = latestConfig.locationConfigs.get(locationScenario);
    }
    if (textBody != null) {
      if (isDarkFlag)
        textBody.setTextColor(getResources().getColor(R.color.location_body_text_color_dark));
      if (ServiceConfig.hasCustomFont()) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/custom1.otf");
        textBody.setTypeface(typeface);
      }
      Log.d(TAG, "Setup Location TextBody");
      if (locationConfig != null) {
        textBody.setText(locationConfig.textBody);
      }
    }
  }

  @Override
  public FeedbackResponse getResponse() {
    return new FeedbackResponse() {
      @Nullable @Override public Integer getRateIfStars() { return null; }
      // An empty parameter string adds nothing to the feedback report for this screen.
      @Override public String toParamString() { return ""; }
    };
  }
}
