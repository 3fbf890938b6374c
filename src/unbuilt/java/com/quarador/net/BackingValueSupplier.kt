/*
 * Reads the owner's current preferences.backingValue on every call, acting as a zero-argument
 * function.
 */
package com.quarador.net

class BackingValueSupplier(
    private val owner:NetworkRepository
) : ()->Any? {
     override fun invoke(): Any? {
        return owner.preferences.backingValue
    }
}
