/*
 * Contract for an overlay that takes a cross-sale theme and reports its base color as an int.
 */
package com.galvarix.megafon.tv.model.entity;

public interface ICrossSaleGradientOverlay {
    void setTheme(AbsCrossSaleItem.Theme theme);

    int getBaseColor();
}
