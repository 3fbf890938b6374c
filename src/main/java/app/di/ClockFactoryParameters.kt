/*
 * Holds the request timeout, NTP host list and sync listener for clock setup.
 */
package app.di

import com.lyft.kronos.SyncListener

data class ClockFactoryParameters(
    val requestTimeoutMillis: Long,
    val ntpHosts: List<String>,
    val syncListener: SyncListener
)
