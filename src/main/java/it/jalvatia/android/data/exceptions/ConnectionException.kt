/*
 * Plain Exception subclass that carries only a caller-supplied message.
 */
package it.jalvatia.android.data.exceptions

class ConnectionException(message: String) : Exception(message)
