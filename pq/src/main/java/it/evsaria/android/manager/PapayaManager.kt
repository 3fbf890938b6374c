/*
 * Checks whether a companion app named by appPackageName is enabled by remote config and
 * installed, and opens either the app or its store page. isPapayaReleased and isPapayaInstalled
 * are independent queries left to callers to combine. openPapaya launches through a custom URI
 * scheme, while openPapayaOnStore falls back to a web page when no app handles the market link.
 */
package it.evsaria.android.manager

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import it.evsaria.android.utils.CountryManager
import it.evsaria.android.utils.UiUtils

class PapayaManager {
    val appPackageName = "it.evsaria.papaya"

    fun isPapayaReleased(context: Context): Boolean {
        // When papaya_filter_country is true, any country other than 380 gets false before
        // papaya_released is read.
        if (CountryManager.getCurrentCountry(context) != 380
                && FirebaseRemoteConfig.getInstance().getBoolean("papaya_filter_country"))
            return false

        return FirebaseRemoteConfig.getInstance().getBoolean("papaya_released")
    }

    fun isPapayaInstalled(context: Context): Boolean {
        val pm = context.getPackageManager()
        return try {
            // Only success matters; NameNotFoundException means the package is absent.
            pm.getApplicationInfo(appPackageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }

    }

    fun openPapayaOnStore(activity: Activity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: ActivityNotFoundException) {
            anfe.printStackTrace()
            UiUtils.openExternalLink(activity, "https://play.google.com/store/apps/details?id=$appPackageName")
        }
    }

    fun openPapaya(activity: Activity) {
        val papayaIntent = Intent(Intent.ACTION_VIEW)
        val data = Uri.parse("pqpapaya://discovery-pq-link")
        papayaIntent.setData(data)
        activity.startActivity(papayaIntent)
    }
}
