package com.melretec.sftracker.dvc

/** The device's current connection type, added to error reports. */
interface DvcListener {
    fun getConnectionType(): String
}
