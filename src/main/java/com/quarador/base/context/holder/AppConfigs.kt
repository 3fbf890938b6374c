package com.quarador.base.context.holder

/**
 * The table [com.quarador.analytics.JsonKeys] reads. This tree ships none of the SDK's hidden values:
 * [DEFAULT] is empty.
 */
class AppConfigs(val strings: Map<String, String>, val ints: Map<Int, Int>) {
    companion object {
        @JvmField
        val DEFAULT = AppConfigs(emptyMap(), emptyMap())
    }
}
