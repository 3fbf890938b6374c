/*
 * Wraps a list of any element type, with equality by list and identity-style toString.
 */
package com.quarador.coroutine

data class ItemHolder(
    val items: ArrayList<*>
) {
    override fun toString(): String = super.toString()
}
