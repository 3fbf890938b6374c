package com.melmerio.sdk.model

import androidx.annotation.Keep

/**
 * Sealed class which offers a strongly typed grouping of elements with differing types.
 */
@Keep
sealed class EngageInfo {
    @Keep
    class NetworkId(
        val networkId: String
    ): EngageInfo()
}
