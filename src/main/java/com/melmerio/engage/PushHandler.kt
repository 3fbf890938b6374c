package com.melmerio.engage

import android.content.Intent

/** A received push the SDK may show: whether to show it, its notification id, what it shows and where a tap goes. */
interface PushHandler {
    fun isValid(): Boolean
    fun getCategory(): Int
    fun buildNotification(): PushMessage?
    fun createLandingIntent(): Intent
}
