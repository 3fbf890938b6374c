/*
 * Maps four kinds of application events onto properties, attributes and user identifiers of an
 * AnalyticsProvider2, with DcFourEventProcessor choosing which handler runs. Carrier and MUID
 * values can come from more than one event, so keys such as dc_user_country, carrier_code and
 * dc_user_muid can be written by several handlers.
 */
package com.melretec.sftracker.dvc.dcapplication.processor

import com.melretec.sftracker.base.adapter.providers.AnalyticsProvider2
import com.melretec.sftracker.dvc.dcapplication.ApplicationCreatedEvent
import com.melretec.sftracker.dvc.dcapplication.ApplicationProfileAttributeUpdate
import com.melretec.sftracker.dvc.dcapplication.ApplicationUpdate
import com.melretec.sftracker.dvc.dcapplication.MuidReceivedEvent
import com.melretec.sftracker.dvc.utils.TrackingKey
import com.melretec.sftracker.dvc.utils.ext.booleanToString

/**
 * Processes session level attributes
 */
class DcEventAttributeProcessor constructor(private val logger: AnalyticsProvider2) :
    DcFourEventProcessor() {
  override fun onSessionEvent(event: ApplicationCreatedEvent) {
    with(logger) {
      event.simCarrier?.let {
        setTrackingProperty(TrackingKey.MOBILE_CARRIER.key, it)
      }
      event.country?.let {
        setProperty("dc_user_country", it)
      }

      // Unlike the nullable fields around it, this one is written on every created event, with the
      // boolean turned into text by booleanToString.
      setProperty("cp_presence", booleanToString(event.cardplusInstalled))

      event.carrierCode?.let {
        setAttribute(
            "carrier_code",
            it,
            true
        )
      }
      event.carrierName?.let {
        setAttribute(
            "carrier_name",
            it,
            true
        )
      }
    }
  }

  override fun onCarrierEvent(event: ApplicationProfileAttributeUpdate) {
    with(logger) {
      event.carrierCode?.let {
        setAttribute("carrier_code", it, true)
      }
      event.carrierName?.let {
        setAttribute("carrier_name", it, true)
      }
      // The MUID is set both as the user id under the MUID tracking key and as the dc_user_muid
      // attribute, the same way onMuidEvent does.
      if (event.muid != null) {
        setUserId(TrackingKey.MUID.key, event.muid, true)
        setAttribute("dc_user_muid", event.muid, true)
      }
    }
  }

  override fun onConnectionEvent(event: ApplicationUpdate) {
    // Uses the same dc_user_country key that onSessionEvent fills from event.country.
    event.countryCode?.run {
      logger.setProperty("dc_user_country", this)
    }
  }

  override fun onMuidEvent(event: MuidReceivedEvent) {
    with(logger) {
      setUserId(TrackingKey.MUID.key, event.muid, true)
      setCustomerId(event.customerId)
      setAttribute("dc_user_muid", event.muid, true)

      // Each category entry becomes its own property, so an entry with key news gives
      // push.category.news, with its value passed through booleanToString.
      event.categories
          .forEach { category ->
            setProperty(
                "push.category.${category.key}",
                booleanToString(category.value)
            )
          }
    }
  }
}
