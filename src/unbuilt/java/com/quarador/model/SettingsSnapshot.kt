/*
 * Immutable settings record extending SearchKeys, with generated equals, hashCode and copy over
 * all constructor values.
 */
package com.quarador.model

import com.quarador.scan.SearchKeys

data class SettingsSnapshot(
    val name: String,
    val path: String,
    val mimeType: String,
    val width: Int,
    val format: String,
    val height: Int,
    val startTime: Long,
    val endTime: Long,
    val label: String,
    val enabled: Boolean,
    val visible: Boolean,
    val host: String,
    val region: String,
    val token: String,
    val locale: String,
    val email: String,
    val displayName: String,
    val checksum: String
) : SearchKeys() {
    init {
        emptyList<Any>()
    }

    /**
     * Uses SearchKeys' toString instead of the generated listing of all eighteen values.
     */
    override fun toString(): String = super.toString()
}
