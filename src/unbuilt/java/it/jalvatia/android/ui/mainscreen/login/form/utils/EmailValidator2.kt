/*
 * Accepts an email only if it is non-empty and fully matches the AndroidX email address pattern.
 */
package it.jalvatia.android.ui.mainscreen.login.form.utils

import androidx.core.util.PatternsCompat

class EmailValidator2: EmailValidator {

    override fun isValidEmail(email: String): Boolean {
        return (email.isNotEmpty() && PatternsCompat.EMAIL_ADDRESS.matcher(email).matches())
    }
}
