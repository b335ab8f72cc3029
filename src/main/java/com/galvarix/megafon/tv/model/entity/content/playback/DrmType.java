/*
 * DRM schemes, each with the name it has in API data; parseFromApiName maps such a name back by a
 * linear scan.
 */
package com.galvarix.megafon.tv.model.entity.content.playback;

public enum DrmType {
    Verimatrix("verimatrix"),
    Widevine("widevine"),
    AES128("aes");

    private final String mApiName;

    DrmType(String name) {
        mApiName = name;
    }

    public String getApiName() {
        return mApiName;
    }

    /**
     * Case-sensitive match; an unmatched or null name returns null, e.g. "aes" gives AES128 but
     * "AES" gives null.
     */
    public static DrmType parseFromApiName(String name) {
        DrmType[] values = DrmType.values();
        for (DrmType value: values) {
            if (value.getApiName().equals(name)) {
                return value;
            }
        }

        return null;
    }
}
