/*
 * Holds one analytics event's name and its optional payload for AppsFlyer.
 */
package it.jalvatia.android.analytics.appsflyer

data class AppsFlyerEvent(val eventName: String, val eventPayload: Map<String, Any?>?)
