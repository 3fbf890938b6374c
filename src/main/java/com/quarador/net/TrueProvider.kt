package com.quarador.net

object TrueProvider : () -> Boolean {
    /**
     * Always returns true, for places expecting a () -> Boolean flag.
     */
    override fun invoke(): Boolean = true
}
