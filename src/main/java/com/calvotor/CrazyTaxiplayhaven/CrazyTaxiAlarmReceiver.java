/*
 * On every broadcast it receives, asks the expansion downloader to start
 * CrazyTaxiDownloaderService if files still need downloading. A NameNotFoundException is only
 * printed.
 */
package com.calvotor.CrazyTaxiplayhaven;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class CrazyTaxiAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent,
                    CrazyTaxiDownloaderService.class);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
