/*
 * Holds the data reported for one onboarding session: whether GPS was skipped or its button
 * tapped, plus the origin and exit.
 */
package com.melretec.sftracker.dvc.onboarding

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.Event
import com.melretec.sftracker.base.session.payload.ImpressionPayload

data class Impression(
    override var gpsSkip: Boolean,
    override var gpsTapButton: Boolean,
    override val origin: TrackingOrigin,
    override val exit: TrackingOrigin
): Event, OnBoardingPayload, ImpressionPayload
