package it.jalvatia.android.ui.mainscreen.addons

import it.jalvatia.android.data.model.Addon
import it.jalvatia.android.data.model.interfaces.IGenericResource

internal class ResourceList(
    addons: List<Addon>,
    private val resources: MutableList<IGenericResource> = mutableListOf()
) : List<IGenericResource> by resources {
    private val resourcesByAddon = mutableMapOf<Addon, List<IGenericResource>>()

    init {
        resourcesByAddon.clear()
        resourcesByAddon.putAll(addons.associateWith { listOf() })
    }

    override val size: Int
        get() = resources.size

    /**
     * Updates the list of resources associated with a given addon
     * and returns the flattened list of resources.
     *
     * @param addon The addon whose resources should be updated
     * @param newResources The new list of resources for the addon
     * @return The updated list of resources
     */
    fun putResources(addon: Addon, newResources: List<IGenericResource>): List<IGenericResource> {
        // mutableMapOf keeps insertion order: an existing addon keeps its place, and a new one is
        // appended after the constructor's addons.
        resourcesByAddon[addon] = newResources
        return flattenResources()
    }

    /**
     * Flattens mapped resources into a list
     */
    private fun flattenResources(): List<IGenericResource> {
        // Rebuilds in place. The returned list is the backing list, possibly the caller's list
        // given to the constructor, and later puts change it.
        resources.clear()
        val addResult = resourcesByAddon.map { resources.addAll(it.value) }
        return resources
    }
}
