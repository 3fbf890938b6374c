package app.tracking

/** The clock StreamFully stamps and ages its events with, in milliseconds since the epoch. */
interface AnalyticsTracker {
    fun now(): Long
}
