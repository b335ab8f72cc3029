/*
 * Feedback page with a star rating bar that keeps its value across fragment recreation through the
 * saved-state bundle and converts it into a RateFeedbackResponse on request. The two end labels
 * get the custom font only when ServiceConfig.hasCustomFont() is true and config.VIDEO_M equals
 * "video_m".
 */
package vigo.sdk;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import vigo.sdk.configs.ServiceConfig;

public class RateFragment extends FeedbackFragment {

    public AppCompatRatingBar ratingBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rate, container, false);
    }

    @Override
    public void onViewCreated(View view, final Bundle savedInstanceState) {
        // ratingBar has to be assigned here, before onViewStateRestored and onSaveInstanceState,
        // both of which use it.
        ratingBar = view.findViewById(R.id.rating_bar);
        if (ServiceConfig.hasCustomFont()) {
            Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/custom1.otf");
            if ("video_m".equals(config.VIDEO_M)) {
                ((TextView) view.findViewById(R.id.text_awful)).setTypeface(typeface);
                ((TextView) view.findViewById(R.id.text_awesome)).setTypeface(typeface);
            }
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("rating")) {
                // This runs after onViewCreated, so the value saved under "rating" by
                // onSaveInstanceState replaces the bar's freshly inflated value.
                ratingBar.setRating(savedInstanceState.getFloat("rating"));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putFloat("rating", ratingBar.getRating());
        super.onSaveInstanceState(outState);
    }

    @Override
    public FeedbackResponse getResponse() {
        // Partial stars are rounded to the nearest whole number, e.g. 3.5 becomes 4 and 2.4
        // becomes 2.
        return new RateFeedbackResponse(Math.round(ratingBar.getRating()));
    }
}
