/*
 * Routes a link received as intent data. It records the link's source parameter and, in
 * non-release builds only, may switch the API server named in the link. A full restart goes
 * through SplashActivity with the link as its data. That happens when this activity is the task
 * root, when there is no session, or when the server changed. Otherwise the link is reported to
 * analytics and opened asynchronously inside the running app, and this activity finishes. A server
 * change restarts the whole process through an alarm, so the new endpoint is used from a fresh
 * start.
 */
package com.galvarix.megafon.tv.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.galvarix.megafon.tv.AppInstance;
import com.galvarix.megafon.tv.SplashActivity;
import com.galvarix.megafon.tv.Settings;
import com.galvarix.megafon.tv.analytics.YmetricaHelper;
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkHelper;
import com.galvarix.megafon.tv.misc.deep_links.DeepLinkParser;
import com.galvarix.megafon.tv.model.data_manager.AuthManager;
import com.galvarix.megafon.tv.refactored.ui.base.BaseActivity;
import com.galvarix.megafon.tv.utils.AppUtils;

// todo: consider refactoring this Activity from QA effort POV since it contains some
// non-required-for-release functionality, like changing server
public class DeepLinkHandlerActivity extends BaseActivity {

    public DeepLinkHandlerActivity() {
        super();
    }

    public static Intent buildIntent(@NonNull Context context, @NonNull Uri linkData) {
        Intent intent = new Intent(context, DeepLinkHandlerActivity.class);
        intent.setData(linkData);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri deepLink = getIntent().getData();

        if (deepLink == null) {
            return;
        }

        DeepLinkHelper.extractSourceParam(deepLink);

        // Must run before the routing decision, because a server change forces the restart path.
        boolean needRestart = changeServer(deepLink);

        AuthManager authManager = AuthManager.get();

        // If any of the three conditions holds, the link goes through SplashActivity. Only when
        // the app already runs below this activity, with a session and the same server, is the
        // link opened in place.
        if (isTaskRoot() || !authManager.hasSession() || needRestart) {
            restartApp(deepLink, needRestart);
        } else {
            YmetricaHelper.get().sendDeeplinkOpenEvent();
            DeepLinkHelper.convertAndOpenDeepLinkAsync(deepLink.toString());
            finish();
        }
    }

    public final boolean changeServer(Uri deepLink) {
        // Release builds never switch servers, so they never force a restart from here.
        if (AppUtils.isReleaseBuild()) return false;

        String newServerAlias = DeepLinkParser.getServerAlias(deepLink);
        String newServerUrl = AppInstance.getConfig().getServersMap().get(newServerAlias);
        // The link's alias is compared with the current one. Any difference saves the URL mapped
        // to that alias as the endpoint, commits settings and returns true.
        if (!newServerAlias.equals(AppInstance.getConfig().getServerAlias())) {
            Settings.get().saveAPIEndpoint(newServerUrl);
            Settings.get().commit(false);
            return true;
        }
        return false;
    }

    public final void restartApp(Uri deepLinkData, boolean needRestart) {

        if (needRestart) {
            // The auth manager is recreated only when the server changed.
            AuthManager.get().recreate();
        }

        Intent intent = new Intent(this, SplashActivity.class);
        intent.setData(deepLinkData);
        // SplashActivity becomes the only activity in its task and receives the link as its data.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

        if (needRestart) {
            int flags;
            // FLAG_IMMUTABLE exists only from API 23 (M), so older versions use
            // FLAG_CANCEL_CURRENT alone; it replaces any earlier pending intent with request code
            // 0 and the same intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
            } else {
                flags = PendingIntent.FLAG_CANCEL_CURRENT;
            }

            PendingIntent mPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0,
                    intent, flags);
            AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // The alarm fires on wall-clock time about 100 ms later and relaunches SplashActivity
            // after the process exits, so the app starts again with the newly saved endpoint.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
            System.exit(0);
        } else {
            // Without a server change, the splash screen is started directly, in the cleared task.
            startActivity(intent);
            finish();
        }
    }
}
