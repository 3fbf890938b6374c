/*
 * Adapts the provider's remote config to the settings interface: the autoplay flag becomes
 * isEnabled and the autoplay duration becomes maxItems.
 */
package it.jalvatia.android.ui.viewer.crossell.model

import it.jalvatia.android.utils.remoteconfig.CrossSellEvolutionConfigProvider

class CrossSellConfig(provider: CrossSellEvolutionConfigProvider) : CrossSellSettings {
    /**
     * The property initializers below read this value, so provider.current() runs once, during
     * construction.
     */
    private val remoteConfigLazy = lazy {
        provider.current()
    }

    private val config get() = remoteConfigLazy.value

    private val animated = config.isEnabled

    private val enabled = config.isAutoplayEnabled

    override val maxItems: Int = config.autoplayDurationInSeconds

    override val isEnabled
        get() = enabled
}
