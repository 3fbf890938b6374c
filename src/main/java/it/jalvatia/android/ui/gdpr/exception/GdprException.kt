/*
 * Exception whose message puts the given text, empty by default, after a fixed prefix.
 */
package it.jalvatia.android.ui.gdpr.exception

class GdprException(message: String = "") : Exception("Unable to get md5 Gdpr version. message: $message")
