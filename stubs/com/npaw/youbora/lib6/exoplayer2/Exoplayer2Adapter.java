// Stands in for Youbora's ExoPlayer 2 adapter: ties a player (and its bandwidth meter) to a Youbora plugin.
package com.npaw.youbora.lib6.exoplayer2;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class Exoplayer2Adapter {
    private final ExoPlayer player;
    private BandwidthMeter bandwidthMeter;

    public Exoplayer2Adapter(ExoPlayer player) {
        this.player = player;
    }

    public void setBandwidthMeter(BandwidthMeter bandwidthMeter) { this.bandwidthMeter = bandwidthMeter; }
}
