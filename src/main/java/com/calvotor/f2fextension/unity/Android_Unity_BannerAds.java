/*
 * Shows and hides a banner ad from the Unity banner service inside a banner layout that is
 * inflated onto the main layout. showBanner records the banner type, then on the UI thread
 * inflates and scales the layout, stores the size type, and asks Unity for a banner only if none
 * is held. When Unity delivers the view, onUnityBannerLoaded adds it to the current layout.
 * mCurrentBannerSizeType picks the placement for the first request and for each refresh, and the
 * Unity show, click, hide and error callbacks report mCurrentBannerType and mCurrentBannerSizeType
 * to native code with a state code.
 */
package com.calvotor.f2fextension.unity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.calvotor.RESULT;
import com.calvotor.f2fextension.Android_Analytic;
import com.calvotor.f2fextension.Android_BannerAds;
import com.calvotor.f2fextension.Android_Utils;
import com.calvotor.f2fextension.F2FAndroidJNI;
import com.calvotor.f2fextension.utils.F2F_Func;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;

import java.util.HashMap;
import java.util.Map;

public class Android_Unity_BannerAds extends Android_BannerAds {

    /**
     * Maps a size type to a placement id. Banner lookups here pass slot 1 and the interstitial
     * class passes slot 0.
     */
    private Android_Unity_Ads mAdsMgr = null;
    /**
     * Set only by onUnityBannerLoaded and cleared only by onUnityBannerUnloaded. While it is
     * non-null, showBanner requests no new banner.
     */
    private View mBannerUnityView = null;

    public Android_Unity_BannerAds(Android_Unity_Ads _adsMgr){
        super();
        mAdsMgr = _adsMgr;
    }

    @Override
    public boolean init(RelativeLayout mainLayout) {
        super.init(mainLayout);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void removeBannerFromParent() {
        // The Unity banner is destroyed only once a view has been delivered. The base removal runs
        // either way.
        if (mBannerUnityView != null) {
            UnityBanners.destroy();
        }
        super.removeBannerFromParent();
    }

    @Override
    protected void onRefreshCurrentBanner() {
        // Reloads with the size type stored by the last showBanner, but unlike
        // requestAdsBannerUnity it does not count an ad request in analytics.
        UnityBanners.loadBanner(Android_Utils.getActivity(), mAdsMgr.getPlacemenIDbyIdx(mCurrentBannerSizeType, 1));
    }

    @Override
    public RESULT showBanner(final int type) {
        // These values are worked out on the calling thread and handed to the UI-thread function
        // through the map built below.
        final int sizetype = F2FAndroidJNI.getSizeBannerType(type);
        final float scale = F2FAndroidJNI.getScaleBannerType(type);
        super.showBanner(type);
        Log.d(TAG, "Show Baner type : " + type + " with scale : " + scale);
        if (mCurrentBannerType != type) {
            mCurrentBannerType = type;
        }
        final F2F_Func<Map<String, Object>, Void> showBannerFunc = new F2F_Func<Map<String, Object>, Void>() {
            @Override
            public Void call(final Map<String, Object> input) {
                int type;
                int sizetype;
                float scale;
                // If a key were missing, unboxing the null value throws NullPointerException, and
                // the function returns before it touches any layout.
                try {
                    type = ((Integer) input.get("TYPE_BANNER")).intValue();
                    sizetype = ((Integer) input.get("SIZE_BANNER")).intValue();
                    scale = ((Float) input.get("SCALE_BANNER")).floatValue();
                } catch (NullPointerException e) {
                    return null;
                }

                // Inflated with attachToRoot false because the code adds it to mainLayout itself
                // further down. Each call inflates a new layout and replaces the one in
                // layoutBanner.
                layoutBanner = (ViewGroup) Android_Utils.getActivity().getLayoutInflater().inflate(Android_Utils.getLayoutBanner(type), mainLayout, false);
                layoutBanner.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

                // Only the outer view is scaled. With a scale of 0.5 it draws at half its width
                // and height.
                ViewGroup vg = layoutBanner.findViewById(Android_Utils.getLayoutViewOuterBanner(type));
                if (vg != null) {
                    vg.setScaleX(scale);
                    vg.setScaleY(scale);
                    vg.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                }

                // Must be stored before requestAdsBannerUnity, because that method reads it to
                // choose the placement.
                mCurrentBannerSizeType = sizetype;

                mainLayout.addView(layoutBanner);
                layoutBanner.setVisibility(View.VISIBLE);

                // A banner already held is reused, so showing a second time sends no new request.
                if (mBannerUnityView == null) {
                    UnityBanners.setBannerPosition(BannerPosition.BOTTOM_CENTER);
                    requestAdsBannerUnity();
                }

                // If the banner is shown while paused, the pause is applied again to the new
                // layout.
                if (isPause) {
                    onPause();
                }
                return null;
            }
        } ;

        HashMap<String, Object> paramFuncMap = new HashMap<String, Object>();
        paramFuncMap.put("TYPE_BANNER", type);
        paramFuncMap.put("SCALE_BANNER", scale);
        paramFuncMap.put("SIZE_BANNER", sizetype);
        // Returns S_OK straight away, before the layout work has run on the UI thread.
        Android_Utils.runOnUiThread(paramFuncMap, showBannerFunc);
        return RESULT.S_OK;

    }

    @Override
    public RESULT hideBanner() {
        super.hideBanner();
        Log.d(TAG,"Hide Banner");
        // With no layout there is nothing to remove, so only the refresh is stopped and
        // S_NULL_POINTER is returned.
        if(layoutBanner != null) {
            Android_Utils.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    removeBannerFromParent();
                    stopRefresh();
                    layoutBanner.setVisibility(View.GONE);
                }
            });
            return RESULT.S_OK;
        }
        stopRefresh();
        return RESULT.S_NULL_POINTER;
    }

    /**
     * The load request and the analytics request count go together here. Refreshes do not go
     * through this method.
     */
    private void requestAdsBannerUnity() {
        UnityBanners.loadBanner(Android_Utils.getActivity(), mAdsMgr.getPlacemenIDbyIdx(mCurrentBannerSizeType, 1));
        Android_Analytic.trackAdRequest(Android_Analytic.EAdType.banner_ads);
    }

    /*************************************************************************************************/
    // UNITY BANNERS LISTENER CALLBACK
    protected void onUnityBannerLoaded(String placementId, View view) {
        Log.v(TAG,"[Unity Ads] onUnityBannerLoaded : " + placementId);
        // The view is kept even when layoutBanner is null, but it is then not attached anywhere.
        mBannerUnityView = view;
        if (layoutBanner != null) {
            layoutBanner.addView(mBannerUnityView);
        }
    }

    protected void onUnityBannerUnloaded(String placementId) {
        Log.v(TAG,"[Unity Ads] onUnityBannerUnloaded : " + placementId);
        mBannerUnityView = null;
    }

    protected void onUnityBannerShow(String placementId) {
        Log.v(TAG,"[Unity Ads] onUnityBannerShow : " + placementId);
        // Stores the shown state, reports code 4 to native code, and counts an impression.
        current_state_banner = 1;
        F2FAndroidJNI.callbackBannerState(mCurrentBannerType, mCurrentBannerSizeType, 4);
        Android_Analytic.trackAdImpression(Android_Analytic.EAdType.banner_ads);
    }

    protected void onUnityBannerClick(String placementId) {
        Log.v(TAG,"[Unity Ads] onUnityBannerClick : " + placementId);
        F2FAndroidJNI.callbackBannerState(mCurrentBannerType, mCurrentBannerSizeType, 3);
        Android_Analytic.trackAdClick(Android_Analytic.EAdType.banner_ads);
    }

    protected void onUnityBannerHide(String placementId) {
        Log.v(TAG,"[Unity Ads] onUnityBannerHide : " + placementId);
        current_state_banner = 2;
        F2FAndroidJNI.callbackBannerState(mCurrentBannerType, mCurrentBannerSizeType, 5);
    }

    protected void onUnityBannerError(String message) {
        Log.v(TAG,"[Unity Ads] onUnityBannerError ERROR msg : " + message);
        // Reports code 1 to native code and then destroys the Unity banner.
        F2FAndroidJNI.callbackBannerState(mCurrentBannerType, mCurrentBannerSizeType, 1);
        UnityBanners.destroy();
    }
}
