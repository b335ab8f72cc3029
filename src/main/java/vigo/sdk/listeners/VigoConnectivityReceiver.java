/*
 * Forwards each connectivity broadcast after the first to the shared SDK instance, which then
 * refreshes its network data.
 */
package vigo.sdk.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import vigo.sdk.config;

public class VigoConnectivityReceiver extends BroadcastReceiver {

    // the first broadcast (delivered on registration) is skipped
    public volatile boolean flag;

    public VigoConnectivityReceiver() {
        this.flag = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!this.flag) {
            this.flag = true;
        } else {
            // The intent is not inspected; every later broadcast triggers an update with a null
            // argument.
            config.vigo.triggerNetworkUpdate(null);
        }
    }
}
