/*
 * Handles an alarm broadcast by running a fresh notification manager's onAlarm, then its setAlarm.
 */
package com.calvotor.CrazyTaxi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		CrazyTaxiNotificationManager app = new CrazyTaxiNotificationManager(context); 
		app.onAlarm();
		app.setAlarm();
	}
}
