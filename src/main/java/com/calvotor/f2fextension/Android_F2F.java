package com.calvotor.f2fextension;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.calvotor.f2fextension.ads.Android_Ads;
import com.calvotor.f2fextension.ads.unity.Android_Unity_Ads;
import com.calvotor.f2fextension.google.Android_Config_Google;

/**
 * Base of the game's activity: its layout, the ads and the remote config.
 */
public abstract class Android_F2F extends AppCompatActivity {
    private static final String TAG = "Android_F2F";

    /**
     * The game's activity, which the intro opens when it ends.
     */
    public static Class<?> gameActivityClass;

    protected RelativeLayout mLayout;
    Android_Ads mAds;

    public void initActivity() {
        Android_Utils.sActivity = this;
        mLayout = new RelativeLayout(this);
        setContentView(mLayout);

        mAds = Android_Unity_Ads.create();
        mAds.init(mLayout);

        // Each value goes on to the engine; on a failure the engine keeps its own defaults.
        Android_Config_Google.create(new Android_Config.Android_Config_Callback() {
            @Override
            public void onSucceed(String key, String value) {
                F2FAndroidJNI.callbackRemoteConfig(key, value);
            }

            @Override
            public void onFailed() {
                Log.d(TAG, "Remote config not fetched");
            }
        });
    }

    /**
     * The game's view fills the layout, under the banners.
     */
    public void setGlView(GLSurfaceView view) {
        mLayout.addView(view, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Whether the extension takes the back key for itself; none of its parts shows a screen of its
     * own here, so the back key goes on to the game.
     */
    public boolean onHandleBackKey() {
        return false;
    }

    @Override
    public void onBackPressed() {
        onBackGesture();
    }

    public abstract void onBackGesture();

    public abstract void setSystemUiVisibilityImmersive(Activity context);

    /**
     * The layout that holds the banner shown at this place.
     */
    public abstract int GetBannerLayout(int index);

    /**
     * The view, inside GetBannerLayout's layout, that the banner goes into.
     */
    public abstract int GetOuterViewBannerLayout(int index);

    public abstract String GetAdsID(ADS_ID id);

    public abstract void showAgeGate(String exit_text);

    @Override
    protected void onPause() {
        super.onPause();
        mAds.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAds.onResume();
    }

    @Override
    protected void onDestroy() {
        mAds.onDestroy();
        super.onDestroy();
    }
}
