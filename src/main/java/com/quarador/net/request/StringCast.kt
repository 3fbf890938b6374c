/*
 * Casts its argument to String and returns the same object, throwing ClassCastException otherwise.
 */
package com.quarador.net.request

internal object StringCast : (Any) -> Any {
    override fun invoke(it: Any): Any {
        return (it as String)
    }
}
