package com.calvotor.f2fextension.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/**
 * One banner of one size. Its place (mType, the index of the game activity's GetBannerLayout) is
 * -1 while it is not shown.
 */
public abstract class Android_F2F_Banner {
    protected static final String TAG = "Android_F2F_Banner";
    private static final String[] SIZE_NAMES = {"320x50", "300x250", "320x50"};

    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected int mType = -1;
    protected int mTypeSize;
    protected boolean mIsReady;
    protected ViewGroup mParentView;

    public static String getNameSize(int typeSize) {
        return SIZE_NAMES[typeSize];
    }

    public boolean onInit(String adsId, int typeSize) {
        mTypeSize = typeSize;
        return true;
    }

    /**
     * A banner counts as ready from its load until the load fails.
     */
    public boolean onLoad() {
        mIsReady = true;
        return true;
    }

    /**
     * Takes the place and the container to show in; false without a container.
     */
    public boolean onShow(int typeAds, int typeSize, ViewGroup adsContainer) {
        if (adsContainer == null)
            return false;
        mType = typeAds;
        mParentView = adsContainer;
        return true;
    }

    /**
     * Leaves the place; false when the banner is not shown.
     */
    public boolean onHide() {
        if (mParentView == null)
            return false;
        mType = -1;
        return true;
    }

    /**
     * A banner that failed to load, or one on screen, is loaded again.
     */
    public boolean refreshIfNeeded() {
        return !mIsReady || haveParentView();
    }

    /**
     * Only a banner that is shown refreshes.
     */
    public boolean stopRefresh() {
        return mType != -1;
    }

    public boolean onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        return true;
    }

    public boolean haveParentView() {
        return mParentView != null;
    }
}
