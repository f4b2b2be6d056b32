/*
 * Stand-in for the APK expansion downloader library (a licence and download server, not here).
 * It checks the package and whether its main expansion file (main.<version code>.<package>.obb
 * in the app's OBB folder) is present; when it is missing it starts the app's download service,
 * whose licence check always refuses, so nothing is downloaded.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.util.Log;

import java.io.File;

public abstract class DownloaderService extends IntentService {
    public static final int NO_DOWNLOAD_REQUIRED = 0;
    public static final int LVL_CHECK_REQUIRED = 1;
    public static final String EXTRA_PENDING_INTENT = "EPI";

    public DownloaderService() {
        super("DownloaderService");
    }

    public abstract String getPublicKey();

    public abstract String getAlarmReceiverClassName();

    public static int startDownloadServiceIfRequired(Context context, Intent notificationIntent, Class<?> serviceClass)
            throws NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        File main = new File(context.getObbDir(), "main." + info.versionCode + "." + info.packageName + ".obb");
        if (main.exists())
            return NO_DOWNLOAD_REQUIRED;
        Intent service = new Intent(context, serviceClass);
        service.putExtra(EXTRA_PENDING_INTENT, notificationIntent);
        context.startService(service);
        return LVL_CHECK_REQUIRED;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // There is no licence server here: the check always refuses, and nothing is downloaded.
        Log.w("DownloaderService", "Licence check refused for key " + getPublicKey() + "; alarms go to " + getAlarmReceiverClassName());
    }
}
