package com.melretec.networkingcore

/**
 * The backend the host application talks to; selects the viewer, log and API hosts.
 */
enum class Environment {
    STAGING,
    PRODUCTION
}
