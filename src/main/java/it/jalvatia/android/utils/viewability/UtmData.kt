/*
 * Groups UTM source and medium with a session id. Each instance built without one gets a fresh
 * random UUID.
 */
package it.jalvatia.android.utils.viewability

import com.melretec.core.sftracker.TrackingOrigin
import java.util.UUID

data class UtmData(val utmSource: String?,
                   val utmMedium: TrackingOrigin?,
                   val spMedium: String?,
                   val sessionId: String = UUID.randomUUID().toString())
