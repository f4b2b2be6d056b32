/*
 * Runs in-game advertising for the host activity from static state: setActivity must come first,
 * then init posts initAdvertisement to the UI thread, which loads two MoPub interstitials, starts
 * native-ad loading and, when both Noah flags are set, adds a bottom-aligned banner container.
 * Native ads flow from loadNativeAd into a queue of at most two. startShowNativeAds renders the
 * head of that queue and uses one shared Handler to post both the next load and a repeat show, so
 * the ad on screen rotates while ads are shown. onPause, onResume and hideNativeAds stop or
 * restart that cycle through isPaused and isShowingAds. The class also holds the current menu
 * index and an in-app price string for the game.
 */
package com.calvotor.CrazyTaxi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.applovin.sdk.AppLovinSdk;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.Queue;

import jp.noahapps.sdk.Noah;

public class CrazyTaxiAdvertisementManager {
	
	/**
	 * Separate MoPub units, each with its own MyMPListener; both stay null until initAdvertisement
	 * runs, which the show methods and onDestroy check.
	 */
	private static MoPubInterstitial mMoPubInterstitial;
	private static MoPubInterstitial mMoPubPrestitial;
	/**
	 * Set by setActivity; almost every other method dereferences mActivity, so setActivity must
	 * run before them.
	 */
	private static Activity mActivity;
	private static RelativeLayout mLayout;
	/**
	 * Root view inflated into mLayout and the native_outer_view child the renderer fills; the root
	 * is kept so the next show can remove it.
	 */
	static View viewSuperNativeAds;
	static View viewNativeAds;
	/**
	 * Last requested banner visibility; setBannerVisable compares against it and onNoahConnect
	 * re-requests the banner when it is true.
	 */
	private static boolean mVisible = false;
	private static int mParam;

	private static final String fyberAppId = "YOUR_FYBER_APP_ID";
	
	private static final String MOPUB_BANNER_ID = "YOUR_MOPUB_BANNER_ID";
	private static final String MOPUB_INTERS_ID = "YOUR_MOPUB_INTERS_ID";
	private static final String MOPUB_INTERS_ID_TABLET = "YOUR_MOPUB_INTERS_ID_TABLET";
	private static final String MOPUB_PRESTITIAL_ID = "YOUR_MOPUB_PRESTITIAL_ID";
	private static final String MOPUB_PRESTITIAL_ID_TABLET = "YOUR_MOPUB_PRESTITIAL_ID_TABLET";
	private static final String MOPUB_NATIVE_ID = "YOUR_MOPUB_NATIVE_ID";
	private static final String MOPUB_NATIVE_ID_TABLET = "YOUR_MOPUB_NATIVE_ID_TABLET";

	/**
	 * isPaused stops scheduleRefreshTimer from posting loads; isShowingAds tells onResume whether
	 * to show the native ad again at lastLocation.
	 */
	static boolean isPaused = false;
	static boolean isShowingAds = false;
	/**
	 * Delays in milliseconds: a new native load 3000 ms after scheduling, and a repeat show 10000
	 * ms after each show, so a displayed ad rotates about every 10 s.
	 */
	static final long TIME_MIN_CACHE = 3000;
	static final long TIME_MIN_REFRESH = 10000;
	/**
	 * Created in initAdvertisement, so it posts to the looper of the thread that ran it, the UI
	 * thread when entered through init.
	 */
	static Handler mHandlerLoadNative;
	static int lastLocation = 0;
	/**
	 * Holds up to two loaded native ads; null until initAdvertisement, which startShowNativeAds
	 * checks.
	 */
	static Queue<NativeAd> nativeQueue;
	static Runnable mRunnableLoadNative;
	static Runnable mRunnableShowAds;
	
	/**
	 * Set once by initAdvertisement; most show methods return early while it is false.
	 */
	static boolean isInitialized = false;

	/**
	 * Index into GuiBranchType; the default 1 selects GUI_BRANCH_NONE.
	 */
	static int menuType = 1;
	static String priceIAP="";

	/**
	 * Created only when both Noah flags are set, otherwise null.
	 */
	static private RelativeLayout mNoahBannerView;

	public static void setActivity(Activity activity,RelativeLayout layout) {
		//  Init Activity
		mActivity = activity;
		mLayout = layout;
	}
	
	/**
	 * Moves initialization onto the UI thread so the Handler and views it creates belong to the
	 * main looper.
	 */
	public static void init(final int param) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				initAdvertisement (param);
			}
		});
	}
	
	public static void initAdvertisement(int param) {
		// A purchased product or an earlier run makes this a no-op; the flag is set before any
		// loading so a repeated call returns here.
		if(CrazyTaxiIABManager.getInstance().IsPurchasedProduct()|| isInitialized) {
			return;
		}

		isInitialized = true;

		// Init MoPub
		Log.d("Mopub","initAdvertisement");
		
		// Unit IDs are read from string resources at runtime.
		String MoPubIntersID = mActivity.getResources().getString(R.string.MOPUB_INTERS_ID);
		String MoPubPresID = mActivity.getResources().getString(R.string.MOPUB_PRESTITIAL_ID);
		MoPubLog.d("MoPubIntersID ADS ID:"+MoPubIntersID);
		MoPubLog.d("MoPubPresID ADS ID:"+MoPubPresID);

		mMoPubInterstitial = new MoPubInterstitial(mActivity, MoPubIntersID);
		mMoPubInterstitial.setInterstitialAdListener(new MyMPListener(mMoPubInterstitial));
		Log.d("Mopub","init MoPubInterstitial");
		// Each load is counted as one interstitial request in analytics, so init records two.
		mMoPubInterstitial.load();
		AnalyticManager.trackAdRequest(AnalyticManager.EAdType.interstitial);

		mMoPubPrestitial = new MoPubInterstitial(mActivity, MoPubPresID);
		mMoPubPrestitial.setInterstitialAdListener(new MyMPListener(mMoPubPrestitial));
		Log.d("Mopub","init MoPubPrestitial");
		mMoPubPrestitial.load();
		AnalyticManager.trackAdRequest(AnalyticManager.EAdType.interstitial);

		// Init Native Ad
		nativeQueue = new LinkedList<NativeAd>();
		mRunnableLoadNative = new Runnable() {
			@Override
			public void run() {
				loadNativeAd();
			}
		};
		mRunnableShowAds = new Runnable() {
			@Override
			public void run() {
				showNativeAds(lastLocation);
			}
		};
		mHandlerLoadNative = new Handler();

		AppLovinSdk.initializeSdk(mActivity);
		loadNativeAd();
		AnalyticManager.trackAdRequest(AnalyticManager.EAdType.cross_ads);

		// Noah banner container
		if(GL2JNIActivity.IS_USING_NOAH && GL2JNIActivity.IS_USING_NOAH_ADS){
			// The container wraps its content and sits at the bottom of mLayout; onNoahBannerView
			// later puts the delivered banner inside it.
			mNoahBannerView = new RelativeLayout(mActivity);
			android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			mNoahBannerView.setLayoutParams(lp);
			mLayout.addView(mNoahBannerView);
		}

	}

	/**
	 * Cancelling first keeps at most one load pending; it also removes a pending repeat show, so
	 * after a load failure the rotation waits until the next show call.
	 */
	static void scheduleRefreshTimer() {
		MoPubLog.i("scheduleRefreshTimer");
		cancelRefreshTimer();

		if (!isPaused) {
			mHandlerLoadNative.postDelayed(mRunnableLoadNative, TIME_MIN_CACHE);
		}
	}

	/**
	 * Removes both runnables from the shared Handler; it needs initAdvertisement to have created
	 * that Handler.
	 */
	static void cancelRefreshTimer() {
		mHandlerLoadNative.removeCallbacks(mRunnableLoadNative);
		mHandlerLoadNative.removeCallbacks(mRunnableShowAds);
	}
	
	/**
	 * Needs a connected network; with Noah ads enabled it opens the Noah offer wall, otherwise it
	 * shows Tapdaq more-apps only when ready, and else does nothing.
	 */
	public static void showMoreGames() {
		Log.d("CTT", "showmoregames" );
		if(!checkNetwork()){return;}
		if(GL2JNIActivity.IS_USING_NOAH_ADS){
			Noah.startOfferActivity("GUID", 1);
		}else {
			Log.d("CTT", "showmoregames" );
			if (Tapdaq.getInstance().isMoreAppsReady(mActivity)) {
				Log.d("CTT", "showmoregames tapdaq" );
				Tapdaq.getInstance().showMoreApps(mActivity,new TapdaqMoreAppsListener());
			}
		}
	}
	

	/**
	 * When the ad is not ready, forceRefresh requests a new one, so this call shows nothing and a
	 * later call can show the fresh ad.
	 */
	public static void showMoPubInterstitial() {
		MoPubLog.d("showMoPubInterstitial");
		if (!isInitialized || CrazyTaxiIABManager.getInstance().IsPurchasedProduct()) return;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				System.out.println("showMoPubInterstitial Launch");

				if (mMoPubInterstitial != null) {
					if (mMoPubInterstitial.isReady()) {
						mMoPubInterstitial.show();
					} else {
						mMoPubInterstitial.forceRefresh();
					}
				}
			}
		});
	}

	/**
	 * Same ready-or-refresh logic as showMoPubInterstitial, applied to the prestitial unit.
	 */
	public static void showMoPubPrestitial() {
		MoPubLog.d("showMoPubPrestitial");
		if (!isInitialized || CrazyTaxiIABManager.getInstance().IsPurchasedProduct()) return;
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				System.out.println("showMoPubPrestitial Launch");
				if (mMoPubPrestitial != null) {
					if (mMoPubPrestitial.isReady()) {
						mMoPubPrestitial.show();
					} else {
						mMoPubPrestitial.forceRefresh();
					}
				}
			}
		});
	}

	
	/**
	 * The banner effect is set before the UI step, and the UI step only runs when the Noah
	 * container exists.
	 */
	public static void showBanner() {
		if(!isInitialized){return;}

		Noah.setBannerEffect(400);
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				if(mNoahBannerView != null){
					View banner;
					do{
						banner = Noah.getBanner(100);
					}while(banner != null);
					mNoahBannerView.addView(banner);
				}
			}
		});
	}

	public static void showBurstlyBanner() {

	}
	
	/**
	 * A private file named burstly_requested marks that a launch has happened: when it is missing
	 * it is created and the method returns, so the first launch shows nothing; later launches, or
	 * a failed create, fall through to the log line.
	 */
	public static void showBurstlyInterstitialLaunch() {
		try {
			mActivity.openFileInput("burstly_requested").close();
		} catch (FileNotFoundException e1) {
			//event when launch application.
			try {
				mActivity.openFileOutput("burstly_requested", Context.MODE_PRIVATE).close();
				return;
			} catch (IOException e) {
			    //NOP
			}
		} catch (IOException e1) {
		}
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				System.out.println("Show BurstlyInterstitial Launch");
			}
		});
	}
	
	/**
	 * Only logs on the UI thread.
	 */
	public static void showBurstlyInterstitialReplay() {
		//event when replay occur.
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				System.out.println("Show BurstlyInterstitial Replay");
			}
		});
	}

	/**
	 * Noah is called only when the requested value differs from mVisible and Noah ads are enabled,
	 * but mVisible is updated either way, so a change made while Noah ads are off is recorded
	 * without a call.
	 */
	public static void setBannerVisable(final boolean visible){
		if(mVisible!=visible && GL2JNIActivity.IS_USING_NOAH_ADS){
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					if(visible){
						Noah.getBannerView(100);
					}else{
						Noah.closeBanner();
					}
				}
			});
		}

		mVisible = visible;
	}

	/**
	 * Requests the banner again after connecting when it was last set visible.
	 */
	public static void onNoahConnect(int result){
		Log.e("NoahPassLog", "onNoahConnect %d" + result);
		if(GL2JNIActivity.IS_USING_NOAH_ADS) {
			if (mVisible) {
				Noah.getBannerView(100);
			}
		}
	}

	/**
	 * Only result code 900 replaces the container contents with the delivered view; other codes
	 * are ignored.
	 */
	public static void onNoahBannerView(int result,View view){
		if(GL2JNIActivity.IS_USING_NOAH_ADS) {
			if (result == 900) {
				mNoahBannerView.removeAllViews();
				mNoahBannerView.addView(view);
			}
		}
	}

	public static boolean getBannerWallFlag(){
		return Noah.getBannerWallFlag();
	}

	/**
	 * isPaused is set before cancelling, so load callbacks that arrive while paused cannot post
	 * new loads.
	 */
	public static void onPause() {
		isPaused = true;
		cancelRefreshTimer();
		if(GL2JNIActivity.IS_USING_NOAH){
			Noah.onPause();
		}

	}

	/**
	 * Does not post a load directly; showing the ad again through showNativeAds restarts both
	 * timers.
	 */
	public static void onResume() {
		isPaused = false;
		if (isShowingAds) {
			showNativeAds(lastLocation);
		}

	}
	
	/**
	 * Releases both interstitials; the fields keep their references.
	 */
	public static void onDestroy() {
		if (mMoPubInterstitial != null) {
			mMoPubInterstitial.destroy();
		}
		if (mMoPubPrestitial != null) {
			mMoPubPrestitial.destroy();
		}
	}

	public static void onStop(Activity act) {

	}

	public static void onStart(Activity act) {

	}

	/**
	 * Only a connected mobile or Wi-Fi network counts; in every other case a toast is posted on
	 * the UI thread and false is returned.
	 */
	private static boolean checkNetwork() {
		ConnectivityManager cm =  (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm != null) {
			final NetworkInfo mobileInfo =  cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if(mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
			final NetworkInfo wifiInfo =  cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if(wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(mActivity, "Network Unavailable", Toast.LENGTH_SHORT).show();
			}
		});
		return false;
	}
	
	/**
	 * Each call builds a new MoPubNative with two renderers that share native_ad_layout and its
	 * view IDs, MoPub's static renderer registered before the AdMob one, and asks for five assets.
	 */
	static void loadNativeAd() {
		if(CrazyTaxiIABManager.getInstance().IsPurchasedProduct()) {
			return;
		}
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_ad_layout)
						.mainImageId(R.id.mainImageId)
					    .iconImageId(R.id.iconImageId)
					    .titleId(R.id.titleId)
					    .textId(R.id.textId)
					    .callToActionId(R.id.ctaId)
						.privacyInformationIconImageId(R.id.privacyId)
					    .build();
				MoPubStaticNativeAdRenderer moPubStaticNativeAdRenderer = new MoPubStaticNativeAdRenderer(viewBinder);
				GooglePlayServicesAdRenderer admobRenderer = new GooglePlayServicesAdRenderer(
						new ViewBinder.Builder(R.layout.native_ad_layout)
								.mainImageId(R.id.mainImageId)
								.iconImageId(R.id.iconImageId)
								.titleId(R.id.titleId)
								.textId(R.id.textId)
								.callToActionId(R.id.ctaId)
								.privacyInformationIconImageId(R.id.privacyId)
								.build());

				String  MoPubNativeID = mActivity.getResources().getString(R.string.MOPUB_NATIVE_ID);
				MoPubLog.d("Native ADS ID:"+MoPubNativeID);

				MoPubNative moPubNative = new MoPubNative(mActivity, MoPubNativeID, new MoPubNative.MoPubNativeNetworkListener() {
					@Override
					public void onNativeLoad(NativeAd nativeAd) {
						MoPubLog.i("onNativeLoad");

						// Keep at most two ads queued, rotating the older one to the back
						if (nativeQueue.size() > 1) {
							NativeAd na = nativeQueue.peek();
							nativeQueue.poll();
							nativeQueue.offer(na);
						} else if (nativeQueue.size() == 0) {
							scheduleRefreshTimer();
						}
						nativeQueue.offer(nativeAd);
						if (nativeQueue.size() > 2) {
							nativeQueue.poll();
						}
					}

					@Override
				    public void onNativeFail(NativeErrorCode errorCode) {
						// A failure retries through the 3 s timer, which posts nothing while
						// paused.
						MoPubLog.i("onNativeFail@#:" + errorCode);
				        // schedule a refresh in the future
				       scheduleRefreshTimer();
				    }
				});
				moPubNative.registerAdRenderer(moPubStaticNativeAdRenderer);
				moPubNative.registerAdRenderer(admobRenderer);
				EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
					        RequestParameters.NativeAdAsset.TITLE,
					        RequestParameters.NativeAdAsset.TEXT,
					        RequestParameters.NativeAdAsset.ICON_IMAGE,
					        RequestParameters.NativeAdAsset.MAIN_IMAGE,
					        RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
				RequestParameters mRequestParameters = new RequestParameters.Builder()
					    .desiredAssets(desiredAssets)
					    .build();
				
				moPubNative.makeRequest(mRequestParameters);
				AnalyticManager.trackAdRequest(AnalyticManager.EAdType.ad_native);
			}
		});
	}
	
	/**
	 * lastLocation is stored so mRunnableShowAds and onResume repeat with the same value; the
	 * layout shown is always native_ad_layout.
	 */
	public static void showNativeAds(final int location) {
		if (!isInitialized) {
			return;
		}
		lastLocation = location;

		// Show native ad
		startShowNativeAds(R.layout.native_ad_layout);
	}
	
	/**
	 * isShowingAds is set before the UI step, so onResume retries even if the queue was still
	 * empty at this point.
	 */
	public static void startShowNativeAds(final int layoutId) {
		if (CrazyTaxiIABManager.getInstance().IsPurchasedProduct() || nativeQueue == null) return;
		
		isShowingAds = true;

		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				NativeAd nativeAd = nativeQueue.peek();
				// With no ad queued it returns without scheduling; loading continues from the load
				// callbacks.
				if (nativeAd == null) {
					return;
				}

				// The BaseNativeAd Object contains all the content in the ad
				BaseNativeAd baseNativeAd = nativeAd.getBaseNativeAd();
				if (baseNativeAd == null) {
					return;
				}

				// Removing the previous root keeps only one native ad view in the layout.
				if(viewSuperNativeAds != null) {
					mLayout.removeView(viewSuperNativeAds);
				}

				LayoutInflater inflater = mActivity.getLayoutInflater();

				// Inflate your template
				viewSuperNativeAds = inflater.inflate(layoutId, mLayout, false);			
				viewNativeAds = viewSuperNativeAds.findViewById(R.id.native_outer_view);
			
				// Add View to screen
				mLayout.addView(viewSuperNativeAds);
				// The root stays hidden while the ad is rendered and prepared, and is made visible
				// only afterwards.
				viewSuperNativeAds.setVisibility(View.GONE);
				MoPubAdRenderer renderer = nativeAd.getMoPubAdRenderer();
				renderer.renderAdView(viewNativeAds, baseNativeAd);

				// Set the event listener for user interactions with the ad
				nativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
					@Override
					public void onImpression(View view) {
						MoPubLog.d("native impression event");
						AnalyticManager.trackAdImpression(AnalyticManager.EAdType.ad_native);
					}

					@Override
					public void onClick(View view) {
						AnalyticManager.trackAdClick(AnalyticManager.EAdType.ad_native);
					}
				});
				// Registers each listed view with the ad for interaction tracking; frmCTA and
				// fakeView must exist in the layout for these lookups to find them.
				baseNativeAd.prepare(viewNativeAds.findViewById(R.id.iconImageId));
				baseNativeAd.prepare(viewNativeAds.findViewById(R.id.titleId));
				baseNativeAd.prepare(viewNativeAds.findViewById(R.id.mainImageId));
				baseNativeAd.prepare(viewNativeAds.findViewById(R.id.frmCTA));
				baseNativeAd.prepare(viewNativeAds.findViewById(R.id.fakeView));
				viewSuperNativeAds.setVisibility(View.VISIBLE);

				// With two ads queued the shown one moves to the back, e.g. [A,B] showing A
				// becomes [B,A], so the next show uses B; both branches schedule a load 3 s later.
				if (nativeQueue.size() > 1) {
					nativeQueue.poll();
					nativeQueue.offer(nativeAd);
					scheduleRefreshTimer();
				} else {
					scheduleRefreshTimer();
				}

				// Must follow scheduleRefreshTimer, which removes mRunnableShowAds and would
				// cancel this post if it ran after it.
				mHandlerLoadNative.postDelayed(mRunnableShowAds, TIME_MIN_REFRESH);
			}
		});
	}

	/**
	 * Shows a Tapdaq interstitial at placement main_menu without readiness, network or purchase
	 * checks; only display and click feed analytics as cross_ads, and the other callbacks just
	 * log.
	 */
	public static void showCrossAds() {
		Log.d("CTT", "Tapdaq showCrossAds");
		Log.d("CTT", "Tapdaq showCrossAds has ads");

		Tapdaq.getInstance().showInterstitial(mActivity, "main_menu",new TMAdListener() {
			@Override
			public void didLoad() {
				Log.d("CTT", "Tapdaq showCrossAds didLoad");
			}

			@Override
			public void willDisplay() {
				Log.d("CTT", "Tapdaq showCrossAds willDisplay");
			}

			@Override
			public void didDisplay() {
				Log.d("CTT", "Tapdaq showCrossAds didDisplay");
				AnalyticManager.trackAdImpression(AnalyticManager.EAdType.cross_ads);
			}

			@Override
			public void didClick() {
				Log.d("CTT", "Tapdaq showCrossAds didClick");
				AnalyticManager.trackAdClick(AnalyticManager.EAdType.cross_ads);
			}

			@Override
			public void didClose() {
				Log.d("CTT", "Tapdaq showCrossAds didClose");
			}

			@Override
			public void didFailToLoad(TMAdError adError) {
				super.didFailToLoad(adError);
				Log.d("CTT", "Tapdaq showCrossAds didFailToLoad");
			}

			@Override
			public void didComplete() {
				Log.d("CTT", "Tapdaq showCrossAds didComplete");
			}

			@Override
			public void didEngagement() {
				Log.d("CTT", "Tapdaq showCrossAds didEngagement");
			}

			@Override
			public void onUserDeclined() {
				Log.d("CTT", "Tapdaq showCrossAds onUserDeclined");
			}
		});
	}
	
	/**
	 * Clears isShowingAds and drops the pending repeat show, while a pending load stays, so the
	 * queue keeps filling; the view is hidden, not removed, and the next show removes it.
	 */
	public static void hideNativeAds() {
		if (!isInitialized) {
			return;
		}

		isShowingAds = false;
		mHandlerLoadNative.removeCallbacks(mRunnableShowAds);

		if (viewNativeAds != null ) {
		        mActivity.runOnUiThread(new Runnable() {
		                public void run() {
		                	if (viewSuperNativeAds != null) {
								viewSuperNativeAds.setVisibility(View.GONE);
		                	}
		                }
		        });
		}
	}

	public static void doRemoveAds() {
		System.out.println("doRemoveAds:");
		// The purchase flow is started on the UI thread.
		mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CrazyTaxiIABManager.getInstance().PurchaseProducts();
            }
        });
	}
		
	public static void doRestorePurchase() {
		System.out.println("doRestorePurchase:");
		// Restoring only opens the store listing.
		openStore();
	}

	public static void openStore() {
		try {
            // Tries the store app's market URI first and falls back to the web listing when no
            // activity handles it; the fallback is not caught.
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + "com.calvotor.CrazyTaxi")));
            
    } catch (ActivityNotFoundException anfe) {
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                            + "com.calvotor.CrazyTaxi")));
    }
}
	
	
    /**
     * Order matters: getMenuInfo picks a constant by its position, from 0 for GUI_BRANCH_DESTROY
     * to 31 for GUI_BRANCH_MAX.
     */
    enum GuiBranchType {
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
        GUI_BRANCH_MAX,
    };

    static String getMenuInfo(){
    	// menuType must lie in 0 to 31 for this lookup; e.g. updateMenuInfo(1) gives menuType 3,
    	// which returns GUI_BRANCH_MENU.
    	String result = GuiBranchType.values()[menuType].toString();
    	Log.d("CTC", "getMenuInfo:"+result);
        return result;
    }

    static void updateMenuInfo(int info){
       // The offset of 2 maps info 0 to GUI_BRANCH_TITLE, so info must be between -2 and 29.
       menuType=info+2;
    	Log.d("CTC", "updateMenuInfo:"+menuType);
    }

	public static String getPriceStringIAP(){
		// Empty until setPriceStringIAP stores a price.
		return priceIAP;
	}
	public static void setPriceStringIAP(String price){
		priceIAP = price;
	}

}
