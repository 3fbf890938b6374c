/*
 * Supplies the wall-clock time in milliseconds, read anew on each call.
 */
package com.quarador.scan.receiver

object CurrentTimeMillisSupplier : () -> Long {
    override fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
