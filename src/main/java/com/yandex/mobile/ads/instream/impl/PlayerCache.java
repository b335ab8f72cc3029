/*
 * Reuses one AdBreakPlayer per ad break. The first request for a break builds a player from the
 * shared application context, state tracker, config, dependencies and loader, and later requests
 * return that same instance.
 */
package com.yandex.mobile.ads.instream.impl;

import android.content.Context;

import com.yandex.mobile.ads.instream.InstreamAdConfig;
import com.yandex.mobile.ads.instream.model.AdBreak2;

import java.util.HashMap;
import java.util.Map;

final class PlayerCache {

    /**
     * Keyed by ad break, so lookups depend on AdBreak2 equality; this is a plain HashMap without
     * synchronization, and entries are never removed.
     */
    private final Map<AdBreak2, AdBreakPlayer> players;
    private final Context appContext;
    private final AdStateTracker stateTracker;
    private final InstreamAdConfig config;
    private final AdPlayerDependencies provider;
    private final AdLoader loader;

    public PlayerCache(
            Context context,
            AdStateTracker stateTracker,
            InstreamAdConfig config,
            AdPlayerDependencies playerDependencies,
            AdLoader adLoader
    ) {
        // Players keep the application context rather than the caller's context, so an Activity
        // passed in is not held by the cached players.
        appContext = context.getApplicationContext();
        this.stateTracker = stateTracker;
        this.config = config;
        provider = playerDependencies;
        loader = adLoader;
        players = new HashMap<>();
    }

    public final AdBreakPlayer getPlayer(final AdBreak2 adBreak) {
        AdBreakPlayer adPlayer = players.get(adBreak);
        if (adPlayer == null) {
            adPlayer = new AdBreakPlayer(
                    appContext,
                    adBreak,
                    config,
                    provider,
                    loader,
                    stateTracker
            );
            players.put(adBreak, adPlayer);
        }
        return adPlayer;
    }
}
