/*
 * Returns the default Firebase Remote Config instance, keeping callers from referencing Firebase
 * directly.
 */
package com.melmerio.programmatic

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig

object RemoteConfigProvider {
    fun getRemoteConfig(): FirebaseRemoteConfig = Firebase.remoteConfig
}
