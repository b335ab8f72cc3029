/*
 * Shows a full-screen blocking screen whose layout depends on the RunningMode carried in its
 * launching intent: technical works, required app update, or network offline. buildIntent packs
 * the mode and an optional intent to relaunch, and starts the screen in a cleared task. onCreate
 * wires whichever buttons the chosen layout contains. It also shows the offline-content view only
 * while the offline repository reports stored assets. In offline mode the screen finishes in
 * onStart if the network is already back. While resumed, a connectivity receiver relaunches the
 * pending intent, or the index screen, once the network returns.
 */
package com.galvarix.megafon.tv.app;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.galvarix.megafon.tv.R;
import com.galvarix.megafon.tv.refactored.data.repository.OfflineRepository;
import com.galvarix.megafon.tv.refactored.ui.base.BaseActivity;
import com.galvarix.megafon.tv.refactored.ui.main.IndexActivity;
import com.galvarix.megafon.tv.utils.AppUtils;

import java.util.Objects;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.koin.java.KoinJavaComponent;

public class AppUnavailableActivity extends BaseActivity {

    public static final String TAG = AppUnavailableActivity.class.getSimpleName();

    public static final String EXTRA_MODE = "runningMode";
    public static final String EXTRA_PENDING_INTENT = "pendingIntent";

    /**
     * Each mode carries the layout resource that onCreate inflates for it.
     */
    public enum RunningMode {
        TECH_WORKS(R.layout.tech_works_screen),
        APP_UPDATE(R.layout.app_version_expired_screen),
        NETWORK_OFFLINE(R.layout.network_offline_screen);

        public int mLayoutId;

        RunningMode(int layoutId) {
            mLayoutId = layoutId;
        }

        public int getLayoutId() {
            return mLayoutId;
        }
    }

    @NotNull
    public static Intent buildIntent(@NotNull Context context, @NotNull RunningMode mode) {
        // No relaunch target is given, so the extra is stored as null and the connectivity
        // receiver falls back to IndexActivity.
        return buildIntent(context, mode, null);
    }

    /**
     * @param pendingIntent optional parameter for restarting activity if situation changed
     */
    @NotNull
    public static Intent buildIntent(@NotNull Context context, @NotNull RunningMode mode, @Nullable Intent pendingIntent) {
        Intent intent = new Intent(context, AppUnavailableActivity.class);
        // The check runs before anything is stored, so a null mode throws NullPointerException
        // with this message instead of producing an intent without a mode.
        Objects.requireNonNull(mode, "Must provide correct running mode");
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_PENDING_INTENT, pendingIntent);
        // Existing flags are kept. NEW_TASK together with CLEAR_TASK makes this screen the only
        // activity in its task, so Back cannot return to screens that were underneath it.
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /**
     * Resolved lazily through Koin, so the repository is only created when a layout with an
     * offline view asks for it.
     */
    public Lazy<OfflineRepository> offlineRepository = KoinJavaComponent.inject(OfflineRepository.class);
    /**
     * Stays null unless the layout has an offline view, which is why onDestroy checks it before
     * removing observers.
     */
    public LiveData<Integer> offlineCountLive = null;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The mode must be read from the intent before any view lookup, since each mode inflates a
        // different layout.
        setContentView(mode().getLayoutId());

        // Layouts differ by mode, so any of these views may be missing; each one is null-checked
        // before use.
        View offline = findViewById(R.id.offline);
        View btnAction = findViewById(R.id.btnAction);
        View btnClose = findViewById(R.id.btnClose);
        View offlineContent = findViewById(R.id.btnOfflineContent);

        if (btnAction != null)
            btnAction.setOnClickListener(v -> onAction());
        if (btnClose != null)
            btnClose.setOnClickListener(v -> onClose());
        if (offlineContent != null)
            offlineContent.setOnClickListener(v -> onGoToOfflineContent());

        if (offline != null) {
            offlineCountLive = offlineRepository.getValue().getOfflineAssetsCountLive();
            // The observer is bound to this activity's lifecycle; for example a count of 3 shows
            // the view and 0 hides it with GONE.
            offlineCountLive.observe(this, count -> offline.setVisibility(count > 0 ? View.VISIBLE : View.GONE));
        }
    }

    @Override
    public void onDestroy() {
        if (offlineCountLive != null) {
            offlineCountLive.removeObservers(this);
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        AppUtils.setDefaultOrientation(this);
        // This runs on every start, so returning to an offline screen after the network came back
        // closes it at once.
        if (mode() == RunningMode.NETWORK_OFFLINE && AppUtils.isOnline())
            finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so broadcasts arrive only while the screen
        // is in the foreground. The two calls must stay paired, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(mConnectivityReceiver);
    }

    public final BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // get info was it lost or restored
            boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
            // check was it restored before widely
            boolean isOnline = !noConnectivity && AppUtils.isOnline();
            // In the other two modes connectivity changes are ignored.
            if (isOnline && mode() == RunningMode.NETWORK_OFFLINE) {
                // restart pending intent
                Intent pendingIntent = getIntent().getParcelableExtra(EXTRA_PENDING_INTENT);
                if (pendingIntent == null)
                    pendingIntent = IndexActivity.buildIntent(AppUnavailableActivity.this);

                // do not start for not us
                ComponentName resolvedActivity = pendingIntent.resolveActivity(getPackageManager());
                // The intent is started only when it resolves to this app's own package; the
                // screen finishes in either case.
                if (resolvedActivity.getPackageName().equals(getApplicationContext().getPackageName())) {
                    startActivity(pendingIntent);
                }
                finish();
            }
        }
    };

    @SuppressWarnings("unused")
    public void onAction() {
        // APP_UPDATE opens the store page, and NETWORK_OFFLINE closes the screen only if the
        // network is back. TECH_WORKS falls to the default branch and does not navigate.
        switch (mode()) {
            case APP_UPDATE:
                AppUtils.openStorePage(this);
                break;
            case NETWORK_OFFLINE:
                if (AppUtils.isOnline())
                    finish();
                break;
            default:
                String.format("Action button click in %s, NOT handled mode: %s", TAG, mode().toString());
                break;
        }
    }

    @SuppressWarnings("unused")
    public void onClose() {
        // Close and offline content both hand control to IndexActivity through its dedicated
        // intent builders and then finish this screen.
        startActivity(IndexActivity.buildCloseIntent(this));
        finish();
    }

    @SuppressWarnings("unused")
    public void onGoToOfflineContent() {
        startActivity(IndexActivity.buildOfflineModeIntent(this));
        finish();
    }

    @Override
    public void onBackPressed() {
        // In offline mode the screen finishes when the network is still down; in every mode the
        // default back handling runs afterwards.
        switch (mode()) {
            case NETWORK_OFFLINE:
                if (!AppUtils.isOnline())
                    finish();
                break;
            default:
                break;
        }
        super.onBackPressed();
    }

    @NotNull
    public final RunningMode mode() {
        // The mode is read from the intent extra on each call instead of being cached; buildIntent
        // stores it as a Serializable enum.
        return (RunningMode) getIntent().getSerializableExtra(EXTRA_MODE);
    }
}
