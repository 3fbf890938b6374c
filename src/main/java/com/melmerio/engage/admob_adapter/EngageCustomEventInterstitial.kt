/*
 * Google Mobile Ads mediation adapter that serves interstitials through the Engage SDK. initialize
 * stores the context and builds a streaming logger once. The version getters then read that
 * context, so they throw if called before initialize. loadInterstitialAd fails fast when the SDK
 * is not initialized or the user has not opted in. Otherwise it hands the mediation callback, this
 * adapter and the logger to an InterstitialLoadListener for the ad request.
 */
package com.melmerio.engage.admob_adapter

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.Keep
import com.google.android.gms.ads.mediation.Adapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationConfiguration
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.android.gms.ads.mediation.VersionInfo
import com.melmerio.engage.admob.ofs.EngageNotInitializedError
import com.melmerio.engage.admob.ofs.UserNotOptedInError
import com.melmerio.engage.admob.ofs.InterstitialLoadListener
import com.melmerio.logstreamer.SFTimber
import com.melmerio.logstreamer.di.implementation.StreamerTree
import com.melmerio.logstreamer.di.implementation.TagTree
import com.melmerio.sdk.Engage
import com.melmerio.sdk.advertising.Advertisement

@Keep
class EngageCustomEventInterstitial: Adapter() {

    private var context: Context? = null
    var logger: SFTimber? = null
    var adv: Advertisement? = null

    override fun getSDKVersionInfo(): VersionInfo {
        // Both version getters report the host app's own package versionName, split into up to
        // three numeric parts.
        val versionName = getSdkVersionName(context!!)
        // Missing parts default to 0, e.g. versionName "2.4" yields VersionInfo(2, 4, 0).
        val versionMajor = versionName.getOrElse(0) { 0 }
        val versionMinor = versionName.getOrElse(1) { 0 }
        val versionMicro = versionName.getOrElse(2) { 0 }

        return VersionInfo(versionMajor, versionMinor, versionMicro)
    }

    override fun getVersionInfo(): VersionInfo {
            val versionName = getSdkVersionName(context!!)
            val versionMajor = versionName.getOrElse(0) { 0 }
            val versionMinor = versionName.getOrElse(1) { 0 }
            val versionMicro = versionName.getOrElse(2) { 0 }

            return VersionInfo(versionMajor, versionMinor, versionMicro)
    }

    // Debug log
    private fun autoDescribe(timber: SFTimber, context: Context) = timber.i(
        """
        Engage admob adapter debug log - Phone information:
              engage_version: 5.1.0
              app_name: ${getApplicationName(context)}
              app_version: ${getApplicationVersion(context)}
              platform_version: ${Build.VERSION.RELEASE}
              hardware_manufacturer: ${Build.MANUFACTURER}
              hardware_model: ${Build.MODEL}
        """.trimIndent()
    )

    private fun buildLogger(context: Context) {
        // Guard keeps repeated initialize calls from planting another tree and re-logging the
        // device summary.
        if (logger != null) return

        TagTree()
        // Messages logged through treeLogger go to this planted StreamerTree.
        val streamer = StreamerTree(context)
        val treeLogger = SFTimber().also {
            it.plant(streamer)
        }
        // The device summary is written to the new logger before it is stored in the field.
        autoDescribe(treeLogger, context)
        this.logger = treeLogger
    }

    private fun getApplicationName(context: Context): String {
        val applicationInfo = context.applicationInfo
        val stringId = applicationInfo.labelRes
        // labelRes is 0 when the label is set as a literal string instead of a resource, so the
        // non-localized label is used.
        return if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else context.getString(stringId)
    }

    private fun getApplicationVersion(context: Context): String = try {
        // A null versionName is routed through the same catch branch as a missing package.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: throw PackageManager.NameNotFoundException()
    } catch (e: PackageManager.NameNotFoundException) {
        "Unknown (${e.message})"
    }

    private fun getSdkVersionName(context: Context): List<Int> {
        // Returned on any lookup or parse failure, e.g. "1.0-beta" splits into "1" and "0-beta",
        // and "0-beta" throws NumberFormatException.
        val fallback = listOf(0, 0, 0)

        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName?.split(".")?.map { it.toInt() } ?: throw PackageManager.NameNotFoundException()
        } catch (e: PackageManager.NameNotFoundException) {
            fallback
        } catch (e: NumberFormatException) {
            fallback
        }
    }

    override fun initialize(
        context: Context,
        callback: InitializationCompleteCallback,
        mediationConfigurations: MutableList<MediationConfiguration>
    ) {
        this.context = context
        buildLogger(context)
    }

    override fun loadInterstitialAd(
        mediationInterstitialAdConfiguration: MediationInterstitialAdConfiguration,
        callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
    ) {

        // Each failure path reports a dedicated error object to the mediation callback and returns
        // without requesting an ad.
        if (!Engage.isInitialized()) {
            logger?.d("Engage is not initialized. return")
            callback.onFailure(EngageNotInitializedError)
            return
        }

        // Opt-in is checked only after initialization is confirmed.
        if (!Engage.isUserOptedIn()) {
            logger?.d("User is not opted in. return")
            callback.onFailure(UserNotOptedInError)
            return
        }

        Engage.loadAdv(InterstitialLoadListener(callback, this, logger))
    }
}
