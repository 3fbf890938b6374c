/*
 * Wraps one addon with at most one resource and a match-parent flag, exposing them through
 * AddonContainerModel and giving a sort position from the addon's order setting.
 */
package it.jalvatia.android.ui.mainscreen.addons

import it.jalvatia.android.data.model.Addon
import it.jalvatia.android.data.model.AddonOrder
import it.jalvatia.android.data.model.interfaces.IGenericResource

@Suppress("UnnecessaryAbstractClass")
internal data class AddonContainer(
    private val isMatchParent: Boolean,
    private val addon: Addon,
    private var resource: IGenericResource?,
) : AddonContainerModel {

    override val resources: List<IGenericResource>
        get() = resource?.let { listOf(it) } ?: emptyList()
    override val isMatchParentFlag: Boolean
        get() = isMatchParent

    fun getAddon() = addon

    /**
     * HEAD sorts first and TAIL last. DEFAULT uses the position but at least 1, so a zero or
     * negative position ties with HEAD.
     */
    fun getSortOrder() = when (addon.order) {
        AddonOrder.DEFAULT -> addon.position.coerceAtLeast(minimumValue = 1)
        AddonOrder.HEAD -> 1
        AddonOrder.TAIL -> Int.MAX_VALUE
    }

    fun getResource() = resource
}
