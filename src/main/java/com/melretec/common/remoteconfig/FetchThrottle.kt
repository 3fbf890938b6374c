/*
 * Picks the Firebase minimum fetch interval in seconds: 0 when forced or when the country has
 * changed, otherwise 12*60*60 = 43200.
 */
package com.melretec.common.remoteconfig

import com.melretec.core.Country

internal object FetchThrottle {
    /**
     * Last non-null country seen; a null country never clears it.
     */
    private var lastConfig: Country? = null

    private fun hasConfigChanged(config: Country?): Boolean {
        var changed = false
        if (config != null) {
            if (lastConfig != config) {
                if (lastConfig != config) {
                    changed = true
                }
                lastConfig = config
            }
        }
        return changed
    }

    fun getFetchInterval(forceFetch: Boolean, configProvider: () -> Country?): Long {
        // When forceFetch is true, short-circuiting skips the provider call, so lastConfig stays
        // the same. The first call that supplies a non-null country counts as a change and returns
        // 0.
        if (!forceFetch && !hasConfigChanged(configProvider.invoke())) {
            return 12 * 60 * 60 // 12hr
        } else {
            return 0L
        }
    }
}
