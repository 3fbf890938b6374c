package com.melmerio.streamfully

import android.content.Context
import app.device.EnvConfig
import di.AppInitializer
import org.koin.core.parameter.parametersOf

/**
 * Creates StreamFully clients. A client's name is its app id ("ai"): events and uploads are kept
 * apart per name.
 */
class StreamFullyFactory(context: Context) {

    private val context = context.applicationContext

    fun get(userName: String, environment: EnvType = EnvType.MetaData): StreamFullyClient {
        val koin = AppInitializer.init(context)
        EnvConfig(userName, context).setEnv(environment)
        return koin.get { parametersOf(userName) }
    }
}
