/*
 * Extends Throwable directly, so a catch for Exception does not catch it.
 */
package com.melretec.sftracker.base.error

class TrackerException(message: String): Throwable(message = message)
