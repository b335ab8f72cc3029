/*
 * Mutable holder of three Traffic totals: bytes from the CDN, bytes from peers, and bytes uploaded
 * to peers.
 */
package com.dorsaren.sdk.model;

import com.dorsaren.sdk.model.stat.Traffic;

/** Traffic from the CDN, from peers, and uploaded to peers. */
public class Stats {
    public Traffic cdn;
    public Traffic pdn;
    public Traffic upload;

    /**
     * Starts with three zeroed Traffic objects, so the getters return non-null values until a
     * field is reassigned.
     */
    public Stats() {
        this(new Traffic(), new Traffic(), new Traffic());
    }

    public Stats(Traffic cdn, Traffic pdn, Traffic upload) {
        this.cdn = cdn;
        this.pdn = pdn;
        this.upload = upload;
    }

    public Traffic getCdn() {
        return cdn;
    }

    public Traffic getPdn() {
        return pdn;
    }

    public Traffic getUpload() {
        return upload;
    }

    @Override
    public String toString() {
        return "Stats(cdn=" + cdn + ", pdn=" + pdn + ", upload=" + upload + ")";
    }
}
