/*
 * Builds a "back config" request URL from device, app, network and optional location values,
 * downloads it with the client credentials, and passes the result to the config initialiser. The
 * flow is updateBackConfig, then updateConfig, then the downloader. Results come back through
 * onDownloadResult, the callback this class implements. The class registers itself as the
 * downloader's listener just before each request and clears it right after the request call
 * returns. onUpdatedListener is not stored here: it reads and writes the initialiser's listener.
 */
package com.raltatia.sdk.domain

import android.os.Build
import com.raltatia.c5
import com.raltatia.c6
import com.raltatia.d2
import com.raltatia.jb
import com.raltatia.mc
import com.raltatia.ne
import com.raltatia.sd
import com.raltatia.sdk.data.task.dependencies.Dependency
import com.raltatia.sdk.domain.network.Downloader
import com.raltatia.sdk.domain.task.ConfigInitialiser
import java.math.RoundingMode
import java.net.URLEncoder
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

internal class ConfigUpdater(
    private val configRepository: d2,
    private val secureInfoRepository: ne,
    private val configInitialiser: ConfigInitialiser,
    private val endpoints: c6,
    networkFactory: jb
) : Downloader.OnDownloadProgressListener {

    /**
     * One downloader is taken from the factory when the object is built and reused for every
     * update.
     */
    private val downloader: Downloader = networkFactory.b()

    private fun downloadSuccess(data: ByteArray) {
        // The response bytes are decoded as UTF-8 text before the initialiser parses them as
        // config.
        configInitialiser.updateConfig(data.toString(Charsets.UTF_8))
    }

    /**
     * Updates the config if it should be initialised and if we have auth credentials for the client.
     */
    private fun updateConfig(configEndpoint: String) {
        // Nothing is downloaded when the initialiser reports the config does not need
        // initialising.
        if (!configInitialiser.shouldInitialiseConfig) {
            return
        }

        // If no credentials are stored, no request is made and no listener callback fires.
        secureInfoRepository.a()?.let { credentials ->
            downloader.a(this@ConfigUpdater)
            "Downloading $configEndpoint".logIt(TAG)
            // The map allows null values, so a missing client id or secret is passed through as a
            // null header value.
            val headers: Map<String, String?> = hashMapOf<String, String?>().apply {
                this["X-CLIENT-ID"] = credentials.b
                this["X-CLIENT-SECRET"] = credentials.c
                this["Accept"] = "application/json; version=1.0"
            }
            downloader.a(
                configEndpoint,
                headers,
                0
            )
            // Detach this listener once the request has been made.
            downloader.a(null)
        }
    }

    /**
     * Getting or setting this works on the initialiser's listener, so both objects always see the
     * same one.
     */
    var onUpdatedListener: ConfigInitialiser.OnConfigUpdatedListener?
        get() = configInitialiser.onConfigUpdatedListener
        set(value) {
            configInitialiser.onConfigUpdatedListener = value
        }

    override fun onDownloadProgress(totalBytesDownloaded: Int, maxDownloadSize: Int) {
        "onDownloadProgress: totalBytesDownloaded - $totalBytesDownloaded".logIt(TAG)
    }

    override fun onDownloadResult(result: sd) {
        "onDownloadResult - ${result::class.java.simpleName}".logIt(TAG)
        // Only an explicit false stops handling; if c() can return null, a null result carries on
        // to the branches below.
        if (configRepository.c() == false) {
            return
        }

        when (result) {
            is sd.c -> {
                downloadSuccess(result.a)
            }
            sd.b -> {
                // A not-modified result still refreshes the last config time, so the stored config
                // counts as current.
                configInitialiser.updateLastConfigTime()
                onUpdatedListener?.onConfigNotModified()
            }
            sd.a -> {
                // Both error kinds hand the raw result object to the listener.
                onUpdatedListener?.onConfigUpdateError(result)
            }
            is sd.d -> {
                onUpdatedListener?.onConfigUpdateError(result)
            }
        }
    }

    fun updateBackConfig() {
        // Build the back config URL from the device, app and network parameters.
        val configUrl = if (endpoints.c.a() != null) {
            // The model is URL-encoded because it may contain spaces, e.g. "Pixel 7" becomes
            // "Pixel+7".
            val model = URLEncoder.encode(Build.MODEL, "UTF-8")
            // LinkedHashMap keeps insertion order, so the query parameters appear in the order
            // they are added here.
            val params = LinkedHashMap<String, String?>()
            params["dc_vrs_code"] = endpoints.k
            params["android_sdk"] = endpoints.e.b.toString()
            params["model"] = model
            val appInfo: mc = endpoints.h
            // A blank package name is replaced with the application's package name and stored back
            // on appInfo, so later calls reuse it.
            if (appInfo.a.isBlank()) {
                appInfo.a = appInfo.i.packageName
            }
            params["package_name"] = appInfo.a
            params["android_target_sdk"] = endpoints.h.c().toString()
            params["client_vrs_code"] = endpoints.h.a().toString()
            params["app_vrs_code"] = endpoints.h.a().toString()
            // The telephony instance is created on first use.
            if (endpoints.a == null) {
                // The telephony object is created on first use and kept on endpoints for later
                // calls.
                endpoints.a = endpoints.i.a()
            }
            params["network_id_sim"] = endpoints.a.k()
            params["network_id"] = endpoints.a.h()
            params["sdk_generation"] = 4.toString()
            // config_hash is sent only when d.a() is true.
            if (endpoints.d.a()) {
                params["config_hash"] = endpoints.d.d().d
            }
            // device_id_time is added only when b.a() holds, and lat and lng need location.a() as
            // well.
            if (endpoints.b.a()) {
                val location: c5 = endpoints.j.c()
                params["device_id_time"] = endpoints.g.a()
                if (location.a()) {
                    // Locale.US keeps "." as the decimal separator on any device locale. Rounding
                    // DOWN truncates toward zero to four places: 51.507351 gives "51.5073" and
                    // -0.127758 gives "-0.1277".
                    val format = DecimalFormat("#.####", DecimalFormatSymbols(Locale.US))
                    format.roundingMode = RoundingMode.DOWN
                    params["lat"] = format.format(location.a)
                    params["lng"] = format.format(location.b)
                }
            }
            params["exoplayer_version"] = endpoints.l.a(Dependency.EXOPLAYER)
            // The boolean is sent as "1" or "0".
            params["exoplayer_dash_available"] =
                (if (endpoints.m.a(Dependency.EXOPLAYER_DASH)) 1 else 0).toString()

            // Entries with null values are dropped, so no "key=null" appears in the URL.
            val nonNullParams = params.filterValues { it != null }
            StringBuilder().apply {
                append("${endpoints.c.a()?.f}/config/back")
                // The first parameter is prefixed with "?" and the rest with "&", e.g.
                // ".../config/back?dc_vrs_code=...&android_sdk=...".
                var hasQuery = false
                for ((key, value) in nonNullParams) {
                    if (hasQuery) {
                        append("&")
                    } else {
                        append("?")
                        hasQuery = true
                    }
                    append("$key=$value")
                }
            }.toString()
        } else {
            ""
        }
        // An empty URL is still handed to updateConfig, which may skip the request.
        updateConfig(configUrl)
    }

    companion object {

        private const val TAG = "ConfigUpdater"
    }
}
