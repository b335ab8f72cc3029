/*
 * Pairs a content item with its stream descriptor and an optional popup, and works out which
 * stream URL a player should use. Every stream accessor first checks whether streams was set.
 * Before setStreams they return null or 0, or do nothing. The content is fixed at construction.
 */
package com.galvarix.megafon.tv.model.entity.content.playback;

import android.os.Build;

import com.galvarix.megafon.tv.model.entity.VideoStreamInfo;
import com.galvarix.megafon.tv.model.entity.content.BaseContent;
import com.galvarix.megafon.tv.model.entity.dialogs.Popup;
import com.galvarix.megafon.tv.utils.AppUtils;

public class ContentStreamInfo<Content extends BaseContent>  {
    private Content content;
    private VideoStreamInfo streams;
    private Popup mPopupAlert;

    public ContentStreamInfo(Content content) {
        super();
        this.content = content;
    }

    public Content getContent() {
        return content;
    }

    public void setStreams(VideoStreamInfo videoStreamInfo) {
        streams = videoStreamInfo;
    }

    public void setPopupAlert(Popup popupAlert) {
        mPopupAlert = popupAlert;
    }

    public Popup getPopupAlert() {
        return mPopupAlert;
    }

    public String getStreamUrl(boolean dash) {
        if (streams == null) return null;

        return dash ? streams.getDashUrl() : streams.getHlsUrl();
    }

    public String getHlsStreamUrl() {
        if (streams == null) return null;

        return streams.getHlsUrl();
    }

    public String getDashStreamUrl() {
        if (streams == null) return null;

        return streams.getDashUrl();
    }

    /**
     * Picks the URL by DRM scheme: AES128 uses the AES-encrypted HLS URL, Verimatrix the plain HLS
     * URL and Widevine the DASH URL; any other case reaches the final null.
     */
    public String getStreamUrl(DrmType type) {
        if (streams == null) return null;

        // Checked after the null-streams guard and before the switch, so on that emulator it
        // replaces the URL for every DRM type.
        if (AppUtils.isTelevision() && AppUtils.isDebugBuild()
                && "sdk_google_atv_x86".equals(Build.MODEL)) {
            // Hardcoded test stream for the Android TV emulator in debug builds.
            return "https://stream.example/out/u/v1-video-3985976.mpd?device_type=tv&display_type=tv-fullhd&manufacturer=unknown&os_type=android&traffic=free";
        }

        switch (type) {
            case AES128: return streams.getHlsAesUrl();
            case Verimatrix: return streams.getHlsUrl();
            case Widevine: return streams.getDashUrl();
        }
        return null;
    }

    public String getCookie() {
        if (streams == null) return null;

        return streams.getCookie();
    }

    public int getPosition() {
        if (streams == null) return 0;

        return streams.getPosition();
    }

    /**
     * Writes through to the VideoStreamInfo object itself, so any holder of the same descriptor
     * sees the new position; without streams the value is dropped.
     */
    public void setPosition(int position) {
        if (streams == null) return;

        streams.setPosition(position);
    }

    public String getContentId() {
        return content.getId();
    }

    public String getAssetFileId() {
        return streams == null ? null : streams.getAssetFileId();
    }
}
