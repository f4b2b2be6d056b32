/*
 * Stand-in for the Unity Ads SDK (see com.unity3d.ads.UnityAds): a banner view of the given size.
 * With no ad server it shows a plain grey box; a load reports on the main thread, refused for an
 * empty placement id.
 */
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Unlike the Unity Ads SDK, whose banner fetches and displays ad content from its server, load
 * here only posts a result to the main thread, and it reports nothing when no listener is set;
 * destroy drops pending results and the listener.
 */
public class BannerView extends RelativeLayout {
    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerClick(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerAdView);
    }

    private final String mPlacementId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IListener mListener;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        mPlacementId = placementId;
        setBackgroundColor(Color.LTGRAY);
        setLayoutParams(new ViewGroup.LayoutParams(dp(size.getWidth()), dp(size.getHeight())));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (mListener != null)
                    mListener.onBannerClick(BannerView.this);
            }
        });
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public String getPlacementId() {
        return mPlacementId;
    }

    public void setListener(IListener listener) {
        mListener = listener;
    }

    public void load() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null)
                    return;
                if (mPlacementId == null || mPlacementId.isEmpty())
                    mListener.onBannerFailedToLoad(BannerView.this, new BannerErrorInfo("empty placement id"));
                else
                    mListener.onBannerLoaded(BannerView.this);
            }
        });
    }

    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mListener = null;
    }
}
