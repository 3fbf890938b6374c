/*
 * Holds the mutable registration state that a session carries: the chosen category ids, the
 * registration type, the current step and an error flag.
 */
package com.melretec.sftracker.dvc.registration

import com.melretec.sftracker.base.session.payload.Payload

interface RegistrationData : Payload {

    var chosenCategories: List<Int>?
    var registrationType: RegistrationType?
    var registrationStep: RegistrationStep
    var errorOccurred: Boolean

    /**
     * Defaults describe a fresh flow: no type or categories, the LOGIN step and no error.
     */
    data class Default(
        override var chosenCategories: List<Int>? = null,
        override var registrationType: RegistrationType? = null,
        override var registrationStep: RegistrationStep = RegistrationStep.LOGIN,
        override var errorOccurred: Boolean = false
    ) : RegistrationData
}
