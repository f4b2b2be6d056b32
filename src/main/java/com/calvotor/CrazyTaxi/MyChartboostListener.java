/*
 * Forwards Chartboost interstitial clicks and displays to AnalyticManager as cross-ads click and
 * impression events; the location argument is not used.
 */
package com.calvotor.CrazyTaxi;

import com.chartboost.sdk.ChartboostDelegate;

public class MyChartboostListener extends ChartboostDelegate {
    @Override
    public void didClickInterstitial(String location) {
        AnalyticManager.trackAdClick(AnalyticManager.EAdType.cross_ads);
    }

    @Override
    public void didDisplayInterstitial(String location) {
        AnalyticManager.trackAdImpression(AnalyticManager.EAdType.cross_ads);
    }
}
