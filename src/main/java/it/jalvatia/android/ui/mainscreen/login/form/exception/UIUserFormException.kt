/*
 * Exception subclass that only carries a message string, with no extra fields.
 */
package it.jalvatia.android.ui.mainscreen.login.form.exception

class UIUserFormException(message: String): Exception(message)
