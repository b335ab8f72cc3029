/*
 * Carries the stream locations for one asset file, read from JSON as HLS, DASH and HLS-AES URLs
 * with a resume position. A cookie is not mapped from JSON and is filled only through its setter.
 * The id field is exposed as getAssetFileId.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class VideoStreamInfo implements Entity, Serializable {

    @JsonProperty
    private String id;

    @JsonProperty("hls_url")
    private String hlsUrl;

    @JsonProperty("dash_url")
    private String dashUrl;

    @JsonProperty("hls_aes_url")
    private String hlsAesUrl;

    @JsonProperty("position")
    private Integer position;

    private String cookie;

    public VideoStreamInfo() {
    }

    public String getAssetFileId() {
        return id;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public String getDashUrl() {
        return dashUrl;
    }

    public String getHlsAesUrl() {
        return hlsAesUrl;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    /**
     * position is a boxed Integer so a missing JSON value stays null; the getter turns that into
     * 0.
     */
    public int getPosition() {
        return position != null ? position : 0;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDashUrl(String dashUrl) {
        this.dashUrl = dashUrl;
    }
}
