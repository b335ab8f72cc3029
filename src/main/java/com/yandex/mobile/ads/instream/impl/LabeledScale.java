/*
 * Immutable pair of a text label and a float scale factor, both fixed in the constructor.
 */
package com.yandex.mobile.ads.instream.impl;

final class LabeledScale {
    private final String label;
    private final float scale;

    public LabeledScale(final String scaleLabel, float scaleRatio) {
        label = scaleLabel;
        scale = scaleRatio;
    }

    public final String getLabel() {
        return label;
    }

    public final float getScale() {
        return scale;
    }
}
