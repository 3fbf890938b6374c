/*
 * Loads the SDK configuration on the config store's own coroutine context, then passes it, with
 * the credentials and optional callback, to the initializer's local-configuration setup.
 */
package com.melmerio.engage

import com.melmerio.sdk.internal.initialization.EngageInitializer
import kotlinx.coroutines.withContext

internal suspend fun fetchConfigAndInit(
    initializer: EngageInitializer,
    clientId: String,
    accountSecret: String,
    engageEventHandler: OptInInitCallback?
) {
    val sdkConfig =
        withContext(initializer.sdkConfigStore.scope) { initializer.sdkConfigStore.loadConfig() }

    initializer.initializeWithLocalConfiguration(
        clientId,
        accountSecret,
        engageEventHandler,
        sdkConfig
    )
}
