/*
 * Turns Cast session callbacks into a single connected or disconnected flag for a listener. It
 * ties its registration to a lifecycle, adding itself to the session manager on resume and
 * removing itself on pause, so no callbacks arrive while paused. Started and resumed sessions
 * report true; failures to start or resume, suspension and ending report false.
 */
package com.galvarix.megafon.tv.refactored.ui.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener

class ChromeCastMonitor(
    /**
     * Both are given at construction. If the manager is null, register and unregister do nothing.
     */
    private val listener: IChromeCastListener,
    private val manager: SessionManager?
): LifecycleObserver, SessionManagerListener<CastSession> {

    /**
     * These annotations take effect only after this object is added as an observer to a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun register() {
        manager?.addSessionManagerListener(this, CastSession::class.java)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun unregister(){
        manager?.removeSessionManagerListener(this, CastSession::class.java)
    }

    override fun onSessionStarted(session: CastSession, sessionId: String) {
        listener.didChangedChromeCastState(true)
    }

    override fun onSessionStartFailed(session: CastSession, error: Int) {
        listener.didChangedChromeCastState(false)
    }

    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        listener.didChangedChromeCastState(true)
    }

    /**
     * The disconnect was already reported from onSessionEnding, so nothing is sent here.
     */
    override fun onSessionEnded(session: CastSession, error: Int) {  }

    override fun onSessionResumeFailed(session: CastSession, error: Int) {
        listener.didChangedChromeCastState(false)
    }

    override fun onSessionSuspended(session: CastSession, reason: Int) {
        listener.didChangedChromeCastState(false)
    }

    /**
     * In-progress states report nothing; the later started, resumed or failed callback gives the
     * result.
     */
    override fun onSessionStarting(session: CastSession) {  }

    override fun onSessionResuming(session: CastSession, sessionId: String) {  }

    override fun onSessionEnding(session: CastSession) {
        listener.didChangedChromeCastState(false)
    }

    interface IChromeCastListener {
        fun didChangedChromeCastState(isConnected: Boolean)
    }
}
