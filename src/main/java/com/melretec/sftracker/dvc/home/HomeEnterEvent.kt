package com.melretec.sftracker.dvc.home

import com.melretec.sftracker.base.event.Event2

/**
 * Event fired when home page is entered
 *
 * @see HomeEventProcessor
 */
data class HomeEnterEvent(val countryCode: String): Event2 {
    /**
     * Omits the class name, so a home entry with country code "IT" logs as
     * "Enter(countryCode=IT)".
     */
    override fun toString(): String = "Enter(countryCode=$countryCode)"
}
