/*
 * Pair of mutable GPS flags shared by onboarding payloads. The nested implementation starts both
 * flags as false.
 */
package com.melretec.sftracker.dvc.onboarding

import com.melretec.sftracker.base.session.payload.Payload

interface OnBoardingPayload: Payload {
    var gpsSkip: Boolean
    var gpsTapButton: Boolean

    class OnBoardingPayloadImpl(
        override var gpsSkip: Boolean = false,
        override var gpsTapButton: Boolean = false
    ): OnBoardingPayload
}
