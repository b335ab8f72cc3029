// Stands in for the native NexPlayer engine: keeps state and position and answers commands asynchronously on the main thread; decodes nothing.
package com.lanlaza.nexplayerengine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NexPlayer {
    public static final int NEXPLAYER_STATE_NONE = 0;
    public static final int NEXPLAYER_STATE_CLOSED = 1;
    public static final int NEXPLAYER_STATE_STOP = 2;
    public static final int NEXPLAYER_STATE_PLAY = 3;
    public static final int NEXPLAYER_STATE_PAUSE = 4;

    public static final int NEXPLAYER_ASYNC_CMD_OPEN_LOCAL = 1;
    public static final int NEXPLAYER_ASYNC_CMD_OPEN_STREAMING = 2;
    public static final int NEXPLAYER_ASYNC_CMD_START_LOCAL = 5;
    public static final int NEXPLAYER_ASYNC_CMD_START_STREAMING = 6;
    public static final int NEXPLAYER_ASYNC_CMD_STOP = 8;
    public static final int NEXPLAYER_ASYNC_CMD_PAUSE = 9;
    public static final int NEXPLAYER_ASYNC_CMD_RESUME = 10;
    public static final int NEXPLAYER_ASYNC_CMD_SEEK = 11;

    public enum NexUniqueIDVer { VERSION_1, VERSION_2, VERSION_3 }

    public enum NexProperty {
        SUPPORT_PD, HLS_RUNMODE, ENABLE_TRACKDOWN, TRACKDOWN_VIDEO_RATIO, NEW_TRACK_SELECTION_MODE,
        TIMESTAMP_DIFFERENCE_VDISP_WAIT, TIMESTAMP_DIFFERENCE_VDISP_SKIP, PREFER_AV, SUPPORT_EYE_PLEASER,
        MAX_WIDTH, MAX_HEIGHT, USERAGENT_STRING, INITIAL_BUFFERING_DURATION, RE_BUFFERING_DURATION,
        START_NEARESTBW, PREFER_BANDWIDTH
    }

    public enum NexErrorCategory {
        NO_ERROR, SYSTEM, INTERNAL, AUTH, NETWORK, CONTENT_ERROR, PROTOCOL, API, BASE, NOT_SUPPORT,
        GENERAL, DOWNLOADER, VMDRM
    }

    public enum NexErrorCode {
        NONE(0x00000000, NexErrorCategory.NO_ERROR, "No error"),
        HAS_NO_EFFECT(0x00000001, NexErrorCategory.API, "Method has no effect"),
        UNKNOWN(0x00000003, NexErrorCategory.GENERAL, "Unknown error"),
        INVALID_STATE(0x00000005, NexErrorCategory.API, "Call not allowed in this state"),
        NOT_SUPPORT_MEDIA(0x00000012, NexErrorCategory.NOT_SUPPORT, "Media not supported");

        private final int code;
        private final NexErrorCategory category;
        private final String desc;

        NexErrorCode(int code, NexErrorCategory category, String desc) {
            this.code = code;
            this.category = category;
            this.desc = desc;
        }

        public int getIntegerCode() { return code; }
        public NexErrorCategory getCategory() { return category; }
        public String getDesc() { return desc; }

        public static NexErrorCode fromIntegerValue(int code) {
            for (NexErrorCode value : values()) {
                if (value.code == code) return value;
            }
            return UNKNOWN;
        }
    }

    public interface IOfflineKeyListener {
        void onOfflineKeyStoreListener(NexPlayer mp, byte[] keyId);
        byte[] onOfflineKeyRetrieveListener(NexPlayer mp);
    }

    public interface IReleaseListener {
        void onPlayerRelease(NexPlayer mp);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<NexEventReceiver> receivers = new ArrayList<>();
    private final List<IReleaseListener> releaseListeners = new ArrayList<>();
    private NexEventReceiver listener;
    private boolean initialized;
    private int state = NEXPLAYER_STATE_NONE;
    private boolean local;
    private int position;
    private long playingSince;
    private NexContentInformation contentInfo = new NexContentInformation();

    public void setUniqueIDVer(NexUniqueIDVer ver) {}

    public int getVersion(int part) { return 0; }

    public NexErrorCode init(Context context, int logLevel) {
        initialized = true;
        state = NEXPLAYER_STATE_CLOSED;
        return NexErrorCode.NONE;
    }

    public boolean isInitialized() { return initialized; }

    public int getState() { return state; }

    public int open(String path, String smiPath, String externalPDPath, int type, int transportType) {
        if (state != NEXPLAYER_STATE_CLOSED) return NexErrorCode.INVALID_STATE.getIntegerCode();
        local = type == 0;
        position = 0;
        contentInfo = new NexContentInformation();
        changeState(NEXPLAYER_STATE_STOP);
        complete(local ? NEXPLAYER_ASYNC_CMD_OPEN_LOCAL : NEXPLAYER_ASYNC_CMD_OPEN_STREAMING);
        return 0;
    }

    public int start(int msec, boolean paused) {
        if (state != NEXPLAYER_STATE_STOP) return NexErrorCode.INVALID_STATE.getIntegerCode();
        position = msec;
        changeState(paused ? NEXPLAYER_STATE_PAUSE : NEXPLAYER_STATE_PLAY);
        complete(local ? NEXPLAYER_ASYNC_CMD_START_LOCAL : NEXPLAYER_ASYNC_CMD_START_STREAMING);
        return 0;
    }

    public int pause() {
        if (state != NEXPLAYER_STATE_PLAY) return NexErrorCode.INVALID_STATE.getIntegerCode();
        changeState(NEXPLAYER_STATE_PAUSE);
        complete(NEXPLAYER_ASYNC_CMD_PAUSE);
        return 0;
    }

    public int resume() {
        if (state != NEXPLAYER_STATE_PAUSE) return NexErrorCode.INVALID_STATE.getIntegerCode();
        changeState(NEXPLAYER_STATE_PLAY);
        complete(NEXPLAYER_ASYNC_CMD_RESUME);
        return 0;
    }

    public int stop() {
        if (state <= NEXPLAYER_STATE_STOP) return NexErrorCode.INVALID_STATE.getIntegerCode();
        changeState(NEXPLAYER_STATE_STOP);
        position = 0;
        complete(NEXPLAYER_ASYNC_CMD_STOP);
        return 0;
    }

    public int close() {
        if (state <= NEXPLAYER_STATE_CLOSED) return NexErrorCode.INVALID_STATE.getIntegerCode();
        changeState(NEXPLAYER_STATE_CLOSED);
        return 0;
    }

    public int release() {
        initialized = false;
        state = NEXPLAYER_STATE_NONE;
        for (IReleaseListener l : new ArrayList<>(releaseListeners)) l.onPlayerRelease(this);
        return 0;
    }

    public int seek(int msec) {
        if (state <= NEXPLAYER_STATE_STOP) return NexErrorCode.INVALID_STATE.getIntegerCode();
        position = msec;
        if (state == NEXPLAYER_STATE_PLAY) playingSince = SystemClock.uptimeMillis();
        complete(NEXPLAYER_ASYNC_CMD_SEEK);
        return 0;
    }

    public int getCurrentPosition() {
        // Position runs on with wall-clock time from playingSince and has no end, since nothing is
        // decoded. For example, started at 5000 ms and read 1200 ms later while playing, it gives
        // 6200.
        if (state == NEXPLAYER_STATE_PLAY) return position + (int) (SystemClock.uptimeMillis() - playingSince);
        return position;
    }

    /** 1 is the content duration: unknown here, so 0. */
    public int getContentInfoInt(int index) { return 0; }

    public NexContentInformation getContentInfo() { return contentInfo; }

    /**
     * No buffering happens here, so buffer info is 0, and onBufferingBegin, onError and
     * onEndOfContent are never raised.
     */
    public int getBufferInfo(int mediaStreamType, int bufInfoIndex) { return 0; }

    public void setVolume(float volume) {}
    /**
     * Properties and DRM setup are accepted and ignored with 0 returned, while the real engine
     * applies them.
     */
    public int setProperty(NexProperty property, int value) { return 0; }
    public int setProperty(NexProperty property, String value) { return 0; }
    public int setProperties(int property, int value) { return 0; }
    public int setProperties(int property, String value) { return 0; }
    public void setDebugLogs(int codecLog, int rendererLog, int protocolLog) {}
    public void setOfflineMode(boolean offlineMode, boolean ignoreAbnormal) {}
    public void setNexALFactory(NexALFactory factory) {}
    public int setMediaStream(int audioStreamId, int textStreamId, int videoStreamId, int videoTrackId) { return 0; }
    public int setVideoBitrates(int[] bitrates, int option) { return 0; }

    public void setVMLogging(Context context, int enable) {}
    public void setVMOfflineMode(int offlineMode) {}
    public void storeVMOfflineKey(int store) {}
    public int initVMDRM(Context context, String vcasAddress, String companyName, String logFolder, String uniqueIdentifier) { return 0; }
    public void setOfflineKeyListener(IOfflineKeyListener listener) {}
    public void setUserCookie(String cookie) {}
    public void setNexMediaDrmKeyServerUri(String uri) {}
    public void setNexMediaDrmOptionalHeaderFields(HashMap<String, String> fields) {}

    public void setListener(NexEventReceiver listener) { this.listener = listener; }
    public void addEventReceiver(NexEventReceiver receiver) { receivers.add(receiver); }
    public void removeEventReceiver(NexEventReceiver receiver) { receivers.remove(receiver); }
    public void addReleaseListener(IReleaseListener l) { releaseListeners.add(l); }
    public void removeReleaseListener(IReleaseListener l) { releaseListeners.remove(l); }

    private void changeState(int now) {
        // Folding the elapsed time into position before leaving PLAY freezes it at the moment of a
        // pause or stop.
        if (state == NEXPLAYER_STATE_PLAY) position = getCurrentPosition();
        if (now == NEXPLAYER_STATE_PLAY) playingSince = SystemClock.uptimeMillis();
        final int pre = state;
        state = now;
        handler.post(() -> { for (NexEventReceiver r : targets()) r.onStateChanged(this, pre, now); });
    }

    /**
     * Every command completes with result 0 on a later main-thread turn, so callers never see a
     * failure here; the real engine reports failures through this result.
     */
    private void complete(int command) {
        handler.post(() -> { for (NexEventReceiver r : targets()) r.onAsyncCmdComplete(this, command, 0, 0, 0); });
    }

    private List<NexEventReceiver> targets() {
        List<NexEventReceiver> all = new ArrayList<>();
        if (listener != null) all.add(listener);
        all.addAll(receivers);
        return all;
    }
}
