/*
 * Base class that ties a player to an Android lifecycle and a MediaSessionCompat. The session
 * forwards transport commands to the supplied callback, and lifecycle events drive audio focus and
 * a receiver for the becoming-noisy broadcast. After initialize registers the delegate as an
 * observer, ON_START requests focus and ON_RESUME registers the receiver (on API 23 and below it
 * also requests focus). On API 23 and below ON_PAUSE releases both, above that ON_STOP does, and
 * ON_DESTROY tears everything down. isActivityFocused keeps receiver registration and
 * unregistration paired, while subclasses supply playback, volume, position and duration.
 */
package com.galvarix.megafon.tv.refactored.player

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat
import androidx.media.session.MediaButtonReceiver

/**
 * Life cycle and media buttons handling base.
 */
abstract class PlayerDelegate(
    val context: Context,
    sessionCallback: MediaSessionCompat.Callback,
    audioFocusListener: ((Int) -> Unit)?,
    private val volumeHelper: VolumeHelper?,
) : LifecycleObserver {

    val prepareActions = PlaybackStateCompat.ACTION_PREPARE
    /**
     * Merged with prepareActions below to form the action set the session advertises to
     * controllers.
     */
    val playbackActions = (PlaybackStateCompat.ACTION_PLAY or
                            PlaybackStateCompat.ACTION_PAUSE or
                            PlaybackStateCompat.ACTION_PLAY_PAUSE or
                            PlaybackStateCompat.ACTION_STOP or
                            PlaybackStateCompat.ACTION_REWIND or
                            PlaybackStateCompat.ACTION_FAST_FORWARD or
                            PlaybackStateCompat.ACTION_SEEK_TO)

    val mediaSession = MediaSessionCompat(
        context,
        javaClass.simpleName,
        ComponentName(context.packageName, MediaButtonReceiver::class.java.name),
        null
    ).apply {
        // Starts in STATE_NONE at position 0 and speed 0 but already advertises prepare plus every
        // transport action, so controllers can send commands before playback begins.
        setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(prepareActions or playbackActions)
                .setState(PlaybackStateCompat.STATE_NONE, 0L, 0F, 0L)
                .build()
        )
        setMediaButtonReceiver(null)
        // Transport commands received by the session go to this callback, for example
        // SimpleMediaSessionCallback.
        setCallback(sessionCallback)
    }

    /**
     * Uses the injected helper if one was given; otherwise one is built lazily on the application
     * context on first use.
     */
    val volumeHelperInternal by lazy { volumeHelper ?: VolumeHelper(context.applicationContext) }

    private val audioManager = ContextCompat.getSystemService(context, AudioManager::class.java)

    private val audioReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the becoming-noisy broadcast, such as headphones being unplugged, is routed to
            // the overridable hook.
            if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                onBecomingNoisy()
            }
        }
    }

    open fun onBecomingNoisy() {
        // No-op until overridden.
    }

    private val audioReceiverFilter: IntentFilter = IntentFilter().apply {
        addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
    }

    /**
     * True from onActivityResume until releaseAudio. Registering only when false and unregistering
     * only when true keeps the receiver from being registered twice or unregistered while not
     * registered.
     */
    var isActivityFocused = false
        private set

    /**
     * Null when no listener was given, in which case requesting and abandoning focus both do
     * nothing.
     */
    private val focusRequest: AudioFocusRequestCompat? = audioFocusListener?.let { listener ->
        AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN).apply {
            setAudioAttributes(AudioAttributesCompat.Builder().apply {
                setUsage(AudioAttributesCompat.USAGE_MEDIA)
                setContentType(AudioAttributesCompat.CONTENT_TYPE_MOVIE)
            }.build())
            setOnAudioFocusChangeListener { listener(it) }
        }.build()
    }

    abstract val currentPosition: Long?

    abstract val duration: Long?

    var playbackData: PlaybackData? = null

    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * Muting sets player volume to 0F, and unmuting sets it to 1F. Unmuting also asks VolumeHelper
     * to raise the system music stream to 50% if it sits at zero.
     */
    var isMute = false
        set(value) {
            setVolume(if (value) 0F else 1F)
            if (!value) {
                volumeHelperInternal.unMute()
            }

            field = value
        }

    /**
     * Must be called before any lifecycle hook runs; the stored owner is what release later
     * detaches from.
     */
    open fun initialize(lifecycleOwner: LifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onActivityStart() {
        requestAudioFocus()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onActivityResume() {
        if (!isActivityFocused) {
            context.registerReceiver(audioReceiver, audioReceiverFilter)
            // On these versions onActivityPause releases focus, so resuming has to request it
            // again.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                requestAudioFocus()
            }
        }
        isActivityFocused = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onActivityPause() {
        // On API 23 and below audio is released at pause; above that it waits until stop.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            onActivityUnfocused()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onActivityStop() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            onActivityUnfocused()
        }
    }

    open fun onActivityUnfocused() {
        releaseAudio()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onActivityDestroy() {
        release()
    }

    /**
     * Releases audio first, then detaches the observer, then releases the session; overrides
     * should call through to keep this teardown.
     */
    open fun release() {
        releaseAudio()
        lifecycleOwner?.lifecycle?.removeObserver(this)
        mediaSession.release()
    }

    /**
     * Does nothing without an AudioManager or a focus request, and ignores whether focus was
     * granted.
     */
    fun requestAudioFocus() {
        audioManager?.let { manager ->
            focusRequest?.let { request ->
                AudioManagerCompat.requestAudioFocus(manager, request)
            }
        }
    }

    /**
     * Can run repeatedly: the receiver is unregistered only while the flag is set, but focus is
     * abandoned on every call.
     */
    fun releaseAudio() {
        if (isActivityFocused) {
            context.unregisterReceiver(audioReceiver)
        }
        isActivityFocused = false

        audioManager?.let { manager ->
            focusRequest?.let { request ->
                AudioManagerCompat.abandonAudioFocusRequest(manager, request)
            }
        }
    }

    /**
     * Called by isMute with 0F when muting and 1F when unmuting.
     */
    abstract fun setVolume(value: Float)

    abstract fun prepare()

    abstract fun play()

    abstract fun pause()

    abstract fun stop()

    abstract fun seekTo(pos: Long)
}
