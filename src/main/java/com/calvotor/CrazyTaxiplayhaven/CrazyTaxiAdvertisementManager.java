/*
 * Runs the game's ads from static state shared by every method. setActivity must be called first,
 * because all other methods use the stored Activity and several add views to the stored layout.
 * init then sets up everything on the UI thread: two MoPub interstitials, a queue of up to two
 * native ads refilled by a one-second Handler timer, and, when both Noah flags are set, a banner
 * container at the bottom of the layout. Most entry points return early once the ad-removal
 * product is purchased, and they do their view work through runOnUiThread. The class also turns a
 * numeric menu type into a GuiBranchType name.
 */
package com.calvotor.CrazyTaxiplayhaven;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.StaticNativeAd;
import com.mopub.nativeads.ViewBinder;
import com.calvotor.CrazyTaxiplayhaven.AnalyticManager.EAdType;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.Queue;

import jp.noahapps.sdk.Noah;

public class CrazyTaxiAdvertisementManager
{
	private static final String MOPUB_PRESTITIAL_ID = "YOUR_MOPUB_PRESTITIAL_ID";
	private static final String MOPUB_INTERS_ID = "YOUR_MOPUB_INTERS_ID";
	private static final String MOPUB_BANNER_ID = "YOUR_MOPUB_BANNER_ID";
	private static final String MOPUB_NATIVE_ID = "YOUR_MOPUB_NATIVE_ID";

	private static final String MOPUB_PRESTITIAL_ID_TABLET = "YOUR_MOPUB_PRESTITIAL_ID_TABLET";
    private static final String MOPUB_INTERS_ID_TABLET = "YOUR_MOPUB_INTERS_ID_TABLET";
    private static final String MOPUB_NATIVE_ID_TABLET = "YOUR_MOPUB_NATIVE_ID_TABLET";
    
	private static final String fyberAppId = "YOUR_FYBER_APP_ID";
	
	private static int mParam;

	private static MoPubInterstitial mMoPubInterstitial;
	private static MoPubInterstitial mMoPubPrestitial;
	private static RelativeLayout mLayout;
	private static RelativeLayout mNoahBannerView;
	/**
	 * Holds the last visibility asked for through setBannerVisable; onNoahConnect reads it to
	 * request the banner again after connecting.
	 */
	private static boolean mVisible;
	/**
	 * viewSuperNativeAds is the inflated layout root that is attached to mLayout, and
	 * viewNativeAds is its native_outer_view child that the renderer fills; showNativeAds replaces
	 * both on each call.
	 */
	static View viewNativeAds,viewSuperNativeAds;

	private static Activity mActivity;

	/**
	 * Set once by initAdvertisement and never cleared, so later init calls do nothing.
	 */
	static boolean isInitialized = false;
	
	/**
	 * Holds the loaded native ads, with the next one to show at the head; onNativeLoad keeps it at
	 * two or fewer. It stays null until initAdvertisement runs, which is why showNativeAds checks
	 * it.
	 */
	static Queue<NativeAd> nativeQueue;
	/**
	 * These exist only to post delayed loadNativeAd calls. initAdvertisement creates them, so
	 * scheduleRefreshTimer and cancelRefreshTimer need it to have run first.
	 */
	static Handler mHandlerLoadNative;
	static Runnable mRunnableLoadNative;
	
	public static void setActivity(Activity activity, RelativeLayout layout )
	{
		mActivity = activity;
		mLayout   = layout;
	}
	
	public static void init( final int params )
	{
		// Running on the UI thread also binds the Handler created in initAdvertisement to the main
		// looper, so the delayed native loads run on that thread too.
		mActivity.runOnUiThread(new Runnable() 
        {
            public void run() 
            {
            	initAdvertisement(params);
            }
        });
	}

	public static void initAdvertisement( int param ) 
	{	   
		// Setup is skipped once the product is purchased or after a previous run. The flag is set
		// before any work starts.
		if(CrazyTaxiIABManager.getInstance().IsPurchasedProduct() || isInitialized == true)
			return;
		
		isInitialized = true;
		Log.d("Mopub","initAdvertisement");
		
		String MoPubIntersID;
		String MoPubPresID;
		
		//initial mopub id here
		MoPubIntersID = mActivity.getResources().getString(R.string.MOPUB_INTERS_ID);
		MoPubPresID = mActivity.getResources().getString(R.string.MOPUB_PRESTITIAL_ID);
		com.mopub.common.logging.MoPubLog.d("MoPubIntersID ADS ID:"+MoPubIntersID);
		com.mopub.common.logging.MoPubLog.d("MoPubPresID ADS ID:"+MoPubPresID);
		
		// Each interstitial gets its own listener that holds that instance. load starts fetching
		// right away, and each load is counted as one interstitial request in analytics.
		mMoPubInterstitial = new MoPubInterstitial( mActivity,MoPubIntersID );
		mMoPubInterstitial.setInterstitialAdListener( new MyMPListener( mMoPubInterstitial ) );
		Log.d("Mopub","init MoPubInterstitial");
		mMoPubInterstitial.load();
		AnalyticManager.trackAdRequest(EAdType.interstitial);
		
		mMoPubPrestitial = new MoPubInterstitial( mActivity,MoPubPresID );
		mMoPubPrestitial.setInterstitialAdListener( new MyMPListener( mMoPubPrestitial ) );
		Log.d("Mopub","init MoPubPrestitial");
		mMoPubPrestitial.load();
		AnalyticManager.trackAdRequest(EAdType.interstitial);
		
		// The runnable wraps loadNativeAd so the same object can be posted and later removed by
		// removeCallbacks. The first native load starts immediately.
		nativeQueue = new LinkedList<NativeAd>(); 
		mRunnableLoadNative = new Runnable() 
		{
	        @Override
	        public void run() 
	        {
	            loadNativeAd();
	        }
	    };  
		mHandlerLoadNative = new Handler();
		loadNativeAd();
	
		AnalyticManager.trackAdRequest(EAdType.cross_ads);

		// This container is pinned to the bottom of mLayout and is filled by showBanner and
		// onNoahBannerView. It stays null unless both Noah flags are on.
		if(GL2JNIActivity.IS_USING_NOAH && GL2JNIActivity.IS_USING_NOAH_ADS)
		{
			mNoahBannerView = new RelativeLayout(mActivity);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);	
			
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			mNoahBannerView.setLayoutParams(lp);
			mLayout.addView(mNoahBannerView);
		}
	}
	
	/**
	 * Any pending load is cancelled before a new one is posted 1000 ms ahead, so several calls
	 * within one second leave only one pending load.
	 */
	static void scheduleRefreshTimer() 
	{
		 MoPubLog.i("scheduleRefreshTimer");
		 cancelRefreshTimer();
		 mHandlerLoadNative.postDelayed(mRunnableLoadNative,1000);
	}
	
	static void cancelRefreshTimer()
	{
		mHandlerLoadNative.removeCallbacks(mRunnableLoadNative);
	}
	
	public static void showMoreGames() 
	{
		// checkNetwork shows its own toast when offline, so this method just returns.
		if (checkNetwork() == false)
			return;
		
		// With Noah ads enabled this opens the Noah offer wall. Otherwise it shows the Tapdaq
		// more-apps screen, but only if it is already ready; if not, nothing happens.
		if(GL2JNIActivity.IS_USING_NOAH_ADS)
			Noah.startOfferActivity("GUID",1);
		else
		{
			if(	Tapdaq.getInstance().isMoreAppsReady(mActivity) )
	        {
	            Tapdaq.getInstance().showMoreApps( mActivity, new TapdaqMoreAppsListener() );
	        }
        }        
	}
	
	public static void showMoPubInterstitial() 
	{
		MoPubLog.d("showMoPubInterstitial");
		if(CrazyTaxiIABManager.getInstance().IsPurchasedProduct())
			return;
		
        mActivity.runOnUiThread(new Runnable() 
        {
            public void run() 
            {
            	System.out.println("showMoPubInterstitial Launch");
                // This is null until initAdvertisement has run. When no ad is ready, nothing is
                // shown now; forceRefresh requests a new ad so a later call can show it.
                if(mMoPubInterstitial != null)
                {
                    if( mMoPubInterstitial.isReady() )
                        mMoPubInterstitial.show();
                    else
                    {
                    	mMoPubInterstitial.forceRefresh();	
                    }
                }
            }
        });	
	}
	
	public static void showMoPubPrestitial() 
	{
		MoPubLog.d("showMoPubPrestitial");
		if(CrazyTaxiIABManager.getInstance().IsPurchasedProduct())
			return;
		
        mActivity.runOnUiThread(new Runnable() 
        {
            public void run() 
            {
            	System.out.println("showMoPubPrestitial Launch");
                // Same flow as the interstitial: show the prestitial if it is ready, otherwise
                // request a refresh.
                if(mMoPubPrestitial != null)
                {
                    if( mMoPubPrestitial.isReady() )
                        mMoPubPrestitial.show();
                    else
                    {
                    	mMoPubPrestitial.forceRefresh();
                    }
                }
            }
        });
	}
	
	public static void showBanner() {
		// The banner effect is set on the calling thread. The banner view is fetched and appended
		// on the UI thread, only when the bottom container exists, and without clearing what is
		// already there.
		Noah.setBannerEffect(400);
		
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if (mNoahBannerView!=null) {
					View bannerView = Noah.getBanner(100);
					if (bannerView != null)
						mNoahBannerView.addView(bannerView);
				}
			}
		});
	}
	
	public static void showBurstlyBanner() 
	{
	}
	
	public static void showBurstlyInterstitialLaunch()
	{
		// the first call only creates the marker file and returns
		try
		{
			// The marker file sits in app-private storage and outlasts restarts, so only the first
			// call across all runs returns early. If creating the marker throws, the call falls
			// through to the log line like any later call.
			mActivity.openFileInput("burstly_requested").close();
		}
		catch (FileNotFoundException e)
		{
			try{
				mActivity.openFileOutput("burstly_requested", Context.MODE_PRIVATE).close();
				return;
			}
			catch (IOException e2)
			{
				
			}
			
		}
		catch (IOException e)
		{
		}
		
		mActivity.runOnUiThread(new Runnable() 
		{
	        public void run() 
	        {
	        	System.out.println("Show BurstlyInterstitial Launch");
	        }
	    });
	    return;
	}
	
	public static void showBurstlyInterstitialReplay()
	{
		mActivity.runOnUiThread(new Runnable() 
		{
	        public void run() 
	        {
	        	System.out.println("Show BurstlyInterstitial Replay");
	        }
	    });
	    return;
	}
	
	public static void setBannerVisable(final boolean visible)
	{
		// Only an actual change in visibility reaches Noah. mVisible is stored in every case so
		// that onNoahConnect can restore a banner that was asked to be visible.
		if(mVisible!=visible)
		{
			if(GL2JNIActivity.IS_USING_NOAH_ADS)
			{
				mActivity.runOnUiThread(new Runnable() 
				{
			        public void run() 
			        {
			        	if (visible) {
				        	Noah.getBannerView(100);
			        	} else {
				        	Noah.closeBanner();
			        	}
			        }
			    });
			}
		}
		mVisible=visible;
	}

	public static void onNoahConnect(int result) {
		//  Noah チェック				
		Log.e("NoahPassLog", "onNoahConnect %d" + result);	
		// After connecting, the banner is requested again only if it was last asked to be visible.
		if(GL2JNIActivity.IS_USING_NOAH_ADS && mVisible==true)
			Noah.getBannerView(100);
	}  

	public static void onNoahBannerView(int result,View view) {
		//  Noah チェック				
		if(GL2JNIActivity.IS_USING_NOAH_ADS)
		{
			// The container's content is replaced only when result is 900. mNoahBannerView exists
			// only if initAdvertisement ran with both Noah flags set.
			if (result == 900) {
				//  バナーの表示			
				mNoahBannerView.removeAllViews();
				mNoahBannerView.addView(view);
			}
		}
	}

	public static boolean getBannerWallFlag() {
		return Noah.getBannerWallFlag();
	}
	
	public static void onPause()
	{
		if(GL2JNIActivity.IS_USING_NOAH)
			Noah.onPause();
	}
	
	public static void onResume()
	{
	}
	
	public static void onDestroy() 
	{
		// The handler is null if init never ran, for example when the product was already
		// purchased.
		if (mHandlerLoadNative != null)
			cancelRefreshTimer();
		if (mMoPubInterstitial != null)
        {
            mMoPubInterstitial.destroy();
        }
		if (mMoPubPrestitial != null)
        {
            mMoPubPrestitial.destroy();
        }
	}
	
	public static void onStop(Activity act)
	{
	}
	
	public static void onStart(Activity act)
	{
	}
	
	private static boolean checkNetwork()
	{
		// Only mobile and Wi-Fi are checked, and each must be in the CONNECTED state. Anything
		// else counts as offline: a toast is posted to the UI thread and the method returns false.
		ConnectivityManager connectivity = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) 
		{
			//mobile
			NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (info != null) 
			{
				if (info.getState() == NetworkInfo.State.CONNECTED) 
				{
					return true;
				}
			}
			
			//wifi
			info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (info != null) 
			{
				if (info.getState() == NetworkInfo.State.CONNECTED) 
				{
					return true;
				}
			}
		}
		
        mActivity.runOnUiThread(
		new Runnable() 
		{
			@Override
			public void run() 
			{
				Toast.makeText(mActivity, "Network Unavailable", Toast.LENGTH_SHORT).show();				
			}
		});
        
		return false;
	}

    static void loadNativeAd() 
    {
        if(CrazyTaxiIABManager.getInstance().IsPurchasedProduct())
			return;
        
        // The request is built on the UI thread. The MoPub static renderer and the Google Play
        // Services renderer both use native_ad_layout, so showNativeAds can draw an ad from either
        // source in the same view.
        mActivity.runOnUiThread(new Runnable() 
		{
            public void run() 
            {
                /* 1. create view binder */
                ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_ad_layout)
                        .mainImageId(R.id.mainImageId)
                        .iconImageId(R.id.iconImageId)
                        .titleId(R.id.titleId)
                        .textId(R.id.textId)
                        .callToActionId(R.id.ctaId)
                        .privacyInformationIconImageId(R.id.privacyId)
                        .build();
            	
                /* 2. create ad renderer */
                MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
                
                //3. create viewBinder
                ViewBinder AdmobviewBinder = new ViewBinder.Builder(R.layout.native_ad_layout)
                    .mainImageId(R.id.mainImageId)
                    .iconImageId(R.id.iconImageId)
                    .titleId(R.id.titleId)
                    .textId(R.id.textId)
                    .callToActionId(R.id.ctaId)
                    .privacyInformationIconImageId(R.id.privacyId)
                    .build();

                //4. create admob renderer
                GooglePlayServicesAdRenderer admobRenderer = new GooglePlayServicesAdRenderer(AdmobviewBinder);
        
    			String MoPubNativeID;
    			
    			MoPubNativeID = mActivity.getResources().getString(R.string.MOPUB_NATIVE_ID);
    			com.mopub.common.logging.MoPubLog.d("Native ADS ID:"+MoPubNativeID);
                
                MoPubNative moPubNative = new MoPubNative(mActivity, MoPubNativeID, new MoPubNative.MoPubNativeNetworkListener()
                {
					@Override
					public void onNativeLoad(NativeAd nativeAd) {
						MoPubLog.i("onNativeLoad");
						// rotate the queue and keep at most two ads
						if(nativeQueue.size()>1)
						{
							NativeAd tmp = nativeQueue.peek();
							nativeQueue.poll();
							nativeQueue.offer(tmp);
						}
						else if(nativeQueue.size()==0)
						{
							scheduleRefreshTimer();
						}
						nativeQueue.offer(nativeAd);
						if(nativeQueue.size() > 2)
							nativeQueue.poll();
					}

					@Override
					public void onNativeFail(NativeErrorCode errorCode) {
						MoPubLog.i("onNativeFail@#:" + errorCode);
						// A failed load is retried after one second, and this repeats for as long
						// as loads keep failing.
						scheduleRefreshTimer();
					}
                });
                
                moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
                moPubNative.registerAdRenderer(admobRenderer);
                
                EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE,
                    RequestParameters.NativeAdAsset.TEXT,
                    RequestParameters.NativeAdAsset.ICON_IMAGE,
                    RequestParameters.NativeAdAsset.MAIN_IMAGE,
                    RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);

                RequestParameters mRequestParameters = new RequestParameters.Builder()
                        .desiredAssets(desiredAssets)
                        .build();

                moPubNative.makeRequest(mRequestParameters); 
                
                // Each native request is counted in analytics when it is made, not when it loads.
                AnalyticManager.trackAdRequest( EAdType.ad_native );
            }
		});
    }
    
    public static void showNativeAds( )
    {
    	if(CrazyTaxiIABManager.getInstance().IsPurchasedProduct())
			return;
    	
    	if(nativeQueue!=null)
    	{
			mActivity.runOnUiThread(new Runnable() 
			{
				@Override
                public void run() 
				{
					/*-------for MoPub ads-------*/
					NativeAd nativeAd = nativeQueue.peek();
					if(nativeAd!=null)
					{
						BaseNativeAd baseNativeAd = nativeAd.getBaseNativeAd();
						if(baseNativeAd != null)
						{
							// Each call inflates a fresh layout and removes the previous one, so
							// at most one native view is attached to mLayout at a time.
							if(viewSuperNativeAds != null)
								mLayout.removeView(viewSuperNativeAds);
							
							viewSuperNativeAds = mActivity.getLayoutInflater().inflate(R.layout.native_ad_layout, mLayout, false);
		                    viewNativeAds = viewSuperNativeAds.findViewById(R.id.native_outer_view);
		                    
		        			mLayout.addView(viewSuperNativeAds);
		        			
		        			// The view stays hidden while the renderer fills it and prepare
		        			// attaches the ad to handleView. It is made visible only after that.
		        			viewSuperNativeAds.setVisibility(View.GONE);
		        			
		                    /*------render ads view-----*/
		                    nativeAd.getMoPubAdRenderer().renderAdView(viewNativeAds, baseNativeAd);

		                    baseNativeAd.prepare(viewNativeAds.findViewById(R.id.handleView));

		                    // An impression is recorded here only for static native ads.
		                    if (baseNativeAd instanceof StaticNativeAd)
		                    {
		                        StaticNativeAd staticNativeAd = (StaticNativeAd) baseNativeAd;
		                        staticNativeAd.recordImpression(viewNativeAds);
		                    }
		                    viewSuperNativeAds.setVisibility(View.VISIBLE);
		                    
		                    // With two ads, the shown ad moves to the tail and a refresh is
		                    // scheduled. Example: showing A from [A,B] gives [B,A]; the refresh
		                    // loads C, onNativeLoad rotates to [A,B], appends C, then drops A,
		                    // leaving [B,C].
		                    if(nativeQueue.size() > 1)
		                    {
		                    	nativeQueue.poll();
		                        nativeQueue.offer(nativeAd);
		                    	scheduleRefreshTimer();
		                    }
						}
					}
				} 
			});
    	} 
    }
    
    public static void showCrossAds()
    {
        Log.d("CTT","Tapdaq showCrossAds");
        {
        	Log.d("CTT","Tapdaq showCrossAds has ads");
        	
        	// The interstitial is shown with no readiness check. Any exception from Tapdaq is
        	// printed here and not passed on to the caller.
        	try{
	            Tapdaq.getInstance().showInterstitial( mActivity, "main_menu", new TMAdListener()
	            {
	                @Override
	                public void didLoad()
	                {
	                    Log.d("CTT","Tapdaq showCrossAds didLoad");
	                }
	
	                @Override
	                public void willDisplay()
	                {
	                    Log.d("CTT","Tapdaq showCrossAds willDisplay");
	                }
	
	                @Override
	                public void didDisplay()
	                {
	                    Log.d("CTT","Tapdaq showCrossAds didDisplay");
	                    // Only the display and click callbacks feed analytics; the other callbacks
	                    // just log.
	                    AnalyticManager.trackAdImpression( EAdType.cross_ads );
	                }
	
	                @Override
	                public void didClick()
	                {
	                    Log.d("CTT","Tapdaq showCrossAds didClick");
	                    AnalyticManager.trackAdClick( EAdType.cross_ads );
	                }
	
	                @Override
	                public void didClose()
	                {
	                    Log.d("CTT","Tapdaq showCrossAds didClose");
	                }
	
	                @Override
	                public void didFailToLoad(TMAdError error) 
	                {
	                    super.didFailToLoad(error);
	                    Log.d("CTT","Tapdaq showCrossAds didFailToLoad");
	                }
	
	                @Override
	                public void didComplete()
	                {
	                    Log.d("CTT","Tapdaq showCrossAds didComplete");
	                }
	
	                @Override
	                public void didEngagement()
	                {
	                    Log.d("CTT","Tapdaq showCrossAds didEngagement");
	                }
	
	                @Override
	                public void onUserDeclined()
	                {
	                    Log.d("CTT","Tapdaq showCrossAds onUserDeclined");
	                }
	            } );
        	}catch(Exception ex) {
        		ex.printStackTrace();
        	}
        }

    }
    
	public static void hideNativeAds()
	{
		// The check is on viewNativeAds but the outer view is what gets hidden; showNativeAds
		// always sets both together.
		if( viewNativeAds != null )
		{
			mActivity.runOnUiThread(new Runnable() 
			{
				/*-------for MoPub ads-------*/
	            public void run() 
	            {
	            	if(viewSuperNativeAds != null)
	            		viewSuperNativeAds.setVisibility(View.GONE);
	            }
			});
		}
	}
	
	public static void doRemoveAds()
	{
		System.out.println("doRemoveAds:");
		mActivity.runOnUiThread(new Runnable() 
		{
            public void run() 
            {
            	// This starts the ad-removal purchase flow. The IsPurchasedProduct checks in this
            	// class gate init, the interstitials and native loading and showing.
            	CrazyTaxiIABManager.getInstance().PurchaseProducts();
            }
		});
	}
	
	public static void doRestorePurchase()
	{
		System.out.println("doRestorePurchase:"); 
	}

	/**
	 * This is an index into GuiBranchType.values(). It starts at 1, which is GUI_BRANCH_NONE,
	 * until updateMenuInfo runs.
	 */
	static int menuType = 1;
	
	/**
	 * The order of the constants matters, because getMenuInfo picks a name by position; inserting
	 * or reordering constants changes what each menu number maps to.
	 */
	enum GuiBranchType
	{
		GUI_BRANCH_DESTROY,
		GUI_BRANCH_NONE,
		
		GUI_BRANCH_TITLE,
		
		GUI_BRANCH_MENU,
		GUI_BRANCH_PLAY_GAME,
		GUI_BRANCH_HELP_AND_OPTION,
		
		GUI_BRANCH_ARCADE,
			GUI_BRANCH_ORIGINAL,
			GUI_BRANCH_SAVELOAD,
				GUI_BRANCH_NAMESELECT,
				GUI_BRANCH_NAMEENTRY,
				GUI_BRANCH_RETRY,
			GUI_BRANCH_SETTINGS,
		
			GUI_BRANCH_RECORDS,
			GUI_BRANCH_PUTRECORDS,
			GUI_BRANCH_CRAZYBOX,
			GUI_BRANCH_NAMEWARNING,
		
			GUI_BRANCH_CARSELECT,
				GUI_BRANCH_RECORDSENTRY,
				GUI_BRANCH_FREERETRY,
			GUI_BRANCH_PAUSEMENU,
		
			GUI_BRANCH_PAUSE_HELP_AND_OPTION,
				GUI_BRANCH_PAUSESETTINGS,
				GUI_BRANCH_RANKING_NAMEENTRY,
			
			GUI_BRANCH_CREDITS,
				GUI_BRANCH_CONTROLS,
				GUI_BRANCH_SPECIAL,
		
		GUI_BRANCH_LOADING_CONTROLS,
		
		GUI_BRANCH_ADVICE,
		GUI_BRANCH_SECRET,
			GUI_BRANCH_SEGA_ID,
		
		
		GUI_BRANCH_MAX
	}
	
	static void updateMenuInfo(int type)
	{	
		// The offset of 2 skips DESTROY and NONE: type 0 maps to index 2 (GUI_BRANCH_TITLE) and
		// type 1 to index 3 (GUI_BRANCH_MENU). type + 2 must stay below the number of constants,
		// or getMenuInfo throws ArrayIndexOutOfBoundsException.
		menuType = type + 2 ;
		
		Log.d("CTC","updateMenuInfo:" + menuType);
	}

	static String getMenuInfo()
	{
		String str = GuiBranchType.values()[menuType].toString();
		
		Log.d("CTC","getMenuInfo:" + str);
		
		return str;
	}
}
