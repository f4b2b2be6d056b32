/*
 * Sends named game analytics events to AppsFlyer, using enum constant names as event names.
 * initialize stores the Application and starts AppsFlyer tracking. It must run before any tracking
 * call, because _logEvent passes that stored Application to AppsFlyer. The public track methods
 * build optional string parameter maps and pass them to _logEvent. _logEvent copies the parameters
 * into an object map, logs them, and sends the event when AppsFlyer use is enabled.
 */
package com.calvotor.CrazyTaxi;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

public class AnalyticManager {
    /// Affect Google Analytic only
    public static final boolean  USING_FIREBASE_ANALYTIC = false;
    /// Affect other Analytic
    public static final boolean  USING_APPSFLYER_ANALYTIC = true;

    private final static String  TAG = "CTC_Analytics";
    private final static String  AppsFlyerID = "YOUR_APPSFLYER_DEV_KEY";
    /**
     * Set by initialize and shared by every event call; it is null until then.
     */
    private static Application application;
    private static FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Constant names are sent as event names and parameter keys, so ad_request is sent as
     * "ad_request", and renaming a constant changes the reported name.
     */
    public enum EEvent { ad_initialize, ad_complete, ad_request, ad_impression, ad_clicked, pause_menu_open, pause_menu_duration, level_start, level_complete, app_reopen };
    public enum EParam { ses_id, timestamp, ad_type };
    public enum EAdType { interstitial, ad_native, cross_ads };



    public static void initialize(Application app)
    {
        application = app;

        if(USING_APPSFLYER_ANALYTIC)
        {
            AppsFlyerLib.getInstance().startTracking(application , AppsFlyerID );
        }
    }

    //***********************************************************
    // For internal use only
    //***********************************************************
    public static void _logEvent(AnalyticManager.EEvent event , Map<String, String> evt_params)
    {
        // Copies the string map into an Object-valued map, the type trackEvent is given here; null
        // parameters stay null, so events without parameters skip the log line and are sent with a
        // null map.
        final HashMap<String , Object> map = (evt_params != null) ? new HashMap( evt_params ) : null;

        if(map != null)
        {
            Log.d(TAG, "logEvent:" + map.toString());
        }

        if(USING_APPSFLYER_ANALYTIC)
        {
            AppsFlyerLib.getInstance().trackEvent(application, event.toString(), map );
        }
    }

    //***********************************************************
    // Copies string parameters into a Bundle
    //***********************************************************
    static Bundle getBundle( Map<String, String> params )
    {
        // Each entry is stored as a string extra under its own key; a null params map throws a
        // NullPointerException at entrySet.
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet())
        {
            bundle.putString(entry.getKey(), entry.getValue());
        }

        return bundle;
    }//End of getBundle


    //--------------------------------------------------------------------------
    //
    //Game Ad Events
    //
    //---------------------------------------------------------------------------
    public static void trackAdInitialize()
    {
        Log.d("GL2JNIActivity" ,"@trackAdInitialize");
        AnalyticManager._logEvent( EEvent.ad_initialize, null );
    }

    public static void trackAdComplete()
    {
        Log.d("GL2JNIActivity" ,"@trackAdComplete");
        AnalyticManager._logEvent( EEvent.ad_complete, null );
    }

    public static void trackAdRequest(EAdType adtype)
    {
        Log.d("GL2JNIActivity" ,"@trackAdRequest");
        // A capacity of 1 is only the starting size; the map grows to hold both entries.
        HashMap<String, String> params = new HashMap(1);
        params.put(EParam.ad_type.toString(), adtype.toString() );
        // The advertisement manager's current menu info is attached under the adLocation key.
        params.put("adLocation", CrazyTaxiAdvertisementManager.getMenuInfo() );
        AnalyticManager._logEvent( EEvent.ad_request, params );
    }

    public static void trackAdImpression( EAdType adtype )
    {
        Log.d("GL2JNIActivity" ,"@trackAdImpression");
        HashMap<String, String> params = new HashMap(1);
        params.put(EParam.ad_type.toString(), adtype.toString() );
        params.put("adLocation", CrazyTaxiAdvertisementManager.getMenuInfo() );
        AnalyticManager._logEvent( EEvent.ad_impression, params );
    }

    public static void trackAdClick(EAdType adtype )
    {
        Log.d("GL2JNIActivity" ,"@trackAdClick");
        // Clicks carry only the ad type, with no adLocation, unlike requests and impressions.
        HashMap<String, String> params = new HashMap(1);
        params.put( EParam.ad_type.toString(), adtype.toString() );
        AnalyticManager._logEvent( EEvent.ad_clicked, params );
    }


    //--------------------------------------------------------------------------
    //
    //Pause menu events
    //
    //---------------------------------------------------------------------------
    public static void trackPauseMenuOpen()
    {
        Log.d("GL2JNIActivity" ,"@trackPauseMenuOpen");
        AnalyticManager._logEvent( EEvent.pause_menu_open, null );
    }

    public static void trackPauseMenuDuration(int time_in_second)
    {
        Log.d("GL2JNIActivity" ,"@trackPauseMenuDuration:" + time_in_second);
        HashMap<String, String> params = new HashMap(1);
        // The seconds are sent as a decimal string under the key value; for example, 45 becomes
        // "45".
        params.put("value", "" + time_in_second );
        AnalyticManager._logEvent( EEvent.pause_menu_duration, params );
    }

    //--------------------------------------------------------------------------
    //
    //Level events
    //
    //---------------------------------------------------------------------------
    public static void trackLevelStart()
    {
        Log.d("CT" ,"@trackLevelStart");
        AnalyticManager._logEvent( EEvent.level_start, null );
    }

    public static void trackLevelComplete()
    {
        Log.d("CT" ,"@trackLevelComplete");
        AnalyticManager._logEvent( EEvent.level_complete, null );
    }





}
