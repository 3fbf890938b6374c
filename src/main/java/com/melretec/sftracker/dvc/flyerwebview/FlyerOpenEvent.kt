/*
 * Carries the data of one flyer open as an Event2 and exposes it through the FlyerProperties and
 * FlyerTrackingProperties members it overrides.
 */
package com.melretec.sftracker.dvc.flyerwebview

import com.melretec.core.Country
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.dvc.FlyerType
import com.melretec.sftracker.dvc.shared.FlyerProperties
import com.melretec.sftracker.dvc.shared.FlyerTrackingProperties

/**
 * As a data class, equals and hashCode cover every constructor property, timestamp included, so
 * two otherwise equal events built in different milliseconds are not equal. timestamp is read at
 * construction, and copy() keeps the original value unless a new one is passed.
 * needToTrackFirstFlyerOpen and sortOrder have no defaults but come after defaulted parameters, so
 * a positional call must also supply every default before them; named arguments avoid that.
 */
data class FlyerOpenEvent(
	override val flyerId: Int,
	private val flyerPremium: Boolean,
	override val flyerType: FlyerType,
	override val categoryId: Int?,
	override val categoryName: String?,
	override val retailerId: Int?,
	override val retailerName: String?,
	override val origin: TrackingOrigin,
	override val country: Country?,
	override val latitude: String,
	override val longitude: String,
	override val locationAccuracy: Float,
	override val locationMode: String,
	override val city: String?,
	override val campaign: String?,
	override val source: String?,
	val deeplinkUri: String?,
	val referrer: String?,
	override val timestamp: Long = System.currentTimeMillis(),
	override val sectionCarouselId: Int? = null,
	override val categoryCarouselId: Int? = null,
	override val metaInfo: String? = null,
	val needToTrackFirstFlyerOpen: Boolean,
	override val sortOrder: String?,
	val nextBrochureButtonABTestVersion: String? = null
) : Event2, FlyerProperties, FlyerTrackingProperties {
	/**
	 * flyerPremium is private, so this override is the only public way to read it.
	 */
	override fun isFlyerPremium(): Boolean = flyerPremium

	// Describes the event under its short name "FlyerOpen".
	override fun toString(): String =
		"FlyerOpen(flyerId=$flyerId, flyerPremium=$flyerPremium, flyerType=$flyerType, categoryId=$categoryId, " +
			"categoryName=$categoryName, retailerId=$retailerId, retailerName=$retailerName, origin=$origin, " +
			"country=$country, latitude=$latitude, longitude=$longitude, locationAccuracy=$locationAccuracy, " +
			"locationMode=$locationMode, city=$city, campaign=$campaign, source=$source, deeplinkUri=$deeplinkUri, " +
			"referrer=$referrer, timestamp=$timestamp, sectionCarouselId=$sectionCarouselId, " +
			"categoryCarouselId=$categoryCarouselId, metaInfo=$metaInfo, " +
			"needToTrackFirstFlyerOpen=$needToTrackFirstFlyerOpen, sortOrder=$sortOrder, " +
			"nextBrochureButtonABTestVersion=$nextBrochureButtonABTestVersion)"
}
