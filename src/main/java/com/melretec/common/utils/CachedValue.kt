/*
 * Builds a value with create on the first get and returns the stored value afterwards.
 */
package com.melretec.common.utils

abstract class CachedValue<T> {
    private var value: T? = null
    private var cache: T? = null

    protected abstract fun create(): T

    fun get(): T {
        // If create returns null, it runs again on every get.
        return cache ?: value ?: create().also {
            value = it
        }
    }
}
