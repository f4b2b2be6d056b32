/*
 * Stand-in for Firebase Remote Config (see FirebaseRemoteConfig): fetch settings. With no server,
 * the fetch interval changes nothing, so it is not kept.
 */
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
