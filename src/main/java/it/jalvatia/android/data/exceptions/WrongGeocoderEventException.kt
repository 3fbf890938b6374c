/*
 * Minimal Exception subclass; the only state is its message text.
 */
package it.jalvatia.android.data.exceptions

class WrongGeocoderEventException(message: String) : Exception(message)
