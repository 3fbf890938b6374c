/*
 * Checks whether a clickout URL's host belongs to one of the domains listed in a string-array
 * resource.
 */
package it.jalvatia.android.utils.ext

import android.content.res.Resources

import it.evsaria.android.R

import java.net.MalformedURLException
import java.net.URL

private fun List<String>.toUrls(): List<URL> = map { URL(it) }

private val URL.hostWithoutWww: String
    get() = if (host.startsWith("www.")) host.substring(4) else host

fun isDomainAvailable(clickoutUrl: String, resources: Resources): Boolean {
    try {
        val linksList = resources.getStringArray(R.array.list_of_domains_available).toList()
        val url = URL(clickoutUrl)
        val clickoutHost = url.host
        return linksList.toUrls().any {
            clickoutHost.contains(it.hostWithoutWww)
        }
    } catch (e: MalformedURLException) {
        return false
    }
}
