package com.melretec.sftracker.dvc.userpermission

import com.melretec.core.Country
import com.melretec.sftracker.base.event.Event2

/** The location permission request was shown. */
object GpsImpressionEvent : Event2

/** A permission screen was shown with nothing to ask. */
object EmptyImprexEvent : Event2

/** The profiling opt-in screen was shown. */
object OptInImprexEvent : Event2

/** The profiling opt-out screen was shown. */
object OptOutImprexEvent : Event2

/** The privacy policy was shown, for the country it applies to. */
data class PrivacyPolicyImprexEvent(val country: Country?) : Event2
