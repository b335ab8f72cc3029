/*
 * Map key pairing a measurement category with host bytes; equality and hashing use the category
 * and the array contents rather than identity. A null host is replaced by one shared empty array,
 * so equals and hashCode never see null. The caller's array is stored as given, so changing it
 * later changes the key.
 */
package vigo.sdk;

import java.util.Arrays;

public class VigoGenericMeasurementKey {
    public static final byte[] DEFAULT_HOST = {};
    public byte category;
    public byte[] host;

    public byte getCategory() {
        return category;
    }

    public byte[] getHost() {
        return host;
    }

    public VigoGenericMeasurementKey(byte category, byte[] host) {
        this.category = category;
        if (null != host) {
            this.host = host;
        } else {
            this.host = DEFAULT_HOST;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof VigoGenericMeasurementKey))
            return false;
        VigoGenericMeasurementKey key = (VigoGenericMeasurementKey) obj;
        if (category != key.category)
            return false;

        if (Arrays.equals(host, key.host)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Example: category 3 with the empty host gives (123 + 3) * 41 + 1 = 5167, since
        // Arrays.hashCode of an empty array is 1.
        int result = 123 + category;
        result = 41 * result + Arrays.hashCode(this.host);
        return result;
    }
}
