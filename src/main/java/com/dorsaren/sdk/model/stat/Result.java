/*
 * Immutable outcome of one segment transfer. It holds the script's reported values, the peering
 * mode, the byte size, and whether the bytes came from the CDN or a peer.
 */
package com.dorsaren.sdk.model.stat;

import com.dorsaren.sdk.events.Source;
import com.dorsaren.sdk.model.PeeringMode;

/** Outcome of one segment transfer as the script reports it. */
public class Result {
    public final String targetId;
    public final int waitTimeout;
    public final int flags;
    public final int downloadTimeout;
    public final int haves;
    public final String segmentId;
    public final boolean connected;
    public final boolean cached;
    public final int swarmSize;
    public final PeeringMode mode;
    public final int size;
    public final Source source;

    /**
     * Twelve positional arguments, several of them int or boolean; arguments passed in the wrong
     * order still compile, so callers must match this order exactly.
     */
    public Result(String targetId, int waitTimeout, int flags, int downloadTimeout, int haves, String segmentId,
                  boolean connected, boolean cached, int swarmSize, PeeringMode mode, int size, Source source) {
        this.targetId = targetId;
        this.waitTimeout = waitTimeout;
        this.flags = flags;
        this.downloadTimeout = downloadTimeout;
        this.haves = haves;
        this.segmentId = segmentId;
        this.connected = connected;
        this.cached = cached;
        this.swarmSize = swarmSize;
        this.mode = mode;
        this.size = size;
        this.source = source;
    }
}
