/*
 * Fetches headers for a record through owner.request. The call passes the looked-up headers key,
 * the name headers, an empty string, the store value resolved for gigabyte, an empty map and a
 * HeadersSource with full set to false.
 */
package com.quarador.net.request

import com.quarador.coroutine2.ConfigLookup
import com.quarador.data.AbstractRecord
import com.quarador.data.HeadersSource
import com.quarador.analytics.JsonKeys

internal class HeadersLoader(private val owner: GradientApiClient) {
    suspend operator fun invoke(record: AbstractRecord) = owner.request(
        JsonKeys.lookup("headers"),
        "headers",
        "",
        ConfigLookup.resolve("gigabyte", owner.store),
        emptyMap(),
        HeadersSource(record, full = false),
    )
}
