/*
 * Makes the same owner.request call as HeadersLoader. The positional false here is the same full
 * flag that HeadersLoader names.
 */
package com.quarador.net.request

import com.quarador.coroutine2.ConfigLookup
import com.quarador.data.AbstractRecord
import com.quarador.data.HeadersSource
import com.quarador.analytics.JsonKeys

internal class HeadersLoaderAlt(private val owner: GradientApiClient) {
    suspend operator fun invoke(record: AbstractRecord) = owner.request(
        JsonKeys.lookup("headers"),
        "headers",
        "",
        ConfigLookup.resolve("gigabyte", owner.store),
        emptyMap(),
        HeadersSource(record, false),
    )
}
