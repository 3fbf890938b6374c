/*
 * Turns a StoreConfig status into a network call by dispatching on its runtime type inside one
 * GradientApiClient built in the constructor. Five branches go through postStatus under a sub-path
 * and status name: four send a Gson JSON body keyed through JsonKeys, ConfigLookup or MetricKeys,
 * and one sends only query parameters. ItemBundle uses fetchGradient. ResetState, PendingState and
 * EmptyStore delegate to checkThenRun or checkMode. StreamState skips the client's posting helpers
 * and runs a GET through an OkHttp client built for that call. Whatever the matching branch
 * returns becomes the result of report.
 */
package com.quarador.net.status.report

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.quarador.config.StoreConfig
import com.quarador.crypto.Base64Codec
import com.quarador.data.EmptyRowMapper
import com.quarador.data.EmptyRowMapperAlt
import com.quarador.data.HeadersSource
import com.quarador.data.SortingSingletonY
import com.quarador.net.request.GradientApiClient
import com.quarador.net.request.HeadersLoader
import com.quarador.net.request.HeadersLoaderAlt
import com.quarador.net.request.LongGetter
import com.quarador.net.request.StringCast
import com.quarador.net.request.TimeoutSetterAlt
import com.quarador.jobs.ScanConfig
import com.quarador.analytics.JsonKeys
import com.quarador.metrics.keys.MetricKeys
import com.quarador.monitor.json.AnswerJsonMapper
import com.quarador.model.ItemBundle
import com.quarador.net.HttpFetchCoroutine
import com.quarador.net.RequestBodySizeInterceptor
import com.quarador.store.EmptyStore
import com.quarador.session.PendingState
import com.quarador.session.SurveySession
import com.quarador.session.stream.StreamState
import com.quarador.session.stream.reset.ResetState
import com.quarador.session.stream.reset.icons.RemoteIconsState
import com.quarador.coroutine2.ConfigLookup
import com.quarador.settings.state.InvalidState
import com.quarador.settings.state.transaction.options.ManyOptionsState
import com.quarador.tracking.InitializedState
import com.quarador.serialization.AbsentAnsweredSerializer
import com.quarador.serialization.ResultSerializer

import kotlinx.coroutines.coroutineScope

import okhttp3.OkHttpClient
import okhttp3.Request

import kotlin.jvm.internal.l0

/**
 * Keeps one GradientApiClient for its lifetime, so every report call dispatches through the same
 * client.
 */
public class StatusReporter(
    private val scanConfig: ScanConfig,
    base64Codec: Base64Codec,
    apiVersionStateAndData204Status: () -> Any?,
    xRetailerUploadSessionId: String?,
    xRetailerResponseRetryTimeSeconds: () -> Long?,
) {
    /**
     * The retry-time provider goes in third and the status provider fourth, the reverse of this
     * constructor's order, so positional arguments must be rechecked whenever either signature
     * changes.
     */
    private val reporter =
        GradientApiClient(
            scanConfig,
            base64Codec,
            xRetailerResponseRetryTimeSeconds,
            apiVersionStateAndData204Status,
            xRetailerUploadSessionId,
        )

    /**
     * Sends the given status through the [GradientApiClient] and returns its result.
     */
    public suspend fun report(status: StoreConfig): Any? =
        with(reporter) {
            // One branch runs per call, chosen by the runtime type of status; if a status matches
            // several listed types, the first one wins, and its last expression is what report
            // returns.
            when (status) {
                is ItemBundle -> {
                    // ItemBundle builds no JSON here and hands the whole bundle to fetchGradient.
                    fetchGradient(status)
                }
                is InitializedState -> {
                    // The base URL is the gradient entry resolved against store, the same lookup
                    // the SurveySession, ManyOptionsState and InvalidState branches use.
                    val url: String = ConfigLookup.resolve("gradient", store)
                    val subUrl: String = JsonKeys.key("initialized")

                    val json: JsonObject = JsonObject().apply {
                        addProperty(JsonKeys.key("cannot_transition"), status.cannotTransition)
                        // disk_stats is always written, as an empty array when diskStats has no
                        // items, with each entry mapped by AnswerJsonMapper in list order.
                        val array: JsonArray = JsonArray().apply {
                            for (item in status.diskStats) {
                                add(AnswerJsonMapper.invoke(item))
                            }
                        }
                        add(JsonKeys.key("disk_stats"), array)
                        // For services [3, 7] the body gets a two-element array under the services
                        // key; an empty list adds no key at all, unlike disk_stats.
                        if (status.services.isNotEmpty()) {
                            val array = JsonArray()
                            for (number in status.services) {
                                array.add(number)
                            }
                            add(JsonKeys.key("services"), array)
                        }
                        // boosted is nullable and written only when set, so null leaves the key
                        // absent rather than sending a JSON null.
                        status.boosted?.let {
                            addProperty(JsonKeys.key("boosted"), it)
                        }
                        addProperty(JsonKeys.key("fits"), status.fits)
                        addProperty(JsonKeys.key("monitor"), status.monitor)
                        addProperty(JsonKeys.key("cycle"), status.cycle)
                        addProperty(JsonKeys.key("scheduling"), status.scheduling)
                    }

                    // The serialized JSON goes out as a string body with no query parameters, and
                    // since headers is not given, postStatus's default for it applies.
                    postStatus(
                        subUrl = subUrl,
                        status = "initialized",
                        json = json.toString(),
                        url = url,
                        query = emptyMap(),
                    )
                }
                is SurveySession -> {
                    val url = ConfigLookup.resolve("gradient", store)
                    val subUrl = JsonKeys.key("incomplete")

                    val json = JsonObject().apply {
                        // Unlike the InitializedState branch, these keys are resolved through
                        // ConfigLookup against the session's own store rather than through
                        // JsonKeys.
                        add(
                            ConfigLookup.resolve("adjusted", status.store),
                            JsonArray().apply {
                                for (item in status.items) {
                                    add(ResultSerializer.invoke(item))
                                }
                            },
                        )
                        addProperty(ConfigLookup.resolve("setup", status.store), status.setup)
                        addProperty(ConfigLookup.resolve("transitions", status.store), status.transitions)
                        addProperty(ConfigLookup.resolve("words", status.store), status.words)
                        addProperty(ConfigLookup.resolve("workspace", status.store), status.workspace)
                        addProperty(ConfigLookup.resolve("privacy", status.store), status.privacy)
                        addProperty(ConfigLookup.resolve("purchase", status.store), status.purchase)
                        addProperty(ConfigLookup.resolve("purchase_date", status.store), status.purchaseDate)
                        addProperty(ConfigLookup.resolve("purchased_at", status.store), status.purchasedAt)
                        add(
                            ConfigLookup.resolve("rejected", status.store),
                            JsonArray().apply {
                                // One AbsentAnsweredSerializer is built from the whole session and
                                // reused for every rejected item, unlike ResultSerializer above,
                                // which is called without the session.
                                val serializer = AbsentAnsweredSerializer(status)
                                for (item in status.rejected) {
                                    add(serializer.invoke(item))
                                }
                            },
                        )
                        addProperty(ConfigLookup.resolve("scheduling", status.store), status.scheduling)
                    }

                    postStatus(
                        subUrl = subUrl,
                        status = "incomplete",
                        json = json.toString(),
                        url = url,
                        query = emptyMap(),
                    )
                }
                is RemoteIconsState -> {
                    // This is the only branch that resolves the gigabyte entry instead of gradient
                    // for its base URL.
                    val url = ConfigLookup.resolve("gigabyte", store)
                    val subUrl = JsonKeys.key("hide")

                    // The body is an empty string; remote and icons travel only as query
                    // parameters keyed through JsonKeys.
                    postStatus(
                        subUrl = subUrl,
                        status = "hide",
                        json = "",
                        url = url,
                        query = mapOf(
                            JsonKeys.key("remote") to status.remote,
                            JsonKeys.key("icons") to status.icons,
                        ),
                    )
                }
                is ResetState -> {
                    // ResetState and PendingState pass none of their fields on; each pairs a fixed
                    // mapper object with a headers loader built from this client and null.
                    checkThenRun(EmptyRowMapperAlt, HeadersLoader(this, null))
                }
                is PendingState -> {
                    checkThenRun(SortingSingletonY, HeadersLoaderAlt(this, null))
                }
                is ManyOptionsState -> {
                    // ManyOptionsState sends a one-field body, and its sub-path and status name
                    // are both incomplete_transaction.
                    val url = ConfigLookup.resolve("gradient", store)
                    val subUrl = JsonKeys.key("incomplete_transaction")

                    val json = JsonObject().apply {
                        addProperty(JsonKeys.key("many_options"), status.many)
                    }

                    postStatus(
                        subUrl = subUrl,
                        status = "incomplete_transaction",
                        json = json.toString(),
                        url = url,
                        query = emptyMap(),
                    )
                }
                is EmptyStore -> {
                    // EmptyStore goes through checkMode with EmptyRowMapper instead of
                    // checkThenRun and passes no headers loader.
                    checkMode(EmptyRowMapper)
                }
                is InvalidState -> {
                    val url = ConfigLookup.resolve("gradient", store)
                    val subUrl = JsonKeys.key("invalid")

                    // The four area values are keyed by MetricKeys constants, not JsonKeys
                    // lookups.
                    val json = JsonObject().apply {
                        addProperty(MetricKeys.latitudeKey, status.area.latitude)
                        addProperty(MetricKeys.longitudeKey, status.area.longitude)
                        addProperty(MetricKeys.widthKey, status.area.width)
                        addProperty(MetricKeys.heightKey, status.area.height)
                    }

                    // Only this branch supplies headers, built from the status's headerValue with
                    // false as the second argument.
                    postStatus(
                        subUrl = subUrl,
                        status = "invalid",
                        json = json.toString(),
                        url = url,
                        query = emptyMap(),
                        headers = HeadersSource(status.headerValue, false),
                    )
                }
                is StreamState -> {
                    // Shared holder filled by the interceptor and read by the fetch
                    val ref = l0()
                    // A new OkHttpClient is built for each StreamState call, so its interceptor is
                    // tied to this call's ref and it has its own connection pool, shared with no
                    // other client.
                    val client = OkHttpClient.Builder()
                        .addInterceptor(RequestBodySizeInterceptor(TimeoutSetterAlt(ref)))
                        .build()

                    // url and request point at the same address: url goes to HttpFetchCoroutine on
                    // its own, and request, a plain GET, is passed alongside client.
                    val url = status.url

                    val request = Request.Builder()
                        .url(status.url)
                        .get()
                        .build()

                    // coroutineScope runs HttpFetchCoroutine as its block and returns that block's
                    // result, so report suspends until it finishes and an exception from it leaves
                    // report. The same ref reaches the fetch through LongGetter and the
                    // interceptor through TimeoutSetterAlt.
                    coroutineScope(
                        HttpFetchCoroutine(
                            url,
                            null,
                            LongGetter(ref),
                            StringCast,
                            client,
                            request,
                        ),
                    )
                }
            }
        }
}
