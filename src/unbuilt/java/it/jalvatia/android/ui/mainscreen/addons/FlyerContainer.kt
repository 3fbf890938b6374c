/*
 * One flyer row in the addon grid: a 1-based row number and its assigned resources, never fixed.
 */
package it.jalvatia.android.ui.mainscreen.addons

import it.jalvatia.android.data.model.interfaces.IGenericResource

internal data class FlyerContainer(
    val position: Int,
    override var resources: List<IGenericResource> = emptyList()
) : AddonContainerModel {

    override val isFixed: Boolean
        get() = false
}
