package com.galvarix.megafon.tv.dev

import android.content.Context
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Process
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.lang.ref.WeakReference
import java.util.IdentityHashMap

/**
 * The device's media session service, as the system passes a controller's command to its session's callback
 * (Robolectric's service took every command and passed none on: the player's play, pause, ±10 s and seek did nothing).
 * A controller is made from a session's token: the token's binder leads back to its session.
 */
@Implements(MediaSession::class)
class ShadowDeviceMediaSession : ShadowMediaSession() {
    @RealObject private lateinit var session: MediaSession

    @Implementation
    fun getSessionToken(): MediaSession.Token = ReflectionHelpers.getField<MediaSession.Token>(session, "mSessionToken")
        .also { synchronized(sessions) { sessions[it.binder] = WeakReference(session) } }

    companion object {
        val sessions = IdentityHashMap<Any, WeakReference<MediaSession>>()
    }
}

@Implements(MediaController.TransportControls::class)
class ShadowDeviceTransportControls {
    @RealObject private lateinit var controls: MediaController.TransportControls

    private fun send(command: String, vararg more: ReflectionHelpers.ClassParameter<*>) {
        val controller = ReflectionHelpers.getField<MediaController>(controls, "this$0")
        val session = synchronized(ShadowDeviceMediaSession.sessions) { ShadowDeviceMediaSession.sessions[controller.sessionToken.binder]?.get() } ?: return
        val caller = ReflectionHelpers.getField<Context>(controller, "mContext").packageName
        ReflectionHelpers.callInstanceMethod<Any>(ReflectionHelpers.getField(session, "mCbStub"), command,
            from(String::class.java, caller), from(Int::class.java, Process.myPid()), from(Int::class.java, Process.myUid()), *more)
    }

    @Implementation fun prepare() = send("onPrepare")
    @Implementation fun play() = send("onPlay")
    @Implementation fun pause() = send("onPause")
    @Implementation fun stop() = send("onStop")
    @Implementation fun fastForward() = send("onFastForward")
    @Implementation fun rewind() = send("onRewind")
    @Implementation fun seekTo(pos: Long) = send("onSeekTo", from(Long::class.java, pos))
}
