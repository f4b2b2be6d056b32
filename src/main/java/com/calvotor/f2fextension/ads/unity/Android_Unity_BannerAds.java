/*
 * Supplies the banner layer with Unity BannerView instances, one per size slot, and keeps each one
 * reloading on a timer. Each banner takes its placement ID from ADS_ID(4, 0, size) and uses a
 * fixed Unity size. It reports clicks and load failures to native code. A refresh is scheduled 10
 * seconds after every show and every failed load, and the handler's queue is cleared first so only
 * one refresh is pending. The timer reloads only while the banner has a type and stopRefresh has
 * not been called since the last show.
 */
package com.calvotor.f2fextension.ads.unity;

import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

import com.calvotor.f2fextension.Android_IAB;
import com.calvotor.f2fextension.Android_Tracking;
import com.calvotor.f2fextension.Android_Utils;
import com.calvotor.f2fextension.F2FAndroidJNI;
import com.calvotor.f2fextension.ads.Android_Ads;
import com.calvotor.f2fextension.ads.Android_BannerAds;
import com.calvotor.f2fextension.ads.Android_F2F_Banner;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class Android_Unity_BannerAds extends Android_BannerAds {
    @Override
    protected Android_F2F_Banner createBanner(String adsId, int typeSize) {
        Android_F2F_Banner banner = new F2F_Unity_Banner();
        banner.onInit(adsId, typeSize);
        return banner;
    }

    @Override
    protected int getAdsProvider() {
        // Provider code 4, the same value passed as the first argument of every ADS_ID call in
        // these files.
        return 4;
    }

    class F2F_Unity_Banner extends Android_F2F_Banner{
        private BannerView mBanner;
        private boolean mIsStopRefresh = false;
        @Override
        public boolean onInit(String adsId,int typeSize) {
            Log.v(TAG, "F2F_Unity_Banner : onInit : " + adsId + " : size : " + typeSize);
            if(super.onInit(adsId,typeSize))
            {
                if(mTypeSize == 0)
                {
                    mBanner = new BannerView(Android_Utils.getActivity(), Android_Ads.ADS_ID(4,0,mTypeSize), new UnityBannerSize(320, 50));
                }
                else if(mTypeSize == 1)
                {
                    mBanner = new BannerView(Android_Utils.getActivity(), Android_Ads.ADS_ID(4,0,mTypeSize), new UnityBannerSize(300, 250));
                }
                else if(mTypeSize == 2)
                {
                    mBanner = new BannerView(Android_Utils.getActivity(), Android_Ads.ADS_ID(4,0,mTypeSize), new UnityBannerSize(320, 50));
                }

                mBanner.setGravity(Gravity.CENTER);

                if (mBanner != null)
                {
                    mBanner.setListener(new BannerView.IListener() {
                        @Override
                        public void onBannerLoaded(BannerView bannerAdView) {
                        }

                        @Override
                        public void onBannerClick(BannerView bannerAdView) {
                            Log.v(TAG, "F2F_Unity_Banner : onBannerClick " + bannerAdView.getPlacementId());
                            // Reports state 3 to native code and records a click for tracking.
                            F2FAndroidJNI.callbackBannerState(mType, mTypeSize, 3);
                            Android_Tracking.trackAdClick(Android_Tracking.EAdType.banner_ads);
                        }

                        @Override
                        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                            Log.v(TAG, "F2F_Unity_Banner : onBannerFailedToLoad " + bannerAdView.getPlacementId()+" with error "+ errorInfo.errorMessage);
                            // Marks the banner not ready and reports state 1 before deciding
                            // whether to retry.
                            mIsReady = false;
                            F2FAndroidJNI.callbackBannerState(mType, mTypeSize, 1);
                            // When ads have been removed, every slot except size 2 stops retrying,
                            // while slot 2 keeps refreshing.
                            if (Android_IAB.isUserRemoveAds() && mTypeSize != 2)
                            {
                                Log.v(TAG, "F2F_Unity_Banner : user remove ads so stop refresh with type " + mType + " & size " + getNameSize(mTypeSize));
                                return;
                            }
                            // retry in 10 seconds
                            mHandler.removeCallbacksAndMessages(null);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if(refreshIfNeeded())
                                    {
                                        Log.v(TAG, "F2F_Unity_Banner : refresh banner with type " + mType + " & size " + getNameSize(mTypeSize));
                                    }
                                }
                            },10000L);
                        }

                        @Override
                        public void onBannerLeftApplication(BannerView bannerAdView) {
                            Log.v(TAG, "F2F_Unity_Banner : onBannerLeftApplication " + bannerAdView.getPlacementId() );
                        }
                    });
                }

                return true;
            }
           return false;
        }

        @Override
        public boolean onDestroy() {
            // Hides the banner, detaching it from its parent, before destroying the view. Nulling
            // mBanner makes a later onLoad return false.
            if(super.onDestroy())
            {
                onHide();
                if(mBanner != null)
                {
                    mBanner.destroy();
                    mBanner = null;
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onLoad() {
            if(super.onLoad())
            {
                if(mBanner != null)
                {
                    // Loading is asynchronous; failures come back through the listener set in
                    // onInit.
                    mBanner.load();
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean onShow(int typeAds,int typeSize,ViewGroup adsContainer) {
            if(super.onShow(typeAds,typeSize,adsContainer))
            {
                // The view is added only when it has no parent, so repeated shows do not add it
                // twice, and an impression is tracked only on that attach.
                if(mType != -1 && mBanner.getParent() == null)
                {
                    mParentView.addView(mBanner);
                    Android_Tracking.trackAdImpression(Android_Tracking.EAdType.banner_ads);
                }
                if(mIsReady)
                {
                    Log.d(TAG, "F2F_Unity_Banner : onShow succeed with type : " + typeAds);
                }
                else
                {
                    Log.d(TAG, "F2F_Unity_Banner : onShow failed with type : " + typeAds + " , refresh now !");
                }

                // refresh in 10 seconds
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(refreshIfNeeded())
                        {
                            Log.v(TAG, "F2F_Unity_Banner : refresh banner with type " + mType + " & size " + getNameSize(mTypeSize));
                        }
                    }
                },10000L);
                // Showing turns refresh back on, even after stopRefresh.
                mIsStopRefresh = false;
                return true;
            }
            return false;
        }

        @Override
        public boolean onHide() {
            if(super.onHide())
            {
                // Detaches the view and clears mParentView.
                mParentView.removeView(mBanner);
                mParentView = null;
                return true;
            }
            return false;
        }

        @Override
        public boolean refreshIfNeeded() {
            if(mType == -1) {
                return false;
            }

            if(mIsStopRefresh) {
                return false;
            }

            if(super.refreshIfNeeded())
            {
                onLoad();
                return true;
            }

            return false;
        }

        @Override
        public boolean stopRefresh() {
            if(super.stopRefresh() && mBanner != null)
            {
                mIsStopRefresh=true;

                return true;
            }

            return false;
        }

        @Override
        public boolean haveParentView() {
            return mBanner != null && mBanner.getParent()!= null;
        }
    }
}
