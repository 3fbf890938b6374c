/*
 * Exposes the process-wide Firebase Remote Config instance through the RemoteConfigProvider2
 * interface.
 */
package com.melretec.common.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class FirebaseRemoteConfigProvider : RemoteConfigProvider2 {
    override fun getRemoteConfig(): FirebaseRemoteConfig {
        return FirebaseRemoteConfig.getInstance()
    }
}
