/*
 * Reacts to power broadcasts: unless the GoogleServicesDisabled one-shot event has occurred, a
 * power-connected action cancels BatteryChecker and any other action runs it.
 */
package com.galvarix.megafon.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvarix.megafon.tv.service.BatteryChecker;
import com.galvarix.megafon.tv.settings.OneShotEvent;

public class BatteryLevelReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		if (!OneShotEvent.GoogleServicesDisabled.isOccurred()) {
			if (intent.getAction().equals(Intent.ACTION_POWER_CONNECTED)) {
				BatteryChecker.cancel();
			} else {
				BatteryChecker.run();
			}
		}
	}
}
