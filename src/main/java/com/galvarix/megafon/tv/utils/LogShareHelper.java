/*
 * Records the device logcat into a timestamped file under the app's logs directory, then shares it
 * as a password-protected zip. startLogDump launches a logcat process writing to that file.
 * stopLogDump kills it, clears the logcat buffer and deletes the directory's contents. shareLog
 * only kills the process, keeping the files, then zips the directory and shows ZipProgressDialog.
 * The dialog polls the zip monitor and calls sendLog once compression succeeds. Which logcat
 * process is active is tracked in static fields.
 */
package com.galvarix.megafon.tv.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.lingala.zip4j.progress.ProgressMonitor;

public class LogShareHelper {
    public static final String TAG = Log.tag(LogShareHelper.class);

    /**
     * Set by startLogDump and cleared by finishProcess. A non-null logcatProcess is what
     * isLogDumpProcessActive reports.
     */
    public static File logcatOutputFile;
    public static Process logcatProcess;

    /**
     * Prefers external app storage and falls back to internal storage. The logs subdirectory is
     * created if missing, and the returned path ends with a separator, for example
     * ".../files/logs/". If both directories are null the result is the relative "logs/".
     */
    public static String getVMLogPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        String logPath = "";
        if (dir != null) {
            logPath = dir.getPath() + File.separator;
        }
        logPath = logPath + "logs" + File.separator;

        File hlsTempDir = new File(logPath);
        if (!hlsTempDir.exists()) {
            hlsTempDir.mkdirs();
        }
        return logPath;
    }

    /**
     * Only builds the string, for example ".../logs/" gives ".../logs/dump/"; nothing is created.
     */
    public static String getDumpPath(String vmLogPath) {
        return vmLogPath + "dump" + File.separator;
    }

    /**
     * Removes any earlier dump recursively, then recreates the directory, so the caller always
     * gets an empty one.
     */
    public static String prepareDumpDir(String vmLogPath) {
        String dumpDir = getDumpPath(vmLogPath);
        File dumpDirFile = new File(dumpDir);
        if (dumpDirFile.exists()) {
            deleteFile(dumpDirFile);
        }
        dumpDirFile.mkdirs();
        return dumpDir;
    }

    /**
     * Deletes what is inside the logs directory but keeps the directory itself.
     */
    public static void clearLogDir() {
        String vmLogPath = getVMLogPath(AppInstance.getAppContext());
        File logDir = new File(vmLogPath);
        if (logDir.exists() && logDir.isDirectory()) {
            for (File f : logDir.listFiles()) {
                deleteFile(f);
            }
        }
    }

    /**
     * Depth-first, because a directory can only be deleted once it is empty.
     */
    public static void deleteFile(File f) {
        if (!f.exists()) {
            return;
        }
        if (f.isDirectory()) {
            for (File child : f.listFiles()) {
                deleteFile(child);
            }
        }
        f.delete();
    }

    public static void startLogDump() {
        // Stopping first means only one logcat process runs. It also clears the buffer and deletes
        // older log files, so the new file starts empty of old entries.
        stopLogDump();

        String vmLogPath = getVMLogPath(AppInstance.getAppContext());
        logcatOutputFile = new File(vmLogPath, "megatv_" + System.currentTimeMillis() + ".log");
        // -v time prefixes each line with its timestamp; -f makes logcat write to the file instead
        // of stdout.
        String command = "logcat -v time -f " + logcatOutputFile.getPath();
        new StringBuilder().append("Executing: ").append(command);
        try {
            logcatProcess = Runtime.getRuntime().exec(command);
            new StringBuilder().append("Log file location: ").append(logcatOutputFile.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            // Leaves the dump marked inactive when logcat could not be started.
            logcatProcess = null;
        }
    }

    public static void stopLogDump() {
        finishProcess();

        try {
            // Waits for "logcat -c" to finish so the buffer is cleared before the log files are
            // deleted.
            Process clearProcess = Runtime.getRuntime().exec("logcat -c");
            clearProcess.waitFor();
            clearProcess.destroy();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag that catching InterruptedException cleared, so callers
            // can still see it.
            Thread.currentThread().interrupt();
        }

        clearLogDir();
    }

    public static boolean isLogDumpProcessActive() {
        return logcatProcess != null;
    }

    public static void shareLog(final Context activityContext, final boolean sendViaEmail) {
        // Uses finishProcess rather than stopLogDump, which would delete the very files about to
        // be shared.
        finishProcess();
        String vmLogPath = getVMLogPath(activityContext);
        // The zip goes in the parent of the logs directory so that the archive is not inside the
        // directory being compressed.
        File zipFile = new File(new File(vmLogPath).getParent(), "logs.zip");
        boolean deleted;
        if (zipFile.exists()) {
            deleted = zipFile.delete();
            new StringBuilder().append("[shareLog] File already exists. Deleted: ").append(deleted);
        }
        ProgressMonitor monitor = ZipUtils.compressDirectoryEncrypted(vmLogPath, zipFile.getPath(), ResHelper.getString(R.string.player_log_share_zip_password));

        if (monitor != null) {
            ZipProgressDialog progressDialog = new ZipProgressDialog(activityContext, monitor, () -> sendLog(activityContext, zipFile.getPath(), sendViaEmail));
            progressDialog.show();
        } else {
            ToastTools.show("Не удалось записать логи");
        }
    }

    /**
     * Exposes the zip through FileProvider as a content URI that other apps can read. Only the
     * email path starts an intent; with sendViaEmail false nothing is sent.
     */
    public static void sendLog(Context context, String zipFileName, boolean sendViaEmail) {
        ArrayList<Uri> uris = new ArrayList<>();
        String authority = ResHelper.getString(R.string.file_provider_authority);
        Uri uri = FileProvider.getUriForFile(context, authority, new File(zipFileName));
        uris.add(uri);
        if (sendViaEmail) {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("text/plain");
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ResHelper.getString(R.string.player_log_share_support_email)});
            intent.putExtra(Intent.EXTRA_SUBJECT, "Video player log");
            context.startActivity(Intent.createChooser(intent, "Отправить лог через..."));
        }
    }

    public static void finishProcess() {
        if (logcatProcess != null) {
            logcatProcess.destroy();
            logcatProcess = null;
        }
    }

    public static class ZipProgressDialog extends ProgressDialog {
        /**
         * Created on the thread that builds the dialog, so polling runs on that thread's looper.
         */
        public final Handler mHandler = new Handler();
        public final ProgressMonitor mZipMonitor;
        public final Runnable mCompleteRunnable;

        /**
         * Re-posts itself every 1000 ms for as long as onProgress returns true.
         */
        public final Runnable mUpdateTask = new Runnable() {
            @Override
            public void run() {
                if (onProgress()) {
                    mHandler.postDelayed(this, 1000);
                }
            }
        };

        public ZipProgressDialog(@NonNull Context context, @NonNull ProgressMonitor monitor, @NonNull Runnable completeRunnable) {
            super(context);
            setMessage("Подготовка данных...");
            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            setIndeterminate(false);
            setMax(100);
            this.mZipMonitor = monitor;
            this.mCompleteRunnable = completeRunnable;
        }

        @Override
        public void show() {
            super.show();
            // Polling starts as soon as the dialog appears, and dismiss removes any pending poll.
            mHandler.post(mUpdateTask);
        }

        @Override
        public void dismiss() {
            super.dismiss();
            mHandler.removeCallbacks(mUpdateTask);
        }

        @Override
        public void cancel() {
            super.cancel();
            // Also stops the compression, so an abandoned dialog does not keep zipping in the
            // background.
            mZipMonitor.cancelAllTasks();
        }

        /**
         * Returns whether polling should continue. On success it runs the completion and
         * dismisses. On error or cancellation it dismisses and reports the failure.
         */
        public final boolean onProgress() {
            new StringBuilder().append("ZIP monitor: state=").append(mZipMonitor.getState())
                    .append(", progress=").append(mZipMonitor.getPercentDone())
                    .append(", result=").append(mZipMonitor.getResult());
            // A monitor that is neither busy nor finished with one of the three checked results
            // falls through and returns true, so polling continues.
            if (mZipMonitor.getState() == ProgressMonitor.STATE_BUSY) {
                setProgress(mZipMonitor.getPercentDone());
            } else if (mZipMonitor.getResult() == ProgressMonitor.RESULT_SUCCESS) {
                mCompleteRunnable.run();
                dismiss();
                return false;
            } else if (mZipMonitor.getResult() == ProgressMonitor.RESULT_ERROR
                    || mZipMonitor.getResult() == ProgressMonitor.RESULT_CANCELLED) {
                dismiss();
                ToastTools.show("Не удалось записать логи");
                return false;
            }
            return true;
        }
    }
}
