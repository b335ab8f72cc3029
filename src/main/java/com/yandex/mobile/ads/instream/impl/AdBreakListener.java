/*
 * Callback pair through which an ad break is first prepared, then played.
 */
package com.yandex.mobile.ads.instream.impl;

import com.yandex.mobile.ads.instream.model.AdBreak2;

public interface AdBreakListener {

    void prepareAd(AdBreak2 adBreak);

    void playAd(AdBreak2 adBreak);
}
