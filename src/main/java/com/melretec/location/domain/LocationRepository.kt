package com.melretec.location.domain

/**
 * Gives the code of the current country, or null when none is known.
 */
interface LocationRepository {
    fun get(): String?
}
