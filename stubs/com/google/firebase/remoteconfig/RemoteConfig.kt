/*
 * Stand-in for the Kotlin extensions of Firebase Remote Config (com.google.firebase:firebase-config-ktx),
 * which no registry here serves: `Firebase.remoteConfig` and the `remoteConfigSettings {}` builder.
 */
package com.google.firebase.remoteconfig

import com.google.firebase.Firebase

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()

fun remoteConfigSettings(init: FirebaseRemoteConfigSettings.Builder.() -> Unit): FirebaseRemoteConfigSettings {
    val builder = FirebaseRemoteConfigSettings.Builder()
    builder.init()
    return builder.build()
}
