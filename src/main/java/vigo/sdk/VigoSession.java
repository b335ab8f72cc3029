/*
 * Tracks one playback session, either of an ExoPlayer or of a player the customer drives, and
 * turns its events into reports on a VigoDelegate. init() sets up the shared config. The
 * constructor registers the session in config.bootstraps by id, start() or startWithoutPlayer()
 * begin a session, and stop() ends it. While a session runs, a one-second tick reads buffered
 * percentage, duration and position into the last_* fields and forwards them. Player listener
 * callbacks report state changes, seeks, format changes and loading time; the delegate is replaced
 * on each start and set to null on stop, so callbacks copy it into a local and give up when it is
 * null.
 */
package vigo.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.BaseTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import vigo.sdk.configs.ServiceConfig;
import vigo.sdk.content.ContentType;
import vigo.sdk.content.ServiceToContentTypeBinding;
import vigo.sdk.content.VigoPlayerStates;
import vigo.sdk.listeners.VigoHeartbeatDataProvider;
import vigo.sdk.listeners.VigoPlayerListener;
import vigo.sdk.utils.MutablePair;
import vigo.sdk.utils.Sender;
import vigo.sdk.utils.SenderType;

public class VigoSession {

    //Service ID
    public String svcid = "";
    /**
     * Stored by stop() only when keep is true and a non-null wid is passed; otherwise it keeps its
     * previous value.
     */
    public String wid = "";
    /**
     * Source of session ids; it is incremented only in the constructor under the config.bootstraps
     * lock, so each session gets a distinct id.
     */
    public static volatile int count = 0;
    /**
     * Key of this session in config.bootstraps, and the value the feedback activity receives as
     * bootstrapId.
     */
    public final int id;
    /**
     * The sender and its thread are shared by all sessions; init() starts the thread when it is
     * not alive.
     */
    public static final EventSender sender = new EventSender();
    public static final Thread sender_thread = new Thread(sender);

    /**
     * Lazily creates the shared sender manager and content-type binding, and makes sure svcid maps
     * to a content type, defaulting to VIDEO when the id is new. Like init() it is synchronized on
     * the class, so two callers cannot both create the shared objects.
     */
    public static synchronized void ensureAllInitialized(String svcid) {
        if (config.senderManager == null) {
            config.senderManager = new VigoSenderManager(
                    SenderType.DEFAULT,
                    new Sender()
            );
        }
        // On first use the binding is created and svcid registered; on later calls a svcid that is
        // already bound keeps its type, so one registered as AUDIO stays AUDIO.
        if (config.svcidContentTypes == null) {
            config.svcidContentTypes = new ServiceToContentTypeBinding();
            if (svcid != null)
                config.svcidContentTypes.register(svcid, ContentType.VIDEO);
        } else if (svcid != null) {
            if (config.svcidContentTypes.determineType(svcid) == null)
                config.svcidContentTypes.register(svcid, ContentType.VIDEO);
        }
        // Sessions created without a service id take this one, so the start() overload without a
        // serviceId reports under it; sessions that already have a svcid keep theirs.
        synchronized (config.bootstraps) {
            for (int i = 0; i < config.bootstraps.size(); i++) {
                VigoSession vs = config.bootstraps.get(config.bootstraps.keyAt(i));
                if (vs != null && vs.svcid == null) {//Updates instance serviceID
                    vs.svcid = svcid;
                }
            }
        }
        // Only when config.GAMING_T holds this value does the calling thread get a Looper
        // prepared.
        if ("video_m".equals(config.GAMING_T)) {
            // Looper.prepare() throws if this thread already has a Looper
            try {
                Looper.prepare();
            } catch (Exception ignored) {
            }
        }
    }

    @Deprecated
    @SuppressWarnings("all")
    public VigoSession() {
        this(null, null);
    }

    public VigoSession(String svcid) {
        this(svcid, null);
    }

    /**
     * svcid may be null here; ensureAllInitialized() fills it in later.
     */
    public VigoSession(String svcid, Map<String, String> customFields) {
        this.customFields = customFields;
        this.svcid = svcid;
        // Taking the id from count and appending to the registry happen under one lock, so each
        // entry's key matches its session's id even with concurrent constructors or an
        // ensureAllInitialized() scan.
        synchronized (config.bootstraps) {
            this.id = count++;
            config.bootstraps.append(id, this);
        }
    }

    /**
     * Must run before start(), startWithoutPlayer() or stop() can do their main work, because they
     * all check config.vigo. Any exception during setup is logged, not thrown.
     */
    public static synchronized void init(Context context, String cid, String serviceId, boolean updateConfig) {
        ensureAllInitialized(serviceId);
        Log.d("vigo.VigoSession", "VIGO SDK v1.1 (sdk build: " + ServiceConfig.getSdkBuild() + ", sdk variant: " + (int) ServiceConfig.getSdkVariant() + ")");
        try {
            // On the first call there is no context yet, so this builds storage and the Vigo
            // instance from the application context and starts the sender thread; later calls skip
            // it while the thread is alive.
            if (config.context == null || !sender_thread.isAlive()) {
                config.context = context.getApplicationContext();
                config.storage = new Storage(config.context);
                config.vigo = new Vigo(config.context, false);
                Log.d("vigo.VigoSession.init", "config.vigo is: " + config.vigo);
                sender_thread.start();
                Log.d("vigo.VigoSession", "vigo.VigoSession.init done");
            }
            // The cid is updated on every call, even when setup is skipped.
            config.cid = cid;
            if (updateConfig) {
                // The system locale is read only when no language is set yet, before the config
                // update is requested asynchronously.
                if (config.lang == null) {
                    LocaleType.getSystemLocale(context);
                }
                Vigo.asyncRunUpdateConfigIfNecessary(serviceId, false);
            }
            // Balancer and transport-test updates run only when this flag is set. The assignment
            // inside the condition stores the fetched CDN config in VigoCdnConfig.latest before it
            // is tested for null.
            if (VigoLifecycleObserver.configReqNoSvcid.get()) {
                if (config.addBalancer && (VigoCdnConfig.latest = VigoCdnConfig.getConfig()) != null) {
                    Vigo.asyncRunUpdateBalancer(serviceId);
                }
                if (VigoTransportTestConfig.latest == null)
                    Vigo.asyncTransportTestUpdate(serviceId);
            }
            Log.d("vigo.VigoSession", "vigo.VigoSession.init updated");
        } catch (Exception e) {
            Log.e("vigo.VigoSession", "vigo.VigoSession.init failed: ", e);
        }
    }

    /**
     * Previous ExoPlayer state. onPlayerStateChanged compares against it so that buffering start
     * and end are reported only on a transition.
     */
    public int old_state = Player.STATE_IDLE;

    /**
     * Weak, so the session does not keep the player alive; the tick treats a cleared reference as
     * the end of playback.
     */
    public WeakReference<Player> player_ref;

    public Player get_player() {
        return player_ref != null ? player_ref.get() : null;
    }

    /**
     * Receives all reports; each start replaces it, and it is set to null when the session ends,
     * either in stop() or when the tick finds the player gone.
     */
    public VigoDelegate delegate = new VigoDelegate(this);

    /**
     * Last values read by the tick; they are sent as the final values on stop and serve as the
     * reference position for seek detection.
     */
    public long last_duration = 0;
    public long last_position = 0;
    public int last_percentage = 0;
    /**
     * These flags suppress pause reports for the first READY and the first BUFFERING state after a
     * start, when playWhenReady false only means playback has not begun yet.
     */
    public boolean first_time_ready = true;
    public boolean first_time_buf = true;
    public boolean first_track_selection = true;
    /**
     * True while this session counts toward Vigo.downloadingInstances; it is changed under the
     * Vigo.downloadTime lock so that stop() can undo an open count exactly once.
     */
    public volatile boolean downloading = false;
    /**
     * Non-null only while start() has a player session running; both start methods refuse to begin
     * while it is set.
     */
    public ScheduledThreadPoolExecutor executor = null;
    public ScheduledThreadPoolExecutor apiExecutor = null;
    /**
     * Handle of the tick that startWithoutPlayer() schedules on the shared executor; stop()
     * cancels it.
     */
    private ScheduledFuture<?> noPlayerTask = null;

    public long apiSessionStartTime = 0;
    public Player.EventListener listener;
    public Context blurContext;

    public volatile boolean active = false;
    /**
     * startWithoutPlayer() holds this lock so two concurrent calls cannot both pass the executor
     * check.
     */
    public final Object lock = new Object();
    /**
     * Set by startWithoutPlayer() so that stop() still asks the delegate for a report even though
     * get_player() is null.
     */
    public boolean withoutPlayer = false;
    public final Map<String, String> customFields;

    /**
     * Reports the first selected track whose format fits the content type and has a known bitrate.
     * If no track fits, positive heights are passed on instead. The periodic flag does not change
     * the outcome.
     */
    public void check_format(ContentType contentType, boolean periodic, TrackSelectionArray trackSelections) {
        Player p = get_player();
        // With no player or no selections, nothing is reported.
        if (p == null || trackSelections == null) {
            Log.d("vigo.VigoSession", "trackSelections == null");
            return;
        }

        // Read once into a local because the tick or stop() can set the field to null from another
        // thread.
        VigoDelegate vd = delegate;
        if (vd != null) {
            for (TrackSelection ts : trackSelections.getAll()) {
                if (!(ts instanceof BaseTrackSelection))
                    continue;
                BaseTrackSelection trackSelection = (BaseTrackSelection) ts;
                // By operator precedence the test below is (sampleRate == -1) XOR (type is AUDIO).
                // Audio content with sampleRate 44100 gives false XOR true and passes; video
                // content with sampleRate -1 gives true XOR false and passes; a video track (-1)
                // in audio content gives true XOR true and is skipped.
                Format format = trackSelection.getSelectedFormat();

                // audio formats are expected to carry a sample rate, other formats not
                if (format != null && (-1 == format.sampleRate ^ contentType == ContentType.AUDIO)) {
                    // The format bitrate is in bits per second and is reported in kbps, so 2500000
                    // becomes 2500. Quality is sent as 0, and the method returns after the first
                    // match.
                    if (-1 != format.bitrate) {

                        Log.d("vigo.VigoSession", "check_format good : " + "sampleRate " + format.sampleRate + " bitrate " + format.bitrate / 1000);
                        vd.onAutoBitrateChange((byte) 0, (short) format.height, format.bitrate / 1000, p.getDuration(), p.getCurrentPosition());
                        return;
                    }
                }
                // A format that did not qualify can still update the height. This happens once per
                // track with a positive height, so one call can send several updates.
                if (format != null) {
                    Log.d("vigo.VigoSession", "check_format bad : " + "sampleRate " + format.sampleRate + " bitrate " + format.bitrate / 1000 + " height " + format.height);
                    if (format.height > 0) {
                        vd.onHeightUpdate((short) format.height);
                    }
                }
            }
        } else {
            Log.d("vigo.VigoSession", "delegate == null");
        }
    }

    /**
     * Used when there is no ExoPlayer: the caller supplies the bitrate in bits per second and the
     * height, and quality comes from the content type. For example, AUDIO at 128000 gives 128 kbps
     * and quality 3, VIDEO at height 720 gives 5, and any other type gives 0.
     */
    public void check_format_no_player(ContentType contentType, int bitrate, int height, long duration, long start) {

        VigoDelegate vd = delegate;
        if (vd != null) {

            byte quality = 0;

            switch (contentType) {
                case AUDIO:
                    quality = getAudioQuality(bitrate / 1000);
                    break;

                case API:
                case VIDEO:
                case VOIP:
                    quality = getVideoQuality(height);
                    break;

                default:
                    break;
            }
            Log.d("vigo.VigoSession", "check_format good : bitrate " + bitrate / 1000);
            vd.onAutoBitrateChange(quality, (short) height, bitrate / 1000, duration, start);

        } else {
            Log.d("vigo.VigoSession", "delegate == null");
        }

    }

    /**
     * Method for handling playback start event
     *
     * @param exoPlayer   Player that will be attached to the bootstrap
     * @param content_id  Content id for reporting
     * @param content_url Content url for reporting
     * @param quality     Playback quality for reporting
     * @param isLive      Playback mode for reporting
     */

    public void start(Player exoPlayer, String content_id, String content_url, byte quality, boolean isLive) {
        // Uses this session's svcid, which the constructor or ensureAllInitialized() may have set.
        start(exoPlayer, svcid, content_id, content_url, quality, isLive);
    }

    /**
     * Method for handling playback start event
     *
     * @param exoPlayer   Player that will be attached to the bootstrap
     * @param serviceId   Customer service id
     * @param content_id  Content id for reporting
     * @param content_url Content url for reporting
     * @param quality     Playback quality for reporting
     * @param isLive      Playback mode for reporting
     */
    public void start(Player exoPlayer, final String serviceId, String content_id, String content_url, byte quality, boolean isLive) {

        // A set executor means a player session is already running, so the call is refused until
        // stop() clears it; the call is also refused before init().
        if (config.vigo == null || executor != null) {
            Log.d("vigo.VigoSession", "start(): init() was not called or start was called twice without stop()");
            return;
        }

        delegate = new VigoDelegate(this);
        delegate.initialize(content_id, content_url, quality, (short) -1, isLive);
        // The active-session controller is incremented on every start that gets past the guard.
        config.activeSessionController.inc();
        first_track_selection = true;
        first_time_ready = true;
        first_time_buf = true;
        last_duration = 0;
        last_position = 0;
        last_percentage = 0;
        // Vigo.downloadTime is shared by all sessions, so this clears the accumulated loading time
        // for every session. first holds the total in milliseconds, and second holds the start
        // timestamp of the open interval, or 0 when none is open.
        synchronized (Vigo.downloadTime) {
            Vigo.downloadTime.first = 0;
            Vigo.downloadTime.second = 0L;
            downloading = false;
        }

        old_state = Player.STATE_IDLE;

        delegate.onPlaybackStart();

        // The player is registered only after the start report; from here on, callbacks that read
        // get_player() see it.
        player_ref = new WeakReference<>(exoPlayer);
        // The tick posts its work to this handler so the player's getters run on the player's own
        // thread.
        final Handler handler = HandlerAccessor.getHandler(exoPlayer);

        if (config.vigo == null) {
            return;
        }
        // Single-thread timer. With both shutdown policies false, a shutdown drops pending delayed
        // and periodic runs instead of letting them finish.
        executor = new ScheduledThreadPoolExecutor(1);
        executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
        executor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
        // Fires every 1000 ms after a first delay of 1000 ms, and only posts work to the player
        // handler.
        executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Player p = get_player();
                        // The player was collected without stop(), so the tick shuts itself down
                        // and sends a stop report with the last values read.
                        if (p == null) {
                            if (executor != null) {
                                executor.shutdown();
                                executor = null;
                            }
                            VigoDelegate delegate_;
                            if ((delegate_ = delegate) != null) {
                                delegate_.onPlaybackStop(last_duration, last_position);
                                delegate = null;
                            }
                            return;

                        } else {
                            VigoDelegate delegate_;
                            if ((delegate_ = delegate) != null) {
                                // Refreshes the last_* fields each second, then checks the current
                                // format against the content type bound to the service.
                                last_percentage = p.getBufferedPercentage();
                                last_duration = p.getDuration();
                                last_position = p.getCurrentPosition();
                                delegate_.onBufferingUpdate(last_percentage, last_duration, last_position);
                                TrackSelectionArray trackSelections = p.getCurrentTrackSelections();
                                check_format(config.svcidContentTypes.determineType(serviceId), true, trackSelections);
                                Log.d("vigo.VigoSession", "run: getCurrentPeriodIndex " + p.getCurrentPeriodIndex());
                            }
                        }
                    }
                });
            }
        }, 1000, 1000, TimeUnit.MILLISECONDS);

        // Kept in listener so that stop() can remove it from the player.
        exoPlayer.addListener(listener = new Player.EventListener() {
            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray selections) {
                Log.d("vigo.VigoSession", "onTracksChanged: first_track_selection: "+first_track_selection);
                // The first tracks callback after a start only clears the flag; formats are
                // checked from the second callback on.
                if(!first_track_selection) {
                    check_format(config.svcidContentTypes.determineType(serviceId), false, selections);
                }
                first_track_selection = false;
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Log.d("vigo.VigoSession", "onPlayerStateChanged: " + get_player_state_name_exo2(playbackState) + ", playWhenReady = " + playWhenReady);
                Player p = get_player();
                VigoDelegate vd = delegate;
                if (p == null || vd == null) {
                    Log.d("vigo.VigoSession", "onPlayerStateChanged: player is empty!!!");

                } else {
                    switch (playbackState) {
                        case Player.STATE_READY:
                            // Example: if the player is prepared paused, the first BUFFERING
                            // clears first_time_buf without a pause report, then READY clears
                            // first_time_ready the same way; a later pause at READY is reported.
                            if (playWhenReady) {
                                vd.onResumePlayback(p.getDuration(), p.getCurrentPosition(), false);
                                if (first_time_buf || first_time_ready) {
                                    first_time_buf = false;
                                    first_time_ready = false;

                                }
                            } else {
                                if (!first_time_ready) {
                                    vd.onPausePlayback(p.getDuration(), p.getCurrentPosition());
                                }
                                first_time_ready = false;
                            }

                            // Buffering end is reported only when the previous state was
                            // BUFFERING, with a final buffer update sent first.
                            if (Player.STATE_BUFFERING == old_state) {

                                vd.onBufferingUpdate(p.getBufferedPercentage(), p.getDuration(), p.getCurrentPosition());
                                vd.onBufferingEnd(p.getDuration(), p.getCurrentPosition());

                            }
                            break;
                        case Player.STATE_BUFFERING:

                            // Repeated BUFFERING callbacks produce a single buffering start.
                            if (Player.STATE_BUFFERING != old_state) {
                                vd.onBufferingStart(p.getDuration(), p.getCurrentPosition());
                            }

                            if (playWhenReady) {
                                vd.onResumePlayback(p.getDuration(), p.getCurrentPosition(), false);
                            } else {
                                if (!first_time_buf) {
                                    vd.onPausePlayback(p.getDuration(), p.getCurrentPosition());
                                }
                                first_time_buf = false;
                            }
                            break;
                        case Player.STATE_ENDED:
                            vd.onPausePlayback(p.getDuration(), p.getCurrentPosition());
                            break;
                        case Player.STATE_IDLE:
                            // IDLE clears the stored values, so a stop report that follows carries
                            // zeros.
                            last_duration = 0;
                            last_position = 0;
                            last_percentage = 0;
                            break;
                    }
                }
                // Written after the switch so that each case compares against the state before
                // this callback.
                old_state = playbackState;
            }

            @Override public void onRepeatModeChanged(int repeatMode) {
            }

            @Override public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
            }

            @Override public void onLoadingChanged(boolean isLoading) {
                Log.d("vigo.VigoSession", "onLoadingChanged: isLoading " + isLoading);
                // Vigo.downloadingInstances counts the sessions that are loading, and time
                // accumulates only while that count is above zero. Example: the first session
                // starts loading at elapsed 10000 ms and the last one stops at 12500 ms, which
                // adds 2500 to downloadTime.first; time when two sessions overlap is counted once.
                synchronized (Vigo.downloadTime) {
                    if (!isLoading) {
                        downloading = false;
                        if (--Vigo.downloadingInstances == 0) {
                            if (Vigo.downloadTime.second != 0L) {
                                Vigo.downloadTime.first = Vigo.downloadTime.first
                                        + (int) (SystemClock.elapsedRealtime() - Vigo.downloadTime.second);
                            }
                            Vigo.downloadTime.second = 0L;
                        }
                    } else {
                        downloading = true;
                        // Only the change from 0 to 1 opens an interval.
                        if (Vigo.downloadingInstances++ == 0) {
                            Vigo.downloadTime.second = SystemClock.elapsedRealtime();
                        }
                    }

                }

            }

            @Override public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Player p = get_player();
                VigoDelegate vd = delegate;
                if (p == null || vd == null) return;
                // A jump is reported only when the content position differs from the one the last
                // tick stored. With buffering events counted, it is reported as a seek from the
                // last position; otherwise as a heartbeat.
                if (last_position != p.getContentPosition()) {
                    if (vd.getCurrentBufNum() != 0) {
                        vd.onSeek(p.getContentPosition(), last_duration, last_position);
                    } else {
                        vd.onHeartbeat(p.getDuration(), p.getCurrentPosition());
                    }
                }

            }

            @Override public void onSeekProcessed() {
            }
        });

        // Starts the playback transport test asynchronously for this content id.
        Vigo.asyncRunTransportTest(content_id, VigoTransportTest.TestType.PLAYBACK_TEST);
    }
    /* * Method for handling start session without player
     * @param content_id        Content id for reporting
     * @param content_url       Content url for reporting
     * @param quality           Playback quality for reporting
     * @param isLive            Playback mode for reporting
     * @param heartbeatDataProvider Object with customer player time getters
     * @param playerLooperHandler   Handler on the looper of customer player
     * */


    public VigoPlayerListener startWithoutPlayer(final String content_id, final String content_url, final byte quality, final boolean isLive
            , final VigoHeartbeatDataProvider heartbeatDataProvider, final Handler playerLooperHandler) {
        // Returns a VigoPlayerListener bound to this session in every case, even when the start is
        // refused or throws.
        try {
            synchronized (lock) {
                if (config.vigo == null || executor != null) {
                    Log.d("vigo.VigoSession", "start(): init() was not called or start was called twice without stop()");
                } else {

                    // Mode flag that stop() reads to get a report without a player.
                    withoutPlayer = true;
                    delegate = new VigoDelegate(this);
                    delegate.initialize(content_id, content_url, quality, (short) -1, isLive);
                    first_track_selection = true;
                    first_time_ready = true;
                    first_time_buf = true;
                    last_duration = 0;
                    last_position = 0;
                    last_percentage = 0;
                    synchronized (Vigo.downloadTime) {
                        Vigo.downloadTime.first = 0;
                        Vigo.downloadTime.second = 0L;
                        downloading = false;
                    }

                    old_state = Player.STATE_IDLE;

                    // Sessions without a player send their own kind of start report.
                    delegate.onFakePlaybackStart();
                    // An empty reference, so get_player() returns null and the player-based code
                    // does nothing.
                    player_ref = new WeakReference<>(null);
                    if (config.vigo == null) {
                    } else {
                        // The tick runs on the shared config.vigo.executor, not this.executor, so
                        // executor stays null in this mode; stop() cancels the tick through
                        // noPlayerTask.
                        noPlayerTask = config.vigo.executor.scheduleAtFixedRate(new Runnable() {
                            @Override
                            public void run() {
                                // heartbeatDataProvider is read on the customer's looper, the thread its time
                                // getters are called from.
                                playerLooperHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            VigoDelegate delegate_ = delegate;
                                            // Heartbeats pause while the delegate is paused.
                                            // Exceptions from the customer's getters are dropped,
                                            // so they never reach the customer's looper.
                                            if (delegate_ != null && !delegate_.is_paused) {

                                                last_percentage = heartbeatDataProvider.getBufferedPercentage();
                                                last_duration = heartbeatDataProvider.getDuration();
                                                last_position = heartbeatDataProvider.getCurrentPosition();
                                                delegate_.onBufferingUpdate(last_percentage, last_duration, last_position);
                                                Log.w("vigo", "on " + (delegate_.is_paused ? "paused" : "active") + " delegate " + id + " event heartbeat");

                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }
                        }, 1000, 1000, TimeUnit.MILLISECONDS);
                    }
                }
                return new VigoPlayerListener(this);

            }
        } catch (Exception e) {
        }
        return new VigoPlayerListener(this);
    }


    /**
     * Method for handling playback stop event
     *
     * @param context Feedback activity context
     * @param keep    Keep the session registered and allow the feedback activity
     */
    public void stop(Context context, boolean keep) {
        stop(context, keep, null, false, false);
    }

    /**
     * Method for handling playback stop event
     *
     * @param context         Feedback activity context
     * @param keep            Keep the session registered and allow the feedback activity
     * @param wid             Id stored on the session when kept
     * @param isDark          Feedback activity mode
     * @param requestLocation Whether the feedback activity requests location
     */
    public void stop(Context context, boolean keep, String wid, boolean isDark, boolean requestLocation) {
        try {
            // The wid is stored only when keep is true.
            if (keep && wid != null) this.wid = wid;
            Vigo vigo = config.vigo;
            if (vigo == null) {
                Log.d("vigo.VigoSession", "stop(): init() was not called");
            } else {

                // If this session still counts as loading, it leaves the shared count the same way
                // onLoadingChanged(false) does. The count stays balanced, and the interval closes
                // once no session is loading.
                synchronized (Vigo.downloadTime) {
                    if (downloading) {
                        downloading = false;
                        if (--Vigo.downloadingInstances == 0) {
                            if (Vigo.downloadTime.second != 0L) {
                                Vigo.downloadTime.first = Vigo.downloadTime.first
                                        + (int) (SystemClock.elapsedRealtime() - Vigo.downloadTime.second);
                            }
                            Vigo.downloadTime.second = 0L;
                        }
                    }
                }

                // Both ticks are stopped before the stop report, so neither sends anything for
                // this session after the delegate is dropped.
                if (executor != null) {
                    executor.shutdown();
                    executor = null;
                }
                if (noPlayerTask != null) {
                    noPlayerTask.cancel(false);
                    noPlayerTask = null;
                }
                ViewQualityReport r = null;
                VigoDelegate delegate_ = delegate;
                if (delegate_ != null) {
                    // A player-based session whose player is gone gets an empty report instead of
                    // a delegate stop; either way the delegate is dropped.
                    r = get_player() != null || withoutPlayer ? delegate_.onPlaybackStop(last_duration, last_position) : new ViewQualityReport(0, 0L);
                    delegate = null;
                }
                // The listener is removed while the weak reference is still set, since clearing
                // player_ref first would lose the player.
                if (listener != null && get_player() != null) get_player().removeListener(listener);
                listener = null;
                player_ref = null;
                // Feedback is offered only when keep is true, a context is given, a report exists
                // and canAskPerception returns a scenario id.
                if (keep && context != null && r != null) {
                    String inv = vigo.canAskPerception(true, r);
                    if (inv != null) {
                        Intent intent = new Intent(context, FeedbackActivity.class);
                        // The context may not be an Activity, and Android requires a new task to
                        // start an activity from such a context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("scenarioId", inv);
                        // The session stays in config.bootstraps when keep is true, so this id
                        // still refers to it.
                        intent.putExtra("bootstrapId", id);
                        intent.putExtra("isDark", isDark);
                        intent.putExtra("requestLocation", requestLocation);
                        intent.putExtra("sessionType", "pb");
                        blurContext = context;
                        context.startActivity(intent);
                    }
                }
            }
            // Without keep the session leaves the registry, even when init() was never called.
            if (!keep) {
                synchronized (config.bootstraps) {
                    config.bootstraps.remove(id);
                }
            }
        } catch (Exception e) {
            Log.w("vigo", "fail", e);
        }
        // Every stop cancels any pending transport test send, even after an exception.
        if (config.transportTestSender != null) config.transportTestSender.cancel(true);
    }

    /**
     * Forwards a manual quality change to the current delegate. It does nothing when no session is
     * running or init() was not called, and it swallows exceptions.
     */
    public void bitrateChange(String codec_name, byte quality, short height) {
        try {
            VigoDelegate delegate_ = delegate;
            if (delegate_ == null || config.vigo == null) {
                Log.d("vigo.VigoSession", "bitrateChange(): init() was not called");
                return;
            }

            Log.d("vigo.VigoSession", "bitrateChange url: " + codec_name + " quality: " + quality);

            delegate_.bitrateChange(codec_name, quality, height);
        } catch (Exception ignored) {
        }
    }

    public VigoDelegate getDelegate() {
        return delegate;
    }

    public Context getBlurContext() {
        return blurContext;
    }

    /**
     * Maps kbps to a quality band using the upper bounds 1, 64, 112, 144, 176, 224, 288 and 500.
     * For example, 0 or a negative value gives 0, 63 gives 1, 128 gives 3, 499 gives 7, and 500 or
     * more gives -1.
     */
    public static byte getAudioQuality(int bitratekb) {
        byte quality;
        if (bitratekb < 1) {
            quality = 0;
        } else if (bitratekb < 64) {
            quality = 1;
        } else if (bitratekb < 112) {
            quality = 2;
        } else if (bitratekb < 144) {
            quality = 3;
        } else if (bitratekb < 176) {
            quality = 4;
        } else if (bitratekb < 224) {
            quality = 5;
        } else if (bitratekb < 288) {
            quality = 6;
        } else if (bitratekb < 500) {
            quality = 7;
        } else {
            quality = -1;
        }
        return quality;
    }

    /**
     * Only exact heights are recognized, and 480 and 540 share level 4; any other height, such as
     * 1000 or 0, gives 0.
     */
    public static byte getVideoQuality(int height) {
        byte quality;
        switch (height) {
            case 144:
                quality = 1;
                break;

            case 240:
                quality = 2;
                break;

            case 360:
                quality = 3;
                break;

            case 480:
                quality = 4;
                break;

            case 540:
                quality = 4;
                break;

            case 720:
                quality = 5;
                break;

            case 1080:
                quality = 6;
                break;

            case 1440:
                quality = 7;
                break;

            case 2160:
                quality = 8;
                break;

            case 3072:
                quality = 9;
                break;

            default:
                quality = 0;

                break;
        }
        return quality;
    }

    /**
     * Turns an SDK player state into a log label; an unmatched state gives Player.UNDEFINED.
     */
    public static String get_player_state_name(VigoPlayerStates state) {
        switch (state) {
            case STATE_IDLE:
                return "Player.IDLE";

            case STATE_READY:
                return "Player.READY";

            case STATE_BUFFERING:
                return "Player.BUFFERING";

            case STATE_ENDED:
                return "Player.ENDED";

            default:
                return "Player.UNDEFINED";
        }
    }

    /**
     * Gives the same labels for ExoPlayer's integer states; onPlayerStateChanged uses it in its
     * log.
     */
    public static String get_player_state_name_exo2(int state) {
        switch (state) {
            case Player.STATE_IDLE:
                return "Player.IDLE";

            case Player.STATE_READY:
                return "Player.READY";

            case Player.STATE_BUFFERING:
                return "Player.BUFFERING";

            case Player.STATE_ENDED:
                return "Player.ENDED";

            default:
                return "Player.UNDEFINED";
        }
    }
}
