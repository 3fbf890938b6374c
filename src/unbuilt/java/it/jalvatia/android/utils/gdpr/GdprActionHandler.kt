/*
 * Fetches GDPR status through the networking client and opens legal or contact pages for tags such
 * as "#TERMS". Terms and contact URLs come from remote-config URL data and open in the in-app web
 * view. The two privacy tags fetch a status response for the country and open its URL with a view
 * intent. Any other tag does nothing.
 */
package it.jalvatia.android.utils.gdpr

import android.content.Context
import com.melretec.core.Country
import com.melretec.networking.service.gdpr.response.GdprResponse
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifier
import dagger.hilt.android.EntryPointAccessors
import it.jalvatia.android.data.remote.NetworkingHolder
import it.jalvatia.android.ui.base.activity.web.WebViewActivityBuilder
import it.jalvatia.android.utils.ext.getPositionProvider
import it.jalvatia.android.utils.intent.IntentHelper
import it.jalvatia.android.utils.remoteconfig.UrlsRemoteConfigProvider
import it.evsaria.android.R

suspend fun fetchGdprStatus(country: Country): Result<GdprResponse> =
    fetchPrivacyResponse(country)

private suspend fun fetchPrivacyResponse(country: Country): Result<GdprResponse> =
    NetworkingHolder.getClient().gdprService.fetchStatus(country)

suspend fun Context.handleGdprLink(type: String, country: Country) {
    val urlData = UrlsRemoteConfigProvider(this).getUrlData()
    when (type) {
        "#TERMS" -> openWebPage(urlData.termsConditionsUrl)

        "#PRIVACY_SDK" -> {
            val response = fetchPrivacyResponse(country)
            // Prefers link.url and falls back to fallbackUrl. A failed fetch gives null, which
            // openUrl ignores.
            val url = response.getOrNull()?.let { it.link?.url ?: it.fallbackUrl }
            openUrl(url)
        }

        "#PRIVACY" -> {
            val response = fetchPrivacyResponse(country)
            // Uses only fallbackUrl, even when the response has a link.
            openUrl(response.getOrNull()?.fallbackUrl)
        }

        "#CONTACTUS" -> {
            // The contact URL has its placeholders filled from the position provider obtained
            // through a Hilt entry point.
            val url = urlData.fillPlaceholders(EntryPointAccessors.getPositionProvider(this))
            openWebPage(url)
        }
    }
}

private fun Context.openUrl(url: String?) {
    // A null URL opens nothing.
    url?.let { startActivity(IntentHelper.viewUriIntent(it)) }
}

private fun Context.openWebPage(url: String) {
    // Starts the web view as a new task with slide-left enter and exit animations.
    WebViewActivityBuilder()
        .from(this)
        .newTask()
        .withTransition(SessionIdentifier)
        .withEnterAnim(R.anim.anim_slide_in_left)
        .withExitAnim(R.anim.anim_slide_out_left)
        .withUrl(url)
        .prepareExtras()
        .start()
}
