/*
 * Returns a media file's bitrate. When it is 0, the estimate is width times height, divided by
 * d.b() times d.a(), multiplied by d.c(). For example, 1280×720 with b()·a() = 921600 and c() =
 * 1000 gives 1000.
 */
package com.yandex.mobile.ads.instream.impl;

import com.yandex.mobile.ads.video.models.ad.MediaFile;

final class w {
    private final com.yandex.mobile.ads.instream.model.d a;

    public w(final com.yandex.mobile.ads.instream.model.d bitrateCalculation) {
        this.a = bitrateCalculation;
    }

    public final int a(final MediaFile mediaFile) {
        final int bitrate = mediaFile.getBitrate();
        // Without a declared bitrate, estimate one from the frame size
        return bitrate == 0 ? (int)((float)(mediaFile.getWidth() * mediaFile.getHeight()) / (this.a.b() * this.a.a()) * this.a.c()) : bitrate;
    }
}
