/*
 * Streams one URL from the origin into the request's output stream in 16 KiB chunks, forwarding
 * its headers and closing the stream at the end. It reports bytes and elapsed time to the
 * aggregator when one is set.
 */
package com.dorsaren.sdk.loadtasks;

import com.dorsaren.sdk.StatsAggregator;
import com.dorsaren.sdk.model.SegmentLoadStat;
import com.dorsaren.sdk.network.OkHttpProvider;
import com.dorsaren.sdk.requests.SimplePlayerRequest;
import com.dorsaren.sdk.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/** Loads a URL from the origin (CDN) into the request's stream and closes it; counts the traffic. */
public class SimpleLoadTask implements Runnable {
    public final SimplePlayerRequest request;
    public final StatsAggregator statsAggregator;

    public SimpleLoadTask(SimplePlayerRequest request, StatsAggregator statsAggregator) {
        this.request = request;
        this.statsAggregator = statsAggregator;
    }

    @Override
    public void run() {
        // The start is taken before connection setup, so the recorded time covers the whole load.
        long start = System.currentTimeMillis();
        int size = 0;
        OutputStream out = request.getOutputStream();
        Request.Builder builder = new Request.Builder().url(request.getUri().toString());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        try (Response response = OkHttpProvider.getConnection().newCall(builder.build()).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                InputStream in = response.body().byteStream();
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    size += n;
                }
            } else {
                // No bytes are written here, so the reader sees an empty body once the stream
                // closes.
                Logger.e(getClass().getSimpleName(), "CDN answered " + response.code() + " for " + request.getUri(), null);
            }
        } catch (IOException e) {
            // A failure mid-copy leaves a partial body; the bytes already counted still produce a
            // stat.
            Logger.e(getClass().getSimpleName(), "CDN load failed: " + request.getUri(), e);
        } finally {
            try {
                // Closed whether the load succeeded, failed or got an error status, so the reading
                // side is not left waiting.
                out.close();
            } catch (IOException ignored) {
            }
        }
        // Only loads that delivered bytes count; e.g. 524288 bytes in 250 ms gives
        // SegmentLoadStat(524288, 250). WebViewTaskLoad passes null to skip counting.
        if (statsAggregator != null && size > 0) {
            statsAggregator.addStat(new SegmentLoadStat(size, System.currentTimeMillis() - start));
        }
    }
}
