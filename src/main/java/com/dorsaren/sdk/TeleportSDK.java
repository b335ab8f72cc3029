package com.dorsaren.sdk;

import android.content.Context;
import android.net.Uri;

import com.dorsaren.sdk.configuration.Configuration;
import com.dorsaren.sdk.interfaces.BufferSizeGetter;
import com.dorsaren.sdk.utils.Logger;
import com.dorsaren.sdk.webview.WebViewEngine;
import com.dorsaren.sdk.webview.WebViewTaskDispatcher;
import com.dorsaren.sdk.webview.exceptions.OldWebViewVersionException;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Entry point of the SDK. Each manifest URL gets a local proxy that serves its playlists and hands
 * its segments to the dispatcher, which loads them from the CDN or through the peering engine.
 * Create it on the main thread: the engine owns a WebView.
 */
public class TeleportSDK {
    public final Configuration configuration;
    public final ScriptUpdater scriptUpdater;
    public final Engine engine;
    public final StatsAggregator statsAggregator;
    public final Map<String, HttpProxy> proxies = new ConcurrentHashMap<>();
    public volatile BufferSizeGetter bufferSizeGetter;

    public TeleportSDK(Context context, String apiKey) {
        this(context, apiKey, new Configuration());
    }

    public TeleportSDK(Context context, String apiKey, Configuration configuration) {
        this.configuration = configuration;
        scriptUpdater = new ScriptUpdater(context);
        engine = new WebViewEngine(context.getApplicationContext(), apiKey, configuration);
        statsAggregator = new StatsAggregator(engine);
        try {
            scriptUpdater.updateScript(configuration.updateScriptUseCdn);
            // The page gets the script's URL; the key goes to initializeTeleport.
            engine.start(scriptUpdater.getScriptUrl());
        } catch (OldWebViewVersionException | IOException e) {
            // Without the engine the dispatcher's engine loads fall back to the CDN.
            Logger.e(getClass().getSimpleName(), "Engine not started", e);
        }
    }

    /** The URL of the local proxy that serves this HLS (.m3u8) or DASH (.mpd) manifest. */
    public Uri getChangedManifestUrl(Uri uri) throws IOException {
        HttpProxy proxy = proxies.get(uri.toString());
        if (proxy == null) {
            WebViewTaskDispatcher dispatcher = new WebViewTaskDispatcher(engine, configuration, statsAggregator);
            if (bufferSizeGetter != null) {
                dispatcher.setBufferSizeGetter(bufferSizeGetter);
            }
            proxy = new HttpProxy(0, dispatcher);
            proxy.start();
            try {
                proxy.setBaseUri(uri);
                proxy.initPlaylist(uri);
            } catch (RuntimeException e) {
                proxy.stop();
                dispatcher.release();
                throw e;
            }
            engine.registerManifest(uri.toString());
            proxies.put(uri.toString(), proxy);
        }
        return proxy.getProxyUri();
    }

    public void buffering() {
        engine.buffering();
    }

    public void setBufferSizeGetter(BufferSizeGetter bufferSizeGetter) {
        this.bufferSizeGetter = bufferSizeGetter;
        for (HttpProxy proxy : proxies.values()) {
            proxy.dispatcher.setBufferSizeGetter(bufferSizeGetter);
        }
    }

    public void release() {
        for (HttpProxy proxy : proxies.values()) {
            proxy.stop();
            proxy.dispatcher.release();
        }
        proxies.clear();
        engine.release();
    }
}
