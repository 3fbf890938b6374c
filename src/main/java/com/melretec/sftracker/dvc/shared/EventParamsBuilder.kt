/*
 * Assembles short-keyed query parameter maps for flyer view, offer view, server-to-server and
 * privacy choice events. Each builder follows the same pattern: a UTC timestamp string, a country
 * locale tag, and a signature whose expiry is also sent as "et", so the signed and sent values
 * match. Null values stay in the returned maps, because these builders do not filter them. All
 * formatting goes through one shared date formatter.
 */
package com.melretec.sftracker.dvc.shared

import com.melretec.sftracker.base.adapter.providers.AdapterKey
import com.melretec.sftracker.base.adapter.providers.SignatureProvider
import com.melretec.sftracker.base.session.idOf
import com.melretec.sftracker.base.utils.CountryCodeUtils
import com.melretec.sftracker.dvc.utils.ext.asFlag
import com.melretec.sftracker.dvc.viewability.PlaylistTypeMapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

object EventParamsBuilder {

/**
 * The formatter is created on first use and then reused. The default lazy mode synchronizes that
 * creation, and the single instance is afterwards shared by every formatTimestamp call.
 */
private val utcFormatLazy = lazy { createUtcFormat() }

/**
 * Builds query parameters for flyer view events.
 */
internal fun buildFlyerViewParams(
  flyerView: FlyerViewData,
  signatureProvider: SignatureProvider,
  scrollPosition: ScrollPosition
): Map<String, String?> {
  // Computed once so that sign and "et" see the same number. For example, 1999 ms truncates to 1
  // s, plus 300 gives 301.
  val signatureExpiry = toExpirySeconds(flyerView)
  // "fvk" comes from the scroll position here, while offer views use a constant. "la" is rounded
  // with roundToInt, so 12.5 becomes 13. "spc" becomes null when the category position is
  // negative.
  return mapOf(
    "a" to "fv",
    "ts" to formatTimestamp(flyerView),
    "c" to flyerView.country?.let { CountryCodeUtils.toLocaleTag(it) },
    "st" to signatureProvider.sign(AdapterKey.LOGGING, signatureExpiry),
    "et" to signatureExpiry.toString(),
    "lm" to flyerView.locationMode(),
    "la" to flyerView.locationAccuracy().roundToInt().toString(),
    "t" to "m",
    "z" to flyerView.timestampMillis().toString(),
    "lat" to flyerView.latitude(),
    "lng" to flyerView.longitude(),
    "fid" to flyerView.flyerId().toString(),
    "fp" to flyerView.flyerPosition().toString(),
    "fvk" to scrollPosition.positionKey(),
    "utm_medium" to idOf(flyerView.session()),
    "utm_source" to flyerView.utmSource(),
    "ft" to flyerView.flyerTypeInfo().code(),
    "sp" to flyerView.source,
    "utm_term" to flyerView.utmTerm(),
    "spt" to PlaylistTypeMapper.toValue(flyerView.playlistType()),
    "spc" to flyerView.categoryPosition()?.toNonNegativeString(),
    "flyer_insert_id" to flyerView.flyerInsertId(),
    "fid_origin" to flyerView.flyerIdOrigin()?.toString(),
    "section_id" to flyerView.sectionId()?.toString(),
    "category_carousel_id" to flyerView.categoryCarouselId()?.toString(),
    "meta_info" to flyerView.metaInfo(),
    "sort_order" to flyerView.sortOrder(),
  )
}

/**
 * Builds query parameters for offer view events.
 */
internal fun buildOfferViewParams(
  offerView: OfferViewData,
  signatureProvider: SignatureProvider
): Map<String, String?> {
  // Same expiry rule as for flyer views, used for both the signature and "et".
  val signatureExpiry = toExpirySeconds(offerView)
  // Mirrors the flyer-view map with action "ov". It has no flyer position, insert id, origin,
  // playlist type or category position.
  return mapOf(
    "a" to "ov",
    "ts" to formatTimestamp(offerView),
    "c" to offerView.country?.let { CountryCodeUtils.toLocaleTag(it) },
    "st" to signatureProvider.sign(AdapterKey.LOGGING, signatureExpiry),
    "et" to signatureExpiry.toString(),
    "lm" to offerView.locationMode(),
    "la" to offerView.locationAccuracy().roundToInt().toString(),
    "t" to "m",
    "z" to offerView.timestampMillis().toString(),
    "lat" to offerView.latitude(),
    "lng" to offerView.longitude(),
    "fid" to offerView.flyerId().toString(),
    "fvk" to "w",
    "utm_medium" to idOf(offerView.session()),
    "utm_source" to offerView.utmSource(),
    "ft" to offerView.flyerTypeInfo().code(),
    "sp" to offerView.source,
    "section_id" to offerView.sectionId()?.toString(),
    "category_carousel_id" to offerView.categoryCarouselId()?.toString(),
    "meta_info" to offerView.metaInfo(),
    "sort_order" to offerView.sortOrder(),
  )
}

/**
 * Builds query parameters for server-to-server analytics.
 */
internal fun buildS2sParams(
  s2s: S2sData,
  signatureProvider: SignatureProvider
): Map<String, String?> {
  // One value feeds both the signature and "et", as in the other builders.
  val signatureExpiry = toExpirySeconds(s2s)
  // There is no location mode or accuracy here. The s2s_ea, s2s_ec and s2s_idcamp entries are
  // constants, and only the label and value vary per event.
  return mapOf(
    "a" to "s2s",
    "ts" to formatTimestamp(s2s),
    "c" to s2s.country?.let { CountryCodeUtils.toLocaleTag(it) },
    "st" to signatureProvider.sign(AdapterKey.LOGGING, signatureExpiry),
    "et" to signatureExpiry.toString(),
    "t" to "m",
    "z" to s2s.timestampMillis().toString(),
    "lat" to s2s.latitude(),
    "lng" to s2s.longitude(),
    "fid" to s2s.flyerId().toString(),
    "utm_medium" to idOf(s2s.session()),
    "utm_source" to s2s.utmSource(),
    "dcid" to s2s.dcid(),
    "utm_campaign" to s2s.utmCampaign(),
    "s2s_ea" to "orp",
    "s2s_ec" to "c",
    "s2s_el" to s2s.eventLabel(),
    "s2s_ev" to s2s.eventValue().toString(),
    "s2s_idcamp" to "0",
  )
}

/**
 * Builds query parameters for privacy choice events.
 */
internal fun buildPrivacyParams(
  privacy: PrivacyChoice,
  signatureProvider: SignatureProvider
): Map<String, String?> = mapOf(
  "a" to privacy.eventType().code(),
  "ts" to formatTimestamp(privacy),
  "c" to privacy.country?.let { CountryCodeUtils.toLocaleTag(it) },
  "st" to signatureProvider.sign(AdapterKey.PRIVACY, toExpirySeconds(privacy)),
  "et" to toExpirySeconds(privacy).toString(),
  "v" to privacy.version(),
  "idfa" to privacy.advertisingId(),
  "acc" to asFlag(privacy.accepted()),
)

/**
 * The literal 'T' and 'Z' together with the UTC zone give ISO-8601 style text at second precision.
 * Locale.US keeps the output independent of the device locale.
 */
private fun createUtcFormat(): SimpleDateFormat =
  SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
    timeZone = TimeZone.getTimeZone("UTC")
  }

/**
 * Negative values map to null. For example, -1 gives null and 0 gives "0".
 */
private fun Int.toNonNegativeString(): String? = if (this < 0) null else toString()

private fun utcFormat(): SimpleDateFormat = utcFormatLazy.value

// Signature expiry: event time in seconds plus five minutes.
private fun toExpirySeconds(event: TimestampedEvent): Long =
  event.timestampMillis() / 1000L + 300

/**
 * The pattern has no milliseconds, so 1999 ms past a second formats the same as the second itself.
 */
private fun formatTimestamp(event: TimestampedEvent): String =
  utcFormat().format(Date(event.timestampMillis()))
}
