/*
 * Pairs a device model name with a DRM type string, read from the JSON keys "name" and "drm". The
 * no-argument constructor serves Jackson, and the two-argument one builds instances in code.
 */
package com.galvarix.megafon.tv.model.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeviceDrmConfig implements Entity {
    @JsonProperty("name")
    private String mModelName;
    @JsonProperty("drm")
    private String mDrmType;

    public DeviceDrmConfig() {
    }

    public DeviceDrmConfig(String modelName, String drmType) {
        mModelName = modelName;
        mDrmType = drmType;
    }

    public String getModelName() {
        return mModelName;
    }

    public String getDrmType() {
        return mDrmType;
    }
}
