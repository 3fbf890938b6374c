package com.melretec.sftracker.dvc.gdpr

import com.melretec.core.Country
import com.melretec.sftracker.base.event.Event2
import com.melretec.sftracker.dvc.shared.PrivacyAction
import com.melretec.sftracker.dvc.shared.PrivacyChoice

/**
 * Describes a user's decision when prompted for a [privacyAction].
 *
 * Use this event to store privacy related decisions made by the user to be associated with [advertisementId].
 *
 * @param advertisementId The advertisement ID of the user, if available, `null` otherwise.
 * @param granted `true` if the user granted permission when prompted, `false` otherwise.
 * @param country where the user lives.
 * @param timestamp when the choice was made,
 * measured in milliseconds since January 1, 1970 UTC.
 */
data class UserPrivacyChoiceEvent(

    override val privacyAction: PrivacyAction,

    override val version: String,

    override val advertisementId: String?,

    override val granted: Boolean,

    override val country: Country,

    override val timestamp: Long = System.currentTimeMillis()
) : Event2, PrivacyChoice {

  /**
   * This lists every property under the name UserPrivacyChoice. When no timestamp is given, it is
   * read from the clock at construction, so two otherwise identical choices made at different
   * milliseconds are not equal.
   */
  override fun toString(): String =
    "UserPrivacyChoice(privacyAction=$privacyAction, version=$version, advertisementId=$advertisementId, " +
        "granted=$granted, country=$country, timestamp=$timestamp)"
}
