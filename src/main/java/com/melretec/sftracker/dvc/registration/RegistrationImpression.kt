/*
 * Snapshot event for one registration impression that combines the registration state with its
 * origin and exit, so processors can receive it as a tracking event.
 */
package com.melretec.sftracker.dvc.registration

import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.base.event.TrackingEvent
import com.melretec.sftracker.base.session.payload.ImpressionPayload

/**
 * All six properties come from the constructor, so a copy keeps the state as it was when built,
 * even if the payload changes later.
 */
data class RegistrationImpression(
    override var chosenCategories: List<Int>?,
    override var registrationType: RegistrationType?,
    override var registrationStep: RegistrationStep,
    override var errorOccurred: Boolean,
    override val origin: TrackingOrigin,
    override val exit: TrackingOrigin
) : TrackingEvent, RegistrationData, ImpressionPayload {

    // Rendered with the short "Impression" label.
    override fun toString(): String =
        "Impression(chosenCategories=$chosenCategories, registrationType=$registrationType, " +
            "registrationStep=$registrationStep, errorOccurred=$errorOccurred, origin=$origin, exit=$exit)"
}
