/*
 * Wraps an AdvLoadError as an ErrorBase result whose equality and hash depend only on that error,
 * so results carrying equal errors compare equal.
 */
package com.melmerio.engage

import com.melmerio.sdk.advertising.AdvLoadError

internal class ErrorResult(val error: AdvLoadError) : ErrorBase() {
    override fun hashCode(): Int {
        return error.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ErrorResult) return false
        if (error != other.error) return false

        return true
    }

    override fun toString(): String {
        return "Error(error=$error)"
    }
}
