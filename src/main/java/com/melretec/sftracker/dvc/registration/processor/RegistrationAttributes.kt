package com.melretec.sftracker.dvc.registration.processor

import com.melretec.sftracker.base.session.dropNullValues
import com.melretec.sftracker.dvc.registration.RegistrationData
import com.melretec.sftracker.dvc.utils.ext.toText

/** The registration's step, type, chosen categories and whether it failed, as attributes. */
internal fun RegistrationData.toPayload(): Map<String, String> = dropNullValues(
    mapOf(
        "Registration Step" to registrationStep.value,
        "Registration Type" to registrationType?.value,
        "Chosen Categories" to chosenCategories?.joinToString(","),
        "Error Occurred" to errorOccurred.toText()
    )
)
