/*
 * Once the Tapdaq SDK reports it has initialised, requests an interstitial for the "main_menu"
 * placement and caches More Apps content with custom header and button text. Both requests use the
 * activity given to the constructor. A TapdaqMoreAppsListener receives the More Apps results.
 */
package com.calvotor.CrazyTaxi;

import android.app.Activity;
import android.util.Log;

import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMInitListener;
import com.tapdaq.sdk.moreapps.TMMoreAppsConfig;

class TapdaqInitListener extends TMInitListener
{
    private Activity mActivity;

    public TapdaqInitListener(Activity activity) {
        super();
        mActivity = activity;
    }

    @Override
    public void didInitialise()
    {
        super.didInitialise();
        Log.d("CTT","Tapdaq didInitialise");
        // Only didLoad is overridden here, so other load outcomes are left to TMAdListener's own
        // behaviour.
        Tapdaq.getInstance().loadInterstitial(mActivity, "main_menu", new TMAdListener()
        {
            @Override
            public void didLoad()
            {
                super.didLoad();
                Log.d("CTT","Tapdaq didLoad");
            }
        });
        // Cache More Apps creative
        TMMoreAppsConfig config = new TMMoreAppsConfig();
        config.setHeaderText("More SEGA Games");
        config.setInstalledButtonText("Play");
        Tapdaq.getInstance().loadMoreApps(mActivity, config, new TapdaqMoreAppsListener());
    }
}
