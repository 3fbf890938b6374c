/*
 * Starts the Ogury SDK only when the remote config from OguryConfigProvider reports it as enabled.
 * The configuration is built from the given context and an asset key read from CountryResources.
 */
package it.jalvatia.android.ui.viewer.admob

import android.content.Context
import com.ogury.sdk.Ogury
import com.ogury.sdk.OguryConfiguration
import com.melretec.location.country.resources.CountryResources
import it.jalvatia.android.utils.remoteconfig.OguryConfigProvider

internal class OguryInitializer {

    private val config = CountryResources()

    fun start(context: Context) {
        val provider = OguryConfigProvider()
        if (provider.getConfig().isEnabled()) {
            val configuration = OguryConfiguration.Builder(context, getAssetKey()).build()
            Ogury.start(configuration)
        }
    }

    fun getAssetKey(): String = config.getOguryAssetKey()
}
