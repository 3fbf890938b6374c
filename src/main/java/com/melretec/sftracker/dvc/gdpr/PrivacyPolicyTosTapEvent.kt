package com.melretec.sftracker.dvc.gdpr

import com.melretec.core.Country
import com.melretec.sftracker.base.event.Event2

/**
 * Track that the ToS link was tapped.
 *
 * @param version version of the privacy policy user read.
 * @param country country where the user lives, null if unavailable.
 */
data class PrivacyPolicyTosTapEvent(val version: String, val country: Country?) : Event2 {

  /**
   * This reports the name PrivacyPolicyTosTap, without the Event suffix of the class name.
   */
  override fun toString(): String = "PrivacyPolicyTosTap(version=$version, country=$country)"
}
