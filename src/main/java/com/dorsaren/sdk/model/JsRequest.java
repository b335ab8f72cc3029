package com.dorsaren.sdk.model;

import com.dorsaren.sdk.requests.SegmentPlayerRequest;

/** A segment request handed to the engine, with the callback that gets its result. */
public class JsRequest {
    public final SegmentPlayerRequest playerRequest;
    public final Callback callback;

    public JsRequest(SegmentPlayerRequest playerRequest, Callback callback) {
        this.playerRequest = playerRequest;
        this.callback = callback;
    }

    public interface Callback {
        void onSegmentLoaded(SegmentResult result);

        void onSegmentLoadError(Exception e);
    }
}
