/*
 * Fans each logging call out to every tree of the forest array, in array order, so one logger can
 * feed several outputs at once. Each v, d, i, w, e, wtf and log overload shown hands its arguments
 * on unchanged, so every tree applies its own tag choice, formatting and priority handling. An
 * empty forest makes every call a no-op.
 */
package com.melmerio.logstreamer.di.implementation

import com.melmerio.logstreamer.entity.Tree

/**
 * A [Tree] that hands every call on to each tree of [forest], in planting order.
 */
class TreeOfSouls(private val forest: Array<Tree>) : Tree() {

    /**
     * The spread operator passes args on as the vararg itself; without it each tree would get a
     * single argument holding the whole array.
     */
    override fun v(message: String, vararg args: Any?) = forest.forEach { it.v(message, *args) }

    override fun v(t: Throwable, message: String, vararg args: Any?) = forest.forEach { it.v(t, message, *args) }

    override fun v(t: Throwable) = forest.forEach { it.v(t) }

    override fun d(message: String, vararg args: Any?) = forest.forEach { it.d(message, *args) }

    override fun d(t: Throwable, message: String, vararg args: Any?) = forest.forEach { it.d(t, message, *args) }

    override fun d(t: Throwable) = forest.forEach { it.d(t) }

    override fun i(message: String, vararg args: Any?) = forest.forEach { it.i(message, *args) }

    override fun i(t: Throwable, message: String, vararg args: Any?) = forest.forEach { it.i(t, message, *args) }

    override fun i(t: Throwable) = forest.forEach { it.i(t) }

    override fun w(message: String, vararg args: Any?) = forest.forEach { it.w(message, *args) }

    override fun w(t: Throwable, message: String, vararg args: Any?) = forest.forEach { it.w(t, message, *args) }

    override fun w(t: Throwable) = forest.forEach { it.w(t) }

    override fun e(message: String, vararg args: Any?) = forest.forEach { it.e(message, *args) }

    override fun e(t: Throwable, message: String, vararg args: Any?) = forest.forEach { it.e(t, message, *args) }

    override fun e(t: Throwable) = forest.forEach { it.e(t) }

    override fun wtf(message: String, vararg args: Any?) = forest.forEach { it.wtf(message, *args) }

    override fun wtf(t: Throwable, message: String, vararg args: Any?) = forest.forEach { it.wtf(t, message, *args) }

    override fun wtf(t: Throwable) = forest.forEach { it.wtf(t) }

    /**
     * The priority goes on untouched, so each tree still decides for itself whether and how that
     * priority is written.
     */
    override fun log(priority: Int, message: String, vararg args: Any?) =
        forest.forEach { it.log(priority, message, *args) }

    override fun log(priority: Int, t: Throwable, message: String, vararg args: Any?) =
        forest.forEach { it.log(priority, t, message, *args) }

    override fun log(priority: Int, t: Throwable) = forest.forEach { it.log(priority, t) }

    /** Every public call is handed on above, so nothing reaches this one. */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Failing here makes any call path that skipped forwarding show up at once, instead of
        // quietly dropping the entry.
        throw AssertionError()
    }
}
