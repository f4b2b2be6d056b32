package com.calvotor.CrazyTaxiplayhaven;

import com.calvotor.f2fdownloader.BuildConfig;
import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * Downloads the game's expansion files, licensed with the key of f2fdownloader's BuildConfig.
 */
public class CrazyTaxiDownloaderService extends DownloaderService {
    @Override
    public String getPublicKey() {
        return BuildConfig.PUBLIC_KEY;
    }

    @Override
    public String getAlarmReceiverClassName() {
        return CrazyTaxiAlarmReceiver.class.getName();
    }
}
