package it.jalvatia.android.analytics.install.installreferrer

/** Whether the install referrer has already been sent. */
internal interface ReferrerStatus {

    fun markSent()

    fun isSent(): Boolean
}
