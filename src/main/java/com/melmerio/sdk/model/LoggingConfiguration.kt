package com.melmerio.sdk.model

/**
 * Which SDK logs are sent remotely: ERROR logs, WARN logs, and the method-invocation events
 * (checked as isEnabled).
 */
public data class LoggingConfiguration(
    public val errorEnabled: Boolean,
    public val warningEnabled: Boolean,
    public val isEnabled: Boolean
)
