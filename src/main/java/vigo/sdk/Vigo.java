/*
 * Holds the SDK state shared by all sessions and sends the requests that belong to none of them.
 * The static methods start AsyncTasks that fetch the CDN list or the transport test settings, or
 * run transport tests, and keep each task in a field of config. An instance owns a one-thread
 * executor for the periodic Wi-Fi and cell updates. Transport measurements and changed cells build
 * up between notify requests, and fillPlaybackUrlParams drains them into the request's binary
 * data, so each goes out once. downloadTime and downloadingInstances are static and locked on
 * downloadTime; apiTransportMeasurements is locked on the map itself and changedCells on the
 * instance.
 */
package vigo.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import vigo.sdk.configs.ServiceConfig;
import vigo.sdk.utils.MutablePair;

/**
 * The SDK's process-wide part: the requests that are not tied to a session (configs, feedback,
 * transport tests), the shared executor, the network context, and the query of each notify
 * request. The static config and feedback methods are those of VigoFeedbackUtils.
 */
public class Vigo {
    /** Download time in ms summed over the periods any session was loading, and the start of the current one (0 when none). */
    public static final MutablePair<Integer, Long> downloadTime = new MutablePair<>(0, 0L);
    /** Sessions loading right now; guarded by downloadTime. */
    public static int downloadingInstances = 0;

    public final Context ctx;
    public final TelephonyManager tm;
    public final boolean debug;
    /**
     * With one thread, the Wi-Fi and cell updaters scheduled below run one after the other and
     * never at the same time.
     */
    public final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1);
    public final VigoCellUpdateHandler cellUpdateHandler = new VigoCellUpdateHandler();
    public final CellInfoExtractor vigoCellInfoExtractor = new CellInfoExtractor();
    /**
     * Holds the count and summed time for each key. Every access locks the map itself, and
     * fillPlaybackUrlParams empties the map once it is written.
     */
    public final Map<VigoGenericMeasurementKey, VigoTimeMeasurement> apiTransportMeasurements = new HashMap<>();
    public Map<String, String> feedbackCustomFields;
    /**
     * Gates addPbTransportMeasurement. It is volatile so that other threads see the value set by
     * the ON and OFF calls without taking a lock.
     */
    public volatile boolean collectingPlaybackChanges = false;
    /** Cells changed since the last notify request; they go out with the next one. */
    public volatile List<VigoRegisteredCellHolder> changedCells;

    public Vigo(Context ctx, boolean debug) {
        this.ctx = ctx;
        this.debug = debug;
        this.tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Adds the running period, if there is one, to the closed periods. With first at 1200 ms and a
     * period begun at elapsedRealtime 50000, a call at 50300 returns 1500. The sum is an int, so
     * it holds for up to about 24 days of loading.
     */
    public static int getDownloadTime() {
        synchronized (downloadTime) {
            int time = downloadTime.first;
            if (downloadTime.second != 0L) {
                time += (int) (SystemClock.elapsedRealtime() - downloadTime.second);
            }
            return time;
        }
    }

    /** Lower-case hex MD5 of the UTF-8 text; a null text counts as empty. */
    public static String md5(String text) {
        // Any failure to get or compute the digest returns the empty fallback instead of throwing.
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x prints a byte's unsigned value in two digits, so -13 becomes f3 and the
                // 16-byte digest gives 32 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void asyncRunUpdateConfigIfNecessary(final String svcid, boolean needUpdate) {
        VigoFeedbackUtils.asyncRunUpdateConfigIfNecessary(svcid, needUpdate);
    }

    public static void sendUserFeedbackAsync(final String svcid, final String wid, final FeedbackResponse feedbackResponse) {
        VigoFeedbackUtils.sendUserFeedbackAsync(svcid, wid, feedbackResponse);
    }

    public static void sendUserFeedbackAsync(final String svcid, final String wid, final FeedbackResponse feedbackResponse, final String sessionType) {
        VigoFeedbackUtils.sendUserFeedbackAsync(svcid, wid, feedbackResponse, sessionType);
    }

    /** Fetches the CDN balancer list; the parser publishes it as VigoCdnConfig.latest. */
    public static void asyncRunUpdateBalancer(final String svcid) {
        // Each call replaces the task kept in config.cdnUpdater. An earlier task is not cancelled
        // here and may still be running.
        config.cdnUpdater = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                VigoResponse response = config.senderManager.sender.executeGet(ServiceConfig.getExitNode()
                        + "/uxzoom/2/service/cdn?svcid=" + svcid + "&cid=" + config.cid, new HashMap<String, String>());
                try {
                    // The body is parsed whatever the status code. With no answer the body is null
                    // and new String throws NullPointerException; that and a JSON error are only
                    // logged.
                    VigoCdnParser.parseCdnJson(response.getBodyAsJson());
                } catch (JSONException | NullPointerException e) {
                    Log.e("vigo.Vigo", "balancer update failed: ", e);
                }
                return null;
            }
        }.execute();
    }

    /** Fetches the transport test settings; the parser publishes them as VigoTransportTestConfig.latest. */
    public static void asyncTransportTestUpdate(final String svcid) {
        config.transportTestUpdater = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                VigoResponse response = config.senderManager.sender.executeGet(ServiceConfig.getExitNode()
                        + "/uxzoom/2/service/transport?svcid=" + svcid + "&cid=" + config.cid, new HashMap<String, String>());
                try {
                    // Unlike the balancer update, any code other than 200, including -1 for no
                    // answer, hands the parser null instead of a body.
                    VigoTransportTestConfigParser.parseTransportTestJson(response.code == 200 ? response.getBodyAsJson() : null);
                } catch (JSONException e) {
                    Log.e("vigo.Vigo", "transport test update failed: ", e);
                }
                return null;
            }
        }.execute();
    }

    /** Runs the configured pings for the host of the content URL. */
    public static void asyncRunTransportTest(final String url, final VigoTransportTest.TestType testType) {
        config.transportTestSender = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // A null URL, or one in which Uri.parse finds no host, runs the test with a null
                // host.
                VigoTransportTest.runTransportTestConfig(url == null ? null : Uri.parse(url).getHost(), config.context, testType);
                return null;
            }
        }.execute();
    }

    /** The scenario to ask about after this playback, or null; needUpdateTimestamp starts a new waiting period. */
    public String canAskPerception(boolean needUpdateTimestamp, ViewQualityReport report) {
        // The config held in memory wins; getConfig is asked only when there is none.
        VigoUserPerceptionConfig perceptionConfig = VigoUserPerceptionConfig.latest != null
                ? VigoUserPerceptionConfig.latest : VigoUserPerceptionConfig.getConfig();
        if (perceptionConfig != null && perceptionConfig.isAllowed(ctx, report)) {
            // The waiting period restarts only when asking is allowed and the caller wants it, so
            // a refused check leaves the last poll time alone.
            if (needUpdateTimestamp) {
                perceptionConfig.setLastPerceptionPollTimeInMillis();
            }
            // This is the one non-null answer the method gives.
            return config.GOOD_SCENARIO;
        }
        return null;
    }

    /**
     * Query of a notify request: the ids, the SDK version, the custom fields and, base64url in
     * "data", the playback blocks followed by the transport measurements and changed cells
     * collected since the last request.
     */
    public Uri.Builder fillPlaybackUrlParams(Uri.Builder builder, String svcid, String wid, VigoBinaryBuffer playbackBuf,
                                             VigoSyncStack<VigoPlaybackEvent> pbEvents, Map<String, String> customFields) {
        // This pooled buffer has no tag, so its bytes are the blocks in the order they are added:
        // the playback blocks, the tag 5 block, the tag 6 block, then the cell signals.
        VigoBinaryBuffer data = VigoBinaryBuffer.getObject();
        data.addBuffer(playbackBuf);
        // Pushing a fresh pooled event sends later playback measurements to the next request,
        // while this event's measurements are written and the event goes back to its pool.
        VigoPlaybackEvent event = pbEvents.pop();
        pbEvents.push(VigoPlaybackEvent.getObject());
        if (event != null) {
            addMeasurements(data, (short) 5, event.transportMeasurements);
            event.returnObject();
        }
        // Writing, returning to the pool and clearing happen under one lock. A measurement added
        // meanwhile waits for the lock, lands in the emptied map and goes out with the next
        // request.
        synchronized (apiTransportMeasurements) {
            addMeasurements(data, (short) 6, apiTransportMeasurements);
            for (VigoTimeMeasurement measurement : apiTransportMeasurements.values()) {
                measurement.returnObject();
            }
            apiTransportMeasurements.clear();
        }
        List<VigoRegisteredCellHolder> cells;
        // Taking the list and nulling it under the same lock as triggerNetworkUpdate means a list
        // set in between goes out with the next request.
        synchronized (this) {
            cells = changedCells;
            changedCells = null;
        }
        if (cells != null) {
            for (VigoRegisteredCellHolder cell : cells) {
                // Cells without a signal list add nothing.
                if (cell.signalList != null) {
                    data.addBuffer(cell.signalList);
                }
            }
        }
        // URL_SAFE uses - and _, and NO_PADDING drops the trailing =, so the data needs no
        // percent-encoding. NO_WRAP keeps it on one line.
        builder.appendQueryParameter("svcid", svcid)
                .appendQueryParameter("cid", config.cid)
                .appendQueryParameter("wid", wid)
                .appendQueryParameter("sdk_variant", String.valueOf(ServiceConfig.getSdkVariant()))
                .appendQueryParameter("sdk_version", String.valueOf(ServiceConfig.getDaysSince2020()))
                .appendQueryParameter("data", Base64.encodeToString(data.toByteArray(), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
        // Only the buffer made here goes back to the pool; playbackBuf stays the caller's.
        data.returnObject();
        if (customFields != null && !customFields.isEmpty()) {
            StringBuilder custom = new StringBuilder();
            for (Map.Entry<String, String> field : customFields.entrySet()) {
                if (custom.length() > 0) {
                    custom.append(',');
                }
                // Backslashes are doubled before commas are escaped, so the commas that join
                // fields stay the only bare ones: key k with value x,y becomes k=x\,y. In the
                // other order, the backslash put before each comma would be doubled.
                custom.append((field.getKey() + "=" + field.getValue()).replace("\\", "\\\\").replace(",", "\\,"));
            }
            builder.appendQueryParameter("custom", custom.toString());
        }
        return builder;
    }

    public static void addMeasurements(VigoBinaryBuffer data, short tag, Map<VigoGenericMeasurementKey, VigoTimeMeasurement> measurements) {
        // An empty map adds no block at all, rather than a block with no entries.
        if (measurements.isEmpty()) {
            return;
        }
        VigoBinaryBuffer block = VigoBinaryBuffer.getObject();
        block.setTag(tag);
        for (Map.Entry<VigoGenericMeasurementKey, VigoTimeMeasurement> entry : measurements.entrySet()) {
            // Each entry is the category byte, the host as a 2-byte length and its UTF-8 bytes,
            // then the count and the summed time as 4-byte ints. A host of example.com takes
            // 1+2+11+4+4 = 22 bytes.
            block.addByteToBuffer(entry.getKey().getCategory())
                    .addStringToBuffer(new String(entry.getKey().getHost(), StandardCharsets.UTF_8))
                    .addIntToBuffer(entry.getValue().cnt)
                    .addIntToBuffer(entry.getValue().time);
        }
        // end sets the length to cover all entries, so toByteArray puts the 6-byte tag and length
        // header before them. addBuffer copies those bytes, so the block can go back to the pool
        // right after.
        data.addBuffer(block.end());
        block.returnObject();
    }

    public void collectPlaybackChangesON() {
        collectingPlaybackChanges = true;
    }

    public void collectPlaybackChangesOFF() {
        collectingPlaybackChanges = false;
    }

    /** Starts the periodic Wi-Fi scan and cell reading on the shared executor. */
    public void scheduleDataUpdate(boolean wifi, boolean cells) {
        // The futures are static, so the null checks stop any Vigo instance from scheduling an
        // updater twice. The first run starts at once, and the period in ms is the pair's second
        // value.
        if (wifi && VigoDataUpdaters.WIFI_FUTURE == null) {
            VigoDataUpdaters.WIFI_FUTURE = executor.scheduleAtFixedRate(VigoDataUpdaters.WIFI_UPDATER.first, 0,
                    VigoDataUpdaters.WIFI_UPDATER.second, TimeUnit.MILLISECONDS);
        }
        if (cells && VigoDataUpdaters.CELLS_FUTURE == null) {
            VigoDataUpdaters.CELLS_FUTURE = executor.scheduleAtFixedRate(VigoDataUpdaters.CELL_INFO_UPDATER.first, 0,
                    VigoDataUpdaters.CELL_INFO_UPDATER.second, TimeUnit.MILLISECONDS);
        }
    }

    public void stopDataUpdate() {
        if (VigoDataUpdaters.WIFI_FUTURE != null) {
            // cancel(false) lets a run already under way finish. Clearing the field lets
            // scheduleDataUpdate start the updater again.
            VigoDataUpdaters.WIFI_FUTURE.cancel(false);
            VigoDataUpdaters.WIFI_FUTURE = null;
        }
        if (VigoDataUpdaters.CELLS_FUTURE != null) {
            VigoDataUpdaters.CELLS_FUTURE.cancel(false);
            VigoDataUpdaters.CELLS_FUTURE = null;
        }
    }

    /** The network changed: the given cells, or all registered ones for null, go out with the next notify request. */
    public void triggerNetworkUpdate(List<VigoRegisteredCellHolder> updated) {
        // The list is kept as given, not copied. A later call before the next notify request
        // replaces it rather than adding to it.
        List<VigoRegisteredCellHolder> cells = updated != null ? updated : cellUpdateHandler.getRegisteredCells();
        synchronized (this) {
            changedCells = cells;
        }
    }

    public void addApiTransportMeasurement(byte category, int value, String host) {
        synchronized (apiTransportMeasurements) {
            // The key holds the host's UTF-8 bytes, and a null host leaves that part null.
            VigoGenericMeasurementKey key = new VigoGenericMeasurementKey(category, host == null ? null : host.getBytes(StandardCharsets.UTF_8));
            VigoTimeMeasurement measurement = apiTransportMeasurements.get(key);
            if (measurement == null) {
                measurement = VigoTimeMeasurement.getObject();
                apiTransportMeasurements.put(key, measurement);
            }
            // When the map finds the key, two calls with values 40 and 60 leave cnt at 2 and time
            // at 100.
            measurement.cnt++;
            measurement.time += value;
        }
    }

    /** Adds a playback transport measurement to every session while a playback runs. */
    public void addPbTransportMeasurement(byte category, int value, String host) {
        // Nothing is recorded while playback changes are not being collected, not even for later.
        if (!collectingPlaybackChanges) {
            return;
        }
        // The host is encoded once, outside the lock, and the same array goes to every delegate.
        byte[] hostBytes = host == null ? null : host.getBytes(StandardCharsets.UTF_8);
        synchronized (config.bootstraps) {
            for (int i = 0; i < config.bootstraps.size(); i++) {
                VigoSession session = config.bootstraps.valueAt(i);
                // Sessions that are missing or have no delegate are skipped.
                VigoDelegate delegate = session != null ? session.delegate : null;
                if (delegate != null) {
                    delegate.addPlaybackTransportMeasurement(category, value, hostBytes);
                }
            }
        }
    }

    /**
     * Writes one cell signal reading: the radio type (1 GSM, 2 WCDMA, 3 LTE, 4 NR), with
     * withTime the seconds since boot, then dBm, level and the radio's own values.
     */
    public static class CellInfoExtractor {
        /**
         * dBm is cut to 2 bytes and level to 1. With withTime the reading is 4 bytes longer.
         */
        public final VigoBinaryBuffer head(VigoBinaryBuffer buf, int type, boolean withTime, int dbm, int level) {
            buf.addByteToBuffer((byte) type);
            if (withTime) {
                buf.addIntToBuffer((int) (SystemClock.elapsedRealtime() / 1000));
            }
            return buf.addShortToBuffer((short) dbm).addByteToBuffer((byte) level);
        }

        public void fillCellStrengthGsm(CellSignalStrengthGsm sig, VigoBinaryBuffer buf, boolean withTime) {
            // GSM and WCDMA add one ASU byte, for 5 bytes in all, or 9 with time.
            head(buf, 1, withTime, sig.getDbm(), sig.getLevel()).addByteToBuffer((byte) sig.getAsuLevel());
        }

        public void fillCellStrengthWcdma(CellSignalStrengthWcdma sig, VigoBinaryBuffer buf, boolean withTime) {
            head(buf, 2, withTime, sig.getDbm(), sig.getLevel()).addByteToBuffer((byte) sig.getAsuLevel());
        }

        public void fillCellStrengthLte(CellSignalStrengthLte sig, VigoBinaryBuffer buf, boolean withTime) {
            head(buf, 3, withTime, sig.getDbm(), sig.getLevel());
            // RSRP, RSRQ and RSSNR are written only from Android O on, so an LTE reading without
            // time is 4 bytes before O and 16 bytes from O on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                buf.addIntToBuffer(sig.getRsrp()).addIntToBuffer(sig.getRsrq()).addIntToBuffer(sig.getRssnr());
            }
        }

        public void fillCellStrengthNr(CellSignalStrengthNr sig, VigoBinaryBuffer buf, boolean withTime) {
            // NR adds its three values as 4-byte ints, for 16 bytes in all, or 20 with time.
            head(buf, 4, withTime, sig.getDbm(), sig.getLevel())
                    .addIntToBuffer(sig.getSsRsrp()).addIntToBuffer(sig.getSsRsrq()).addIntToBuffer(sig.getSsSinr());
        }
    }
}
