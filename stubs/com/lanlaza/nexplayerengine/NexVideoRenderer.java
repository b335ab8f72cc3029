// Stands in for the native NexPlayer engine's video view: a plain view that keeps the output rectangle and draws nothing.
package com.lanlaza.nexplayerengine;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NexVideoRenderer extends FrameLayout {
    public interface IListener {
        void onVideoSizeChanged();
        void onSizeChanged();
        void onFirstVideoRenderCreate();
        void onDisplayedRectChanged();
    }

    private IListener listener;
    private NexPlayer player;

    public NexVideoRenderer(Context context) { super(context); }
    public NexVideoRenderer(Context context, AttributeSet attrs) { super(context, attrs); }

    public void init(NexPlayer player) { this.player = player; }
    public void setListener(IListener listener) { this.listener = listener; }
    public void setPostNexPlayerVideoRendererListener(NexEventReceiver receiver) {}
    public void setScreenPixelFormat(int format) {}

    /**
     * This stays 0 by 0, as the stub player never fills in a video size.
     */
    public void getVideoSize(Point size) {
        NexContentInformation info = player != null ? player.getContentInfo() : null;
        size.set(info != null ? info.mVideoWidth : 0, info != null ? info.mVideoHeight : 0);
    }

    /**
     * Arguments are ignored here, while the real renderer places its video output at this
     * rectangle.
     */
    public void setOutputPos(int left, int top, int width, int height) {}
    public void onConfigChanged(Configuration newConfig) {}
    public void onResume() {}
    public void onPause() {}
    public void release() { player = null; }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null) listener.onSizeChanged();
    }
}
