package com.calvotor.f2fextension;

/**
 * Remote config: each value, or the failure, goes to the callback given to init.
 */
public abstract class Android_Config {
    public interface Android_Config_Callback {
        void onSucceed(String key, String value);

        void onFailed();
    }

    protected Android_Config_Callback mCallBack;

    /**
     * Fails when there is no game activity to run on.
     */
    protected boolean init(Android_Config_Callback callback) {
        if (Android_Utils.getActivity() == null)
            return false;
        mCallBack = callback;
        return true;
    }
}
