/*
 * Keeps a downloaded copy of the player script in app storage and chooses which script URL to
 * load. updateScript starts a one-shot background download; it compares the server's ETag with the
 * one saved in shared preferences and rewrites the local file only when the tag has changed. The
 * static updating flag stays raised for the whole download. While it is set, or while the local
 * file is missing or empty, getScriptUrl falls back to the bundled asset.
 */
package com.dorsaren.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorsaren.sdk.network.OkHttpProvider;
import com.dorsaren.sdk.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;
import okhttp3.Response;

public class ScriptUpdater {

    public Context context;
    public File scriptFile;
    /**
     * Static and volatile, so every instance and the download thread see the same flag; it is
     * changed only through setUpdating.
     */
    public static volatile Boolean updating = false;

    public static Boolean setUpdating(Boolean x) {

        updating = x;
        return x;
    }


    public ScriptUpdater(Context context) {

        this.context = context.getApplicationContext();
        scriptFile = new File(context.getFilesDir() + "/teleport.js");
    }

    public void updateScript(boolean updateUseCdn) throws IOException {

        if (updateUseCdn) {
            try {
                // Creates a new single-thread executor on each call. shutdown lets the submitted
                // task finish before the thread is freed, and this method returns without waiting
                // for the download.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new UpdateDownloader(context));
                executor.shutdown();
            } catch (Exception e) {
                Logger.e(getClass().getSimpleName(), "Can`t download script", e);
                throw new IOException("Can`t update script");
            }
        }
    }

    public String getScriptUrl() {

        synchronized (updating) {
            // The local file is used only when it exists, is not empty and no download is writing
            // it; otherwise the script asset shipped with the app is used.
            if (isUsableFile(scriptFile) && !updating) {
                return "file://" + scriptFile.getAbsolutePath();
            }
        }
        return "file:///android_asset/teleport.js";
    }

    /**
     * Checks that the file exists and is not empty.
     */
    public final boolean isUsableFile(File file) {

        return (file != null && file.exists() && file.length() > 0);
    }

    public static class UpdateDownloader implements Runnable {

        public Context context;

        public UpdateDownloader(Context context) {

            this.context = context.getApplicationContext();
        }

        @Override
        public void run() {

            SharedPreferences preferences = context.getSharedPreferences("app_prefferences", Context.MODE_PRIVATE);
            // With the empty default, the first successful HEAD that carries a non-empty ETag
            // always leads to a download.
            String oldTag = preferences.getString("ETag", "");
            String tag;
            setUpdating(true);
            try {
                Request headRequest = new Request.Builder()
                        .url("https://cdn.vendor.example/stable/script.js")
                        .head()
                        .build();

                // A HEAD request fetches only the headers, so the body is downloaded only when the
                // ETag differs from the saved one, compared ignoring case.
                Response headResp = OkHttpProvider.getConnection().newCall(headRequest).execute();
                //if eTag not equal -  get new script
                tag = headResp.headers().get("ETag");
                if (headResp.isSuccessful() && tag != null && tag.compareToIgnoreCase(oldTag) != 0) {
                    Request getRequest = new Request.Builder()
                            .url("https://cdn.vendor.example/stable/script.js")
                            .get()
                            .build();
                    Response getResp = OkHttpProvider.getConnection().newCall(getRequest).execute();
                    if (!getResp.isSuccessful() || getResp.body() == null) {
                        Logger.e(getClass().getSimpleName(), "ScriptUpdate. Unexpected response code " + getResp.code(), null);
                        getResp.close();
                        return;
                    }
                    byte[] content = getResp.body().bytes();
                    // An empty body leaves the existing file in place.
                    if (content.length == 0) {
                        return;
                    }
                    // The old file is deleted before writing and deleted again if the write fails,
                    // so a failed write leaves no partial file behind.
                    context.deleteFile("teleport.js");
                    OutputStream os = context.openFileOutput("teleport.js", Context.MODE_PRIVATE);
                    try {
                        os.write(content);
                    } catch (IOException e) {
                        context.deleteFile("teleport.js");
                        throw e;
                    } finally {
                        os.close();
                    }
                    // The saved tag comes from the GET response, so the next run compares against
                    // the version actually written. If that response has no ETag, the old tag
                    // stays and the next run downloads again.
                    tag = getResp.header("ETag");
                    if (tag != null && !tag.isEmpty()) {
                        preferences.edit().putString("ETag", tag).apply();
                    }
                }
            } catch (IOException e) {
                Logger.e(getClass().getSimpleName(), "ScriptUpdate. Can`t update script file. " + e.getMessage(), e);
            } finally {
                // Cleared in finally, so getScriptUrl stops falling back to the asset after errors
                // and early returns too.
                setUpdating(false);
            }
        }
    }
}
