package app.di

import com.lyft.kronos.g_2

/**
 * Equality and hashing cover all three fields.
 */
data class ClockFactoryParameters(
    val requestTimeoutMillis: Long,
    val ntpHosts: List<String>,
    val syncListener: g_2
)
