/*
 * Declares a screen and feature analytics service. It covers tagged events with string attributes
 * and a numeric value, profile attributes and custom dimensions that carry an opt-out flag, the
 * customer and push ids, received pushes and in-app message triggers. The five attribute setters
 * with bodies all call setProfileAttribute.
 */
package com.melretec.sftracker.base.adapter.providers

import com.melretec.sftracker.base.adapter.TrackerAdapterBinding

/**
 * A screen/feature analytics service (Localytics-style). Registered wrapped in
 * PrivacyTrackerAdapter, which adds the user's id and country to every [tagEvent].
 */
interface AnalyticsProvider2 : TrackerAdapterBinding {
    /**
     * With no payload given, the event goes out with an empty map and a value of 0.
     */
    fun tagEvent(event: String, payload: Map<String, String> = emptyMap(), value: Long = 0)

    fun isOptedOut(): Boolean

    fun setProfileAttribute(property: String, value: String, whenOptOut: Boolean)

    fun setCustomerId(customerId: String)

    fun setCustomDimension(dimension: Int, value: String, whenOptOut: Boolean)

    fun setPushRegistrationId(registrationId: String)

    fun tagPushReceived(analytics: Map<String, String>)

    fun triggerInAppMessage(name: String, payload: Map<String, String>)

    fun triggerInAppMessageByName(triggerName: String)

    /**
     * whenOptOut defaults to false here. setLocationAttribute, setProperty and setTrackingProperty
     * always pass false, so only this method and setUserId can pass true.
     */
    fun setAttribute(key: String, value: String, whenOptOut: Boolean = false) = setProfileAttribute(key, value, whenOptOut)

    /**
     * This takes any key and value and sets a profile attribute; the customer id itself is set by
     * setCustomerId.
     */
    fun setUserId(key: String, value: String, whenOptOut: Boolean) = setProfileAttribute(key, value, whenOptOut)

    fun setLocationAttribute(key: String, value: String) = setProfileAttribute(key, value, false)

    fun setProperty(key: String, value: String) = setProfileAttribute(key, value, false)

    fun setTrackingProperty(key: String, value: String) = setProfileAttribute(key, value, false)
}
