package ru.welsavia.channelone.tv1player.entities;

/**
 * DRM of a stream: the scheme ("widevine", ...), the license server and key request properties as
 * flat key/value pairs.
 */
public class DrmInfo {

    private final String drmScheme;
    private final String drmLicenseUrl;
    private final String[] drmKeyRequestProperties;

    public DrmInfo(String drmScheme, String drmLicenseUrl, String[] drmKeyRequestProperties) {
        this.drmScheme = drmScheme;
        this.drmLicenseUrl = drmLicenseUrl;
        this.drmKeyRequestProperties = drmKeyRequestProperties;
    }

    public String getDrmScheme() {
        return drmScheme;
    }

    public String getDrmLicenseUrl() {
        return drmLicenseUrl;
    }

    public String[] getDrmKeyRequestProperties() {
        return drmKeyRequestProperties;
    }
}
