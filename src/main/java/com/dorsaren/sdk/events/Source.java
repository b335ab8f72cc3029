package com.dorsaren.sdk.events;

/** Where a segment came from: the CDN or a peer. */
public enum Source {
    CDN,
    PDN
}
