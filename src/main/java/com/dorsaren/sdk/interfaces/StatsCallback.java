/*
 * Callback that receives a Stats value once it is ready.
 */
package com.dorsaren.sdk.interfaces;

import com.dorsaren.sdk.model.Stats;

public interface StatsCallback {
    void onStatsReady(Stats stats);
}
