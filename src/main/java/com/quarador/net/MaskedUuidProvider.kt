package com.quarador.net

import java.util.UUID

/**
 * The random UUID never affects the result; every call returns an identical string.
 */
object MaskedUuidProvider : () -> String {
    /**
     * Builds a 36-character UUID-shaped string in which every letter and digit is replaced
     * by "0", so the string keeps the standard UUID dash pattern (8-4-4-4-12) but carries
     * no real identifier.
     */
    override fun invoke(): String = UUID.randomUUID().toString()
        .map { c -> if (c.isLetterOrDigit()) "0" else "$c" }
        .joinToString("")
}
