/*
 * Event carrying a token string; toString prints it as SendToken(token=...).
 */
package com.melretec.sftracker.dvc.fcm

import com.melretec.sftracker.base.event.Event

data class SendTokenEvent(
    val token: String
) : Event {
    override fun toString(): String {
        return "SendToken(token=$token)"
    }
}
