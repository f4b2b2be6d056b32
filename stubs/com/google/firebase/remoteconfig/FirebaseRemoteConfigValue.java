/*
 * Stand-in for Firebase Remote Config (see FirebaseRemoteConfig): one config value.
 */
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigValue {
    String asString();
}
