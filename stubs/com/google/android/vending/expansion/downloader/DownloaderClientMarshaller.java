/*
 * Stand-in for the APK expansion downloader library (a licence and download server, not here):
 * the members that the game calls. See impl.DownloaderService.
 */
package com.google.android.vending.expansion.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class DownloaderClientMarshaller {
    public static int startDownloadServiceIfRequired(Context context, Intent notificationIntent, Class<?> serviceClass)
            throws NameNotFoundException {
        return DownloaderService.startDownloadServiceIfRequired(context, notificationIntent, serviceClass);
    }
}
