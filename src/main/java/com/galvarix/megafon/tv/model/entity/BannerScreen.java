/*
 * Fixed set of six screen names used to group banners.
 */
package com.galvarix.megafon.tv.model.entity;

public enum BannerScreen {
    main,
    tv,
    kids,
    films,
    series,
    sport,
}
