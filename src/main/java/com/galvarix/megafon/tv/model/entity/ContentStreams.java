/*
 * Holds the playback data returned for one item: trailer and encrypted streams, external streams,
 * an optional popup and a playback-restriction flag. All fields are filled by Jackson and only
 * read through getters.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;

public class ContentStreams implements Entity {
    @JsonProperty("trailer")
    private       VideoStreamInfo     mTrailerStream;
    @JsonProperty("encrypted")
    private       VideoStreamInfo     mEncryptedStream;
    @JsonProperty("external_streams")
    private ExternalStreamsData externalStreams;
    @JsonProperty("popup")
    private Popup               mPopup;
    /**
     * As a primitive, this stays false when the JSON has no "playback_restriction" key.
     */
    @JsonProperty("playback_restriction")
    private boolean mPlaybackRestricted;

    public VideoStreamInfo getTrailerStream() {
        return mTrailerStream;
    }

    public VideoStreamInfo getEncryptedStream() {
        return mEncryptedStream;
    }

    public ExternalStreamsData getExternalStreams() {
        return externalStreams;
    }

    public Popup getPopup() {
        return mPopup;
    }

    public boolean isPlaybackRestricted() {
        return mPlaybackRestricted;
    }

}
