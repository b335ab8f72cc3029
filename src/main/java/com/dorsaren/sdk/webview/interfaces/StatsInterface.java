/*
 * Bridge that receives the script's traffic stats as JSON, builds a Stats through StatsFactory and
 * hands it to the StatsReturned listener.
 */
package com.dorsaren.sdk.webview.interfaces;

import android.webkit.JavascriptInterface;

import com.dorsaren.sdk.model.Stats;
import com.dorsaren.sdk.utils.Logger;
import com.dorsaren.sdk.webview.StatsFactory;

import org.json.JSONException;

/** The script returns its traffic stats as JSON. */
public class StatsInterface {
    public final StatsReturned listener;

    public StatsInterface(StatsReturned listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void onStats(String json) {
        try {
            listener.onStatsReturned(StatsFactory.createStats(json));
        } catch (JSONException e) {
            Logger.e(getClass().getSimpleName(), "Bad stats: " + json, e);
        }
    }

    public interface StatsReturned {
        void onStatsReturned(Stats stats);
    }
}
