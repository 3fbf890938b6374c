/*
 * Maps user sources to tracker registration types, with a lookup from description strings.
 */
package it.jalvatia.android.data.model.identities

import com.melretec.sftracker.dvc.registration.RegistrationType

enum class UserSource(
    val index: Int,
    val description: String,
    val registrationType: RegistrationType
) {
    UNKNOWN(0, "unknown", RegistrationType.UNKNOWN),
    FACEBOOK(1, "facebook", RegistrationType.FACEBOOK),
    FORM(2, "form", RegistrationType.MANUAL);

    companion object {
        /**
         * Matches on description, not enum name, so null, empty or unrecognized text such as
         * "FORM" yields UNKNOWN.
         */
        fun fromName(value: String?): UserSource = when (value) {
            FACEBOOK.description -> FACEBOOK
            FORM.description -> FORM
            else -> UNKNOWN
        }
    }
}
