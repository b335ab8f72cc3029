/*
 * Lazily creates and caches one PlaybackController per roll type, each wrapping the
 * AdPlayerControl that a PlayerProvider supplies for the preroll, midroll or postroll. After the
 * first successful call, each getter returns the same controller, so its playback state carries
 * over between uses.
 */
package com.yandex.mobile.ads.instream.impl;

import android.content.Context;

import com.yandex.mobile.ads.instream.AdLoadConfig;
import com.yandex.mobile.ads.instream.InstreamAdConfig;
import com.yandex.mobile.ads.instream.PlaybackCallback;
import com.yandex.mobile.ads.instream.PlaybackSource;

public final class PlaybackControllerProvider {

    private final PlayerProvider provider;

    private PlaybackController preroll;
    private PlaybackController midroll;
    private PlaybackController postroll;

    public PlaybackControllerProvider(
            Context context,
            AdLoadConfig loadConfig,
            InstreamAdConfig instreamAdConfig,
            AdLoader adLoader,
            PlaybackSource playbackSource,
            PlaybackCallback playbackCallback
    ) {
        provider = new PlayerProvider(
                context,
                loadConfig,
                instreamAdConfig,
                adLoader,
                playbackSource,
                playbackCallback
        );
    }

    public final PlaybackController getPreroll() {
        // When the provider has no preroll control, null is returned; nothing is cached, so the
        // lookup is tried again on the next call.
        if (preroll == null) {
            AdPlayerControl adPlayerControl = provider.getPreroll();
            if (adPlayerControl != null) {
                preroll = new PlaybackController(adPlayerControl);
            }
        }
        return preroll;
    }

    public final PlaybackController getMidroll() {
        if (midroll == null) {
            AdPlayerControl adPlayerControl = provider.getMidroll();
            // Unlike the other two getters, the midroll control is wrapped without a null check.
            midroll = new PlaybackController(adPlayerControl);
        }
        return midroll;
    }

    public final PlaybackController getPostroll() {
        if (postroll == null) {
            AdPlayerControl adPlayerControl = provider.getPostroll();
            if (adPlayerControl != null) {
                postroll = new PlaybackController(adPlayerControl);
            }
        }
        return postroll;
    }
}
