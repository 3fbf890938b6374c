package com.quarador.net.request

import com.quarador.crypto.ApiEndpoint
import com.quarador.crypto.PayloadEncoder
import com.quarador.crypto.RequestFactory
import com.quarador.crypto.SerializerA
import com.quarador.crypto.SerializerB
import com.quarador.crypto.SerializerC
import com.quarador.crypto.SerializerD
import com.quarador.crypto.SerializerE
import com.quarador.crypto.config.EndpointConfig
import com.quarador.data.AbstractRecord
import com.quarador.data.EmptyRowMapper
import com.quarador.data.EmptyRowMapperAlt
import com.quarador.data.HeadersSource
import com.quarador.data.SortingSingletonW
import com.quarador.data.SortingSingletonY
import com.quarador.data.SortingSingletonZ
import com.quarador.database.PageCacheStore
import com.quarador.database.lookup.StoreLookup
import com.quarador.jobs.ScanConfig
import com.quarador.keys.ApiKeys
import com.quarador.model.ItemBundle
import com.quarador.monitor.json.state.StateJsonSerializer
import com.quarador.net.HttpFetchCoroutine
import com.quarador.net.RequestBodySizeInterceptor
import com.quarador.scan.CallFailure
import com.quarador.scan.CallSuccess
import com.quarador.scan.ScanState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.coroutineScope
import okhttp3.Dns
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class GradientApiClient(
    private val settings: ScanConfig,
    endpoint: ApiEndpoint,
    private val idProvider: () -> String,
    private val tokenProvider: () -> String,
    private val userAgentProvider: () -> String,
    host: String,
    errorMapper: (Throwable) -> Unit,
) {
    constructor(
        settings: ScanConfig,
        endpoint: ApiEndpoint,
        idProvider: () -> String,
        tokenProvider: () -> String,
        host: String,
    ) : this(settings, endpoint, idProvider, tokenProvider, DefaultUserAgent, host, IgnoreErrors)

    private val endpoint: EndpointConfig = endpoint
    private val host: String = host
    private val errorMapper: (Throwable) -> Unit = errorMapper
    private val store = PageCacheStore()
    /**
     * Built on first use only; each sendPost derives a per-call builder from it, so all calls
     * share its connection pool and dispatcher.
     */
    private val httpClient: Lazy<OkHttpClient> = lazy(ClientFactory(this))


    suspend fun fetchGradient(bundle: ItemBundle): ScanState {
        val token = StoreLookup.read("gradient", store)
        val pk = ApiKeys.forEndpoint("horizontal")
        val body = StateJsonSerializer.serialize(bundle)
        return sendPost(pk, "horizontal", body, token, params = emptyMap())
    }

    /**
     * As an expression this when must cover every AbstractRecord value; the Boolean picks secure
     * or non-secure checking per record.
     */
    suspend fun checkMode(mode: AbstractRecord): ScanState = when (mode) {
        EmptyRowMapper, SortingSingletonW, SortingSingletonZ -> doCheck(mode, true)
        SortingSingletonY, EmptyRowMapperAlt -> { doCheck(mode, false) }
    }

    /**
     * The block runs only after a successful check; a CallFailure is returned unchanged and the
     * block is never invoked.
     */
    suspend fun checkThenRun(mode: AbstractRecord, block: suspend (AbstractRecord) -> ScanState): ScanState =
        when (val result = checkMode(mode)) {
            is CallFailure -> result
            is CallSuccess -> block(mode)
        }

    private suspend fun doCheck(mode: AbstractRecord, secure: Boolean): ScanState {
        val check = HeadersSource(mode, secure)
        val start = System.currentTimeMillis()
        val t0 = System.currentTimeMillis()
        // The elapsed time covers only this check; the 0L code is reported whether it succeeds or
        // fails.
        val ok = check.check(host)
        val ms = System.currentTimeMillis() - t0
        return if (ok) CallSuccess(ok.toString(), 0L, start, host, ms, emptySet())
        else CallFailure(0L, IllegalStateException(), start, host, ms)
    }

    suspend fun sendPost(
        apiKey: String,
        path: String,
        bodyJson: String,
        keyV: String,
        headers: Map<String, String> = emptyMap(),
        params: Map<String, String>,
        dns: Dns? = null,
    ): ScanState {
        // Encoding comes first because its params become request headers and the same result later
        // decodes the response.
        val enc = PayloadEncoder.buildEncryptedPayload(
            RequestFactory(StringLookup(this), SerializerA, SerializerB, SerializerC, SerializerD, SerializerE),
            endpoint,
            keyV,
            userAgentProvider(),
            apiKey,
            bodyJson,
            params,
        )

        // addPathSegment percent-encodes the segment, so a "/" inside path becomes "%2F" rather
        // than a new segment.
        val url = HttpUrl.Builder()
            .scheme("https").host(host)
            .addPathSegment(path)
            .build().toString()

        val requestBuilder = Request.Builder().url(url)
        val payload = enc.payload
        // An unparseable value gives null, and the body is then sent without a content type.
        val mediaType = StoreLookup.read("family", store).toMediaTypeOrNull()
        // Falls back to the older OkHttp signature when the newer one is unavailable
        val rb = try {
            payload.toRequestBody(mediaType)
        } catch (e: Throwable) {
            RequestBody.create(mediaType, payload)
        }
        val postBuilder = requestBuilder.post(rb)
        // With map plus the right side wins, so an encoder param replaces a caller header of the
        // same name.
        for ((h, v) in headers + enc.params) {
            AddHeaderAction(postBuilder, h, v)
        }

        // Stays 0 until the interceptor reports the body size; the fetch reads it through the
        // lambda.
        val sizeHolder = Ref.LongRef()
        val client = httpClient.value.newBuilder()
            .addInterceptor(RequestBodySizeInterceptor { sizeHolder.element = it })
            .let { if (dns != null) it.dns(dns) else it }
            .build()
        val req = postBuilder.build()

        val decrypt = DecryptDecompress(enc, this@GradientApiClient)

        return coroutineScope(HttpFetchCoroutine(url, { sizeHolder.element }, decrypt, client, req))
    }


}
