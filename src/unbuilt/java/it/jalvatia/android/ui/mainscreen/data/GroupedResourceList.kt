/*
 * Keeps an ArrayList of resources whose order is rebuilt from a map of groups after each add,
 * rather than kept in insertion order. Adding sorts the new elements into groups and merges them
 * into the stored map. It then clears the backing list and refills it from buildResourceList,
 * which subclasses supply. Lookups, size and remove go straight to the backing list.
 */
package it.jalvatia.android.ui.mainscreen.data

import it.jalvatia.android.data.model.interfaces.IGenericResource

abstract class GroupedResourceList(val config: HighlightDataSource?) : ArrayList<IGenericResource>() {

    /**
     * Maps each group key to its resources in arrival order; it outlives each rebuild and is
     * emptied only by clear.
     */
    private val groupedResources = mutableMapOf<Int, MutableList<IGenericResource>>()

    override fun addAll(elements: Collection<IGenericResource>): Boolean {
        val tempMap = mutableMapOf<Int, MutableList<IGenericResource>>()

        // Raggruppa le risorse per tipo
        elements.forEach { element ->
            val key = groupKey(element)
            tempMap.getOrPut(key) { mutableListOf() }.add(element)
        }

        // Aggiungi le nuove risorse al map raggruppato
        tempMap.forEach { (type, resources) ->
            groupedResources[type] = groupedResources[type]?.apply {
                // An existing group grows in place, so earlier resources stay ahead of new ones; a
                // new key gets a copy of the temporary list.
                addAll(resources)
            } ?: resources.toMutableList()
        }

        // Rimescola la lista in base al raggruppamento
        regroup(groupedResources)

        return true
    }

    override fun addAll(index: Int, elements: Collection<IGenericResource>): Boolean {
        // Positional bulk inserts are refused, since the order always comes from
        // buildResourceList.
        throw UnsupportedOperationException()
    }

    private fun regroup(groupedResources: Map<Int, List<IGenericResource>>) {
        val regroupedList = buildResourceList(groupedResources)
        // Calls super.clear rather than the overridden clear, which would also empty the group map
        // that the rebuild depends on.
        clearInternal()
        // Refills through super.addAll; the overridden addAll would put these elements into their
        // groups a second time and rebuild again.
        addAllInternal(regroupedList)
    }

    // Resource types 22 and 24 share the group of type 22
    private fun groupKey(element: IGenericResource): Int =
        if (element.resourceType == 22 || element.resourceType == 24) {
            22
        } else {
            element.resourceType
        }

    abstract fun buildResourceList(groupedResources: Map<Int, List<IGenericResource>>): List<IGenericResource>

    private fun removeResource(element: IGenericResource): Boolean = super.remove(element)
    private fun containsResource(element: IGenericResource): Boolean = super.contains(element)
    private fun indexOfResource(element: IGenericResource): Int = super.indexOf(element)
    private fun lastIndexOfResource(element: IGenericResource): Int = super.lastIndexOf(element)
    private fun rawSize(): Int = super.size
    private fun addResource(element: IGenericResource): Boolean = addAll(listOf(element))
    override fun add(index: Int, element: IGenericResource) {
        super.add(index, element)
        // The list is rebuilt right after, so the element ends up where buildResourceList puts it,
        // not at index.
        groupedResources[element.resourceType] = mutableListOf(element)
        regroup(groupedResources)
    }

    // Metodi pubblici per mantenere compatibilità con ArrayList
    override val size: Int get() = rawSize()
    override fun add(element: IGenericResource): Boolean = addResource(element)
    override fun clear() {
        super.clear()
        groupedResources.clear()
    }
    override fun contains(element: IGenericResource): Boolean = containsResource(element)
    override fun indexOf(element: IGenericResource): Int = indexOfResource(element)
    override fun lastIndexOf(element: IGenericResource): Int = lastIndexOfResource(element)
    override fun remove(element: IGenericResource): Boolean = removeResource(element)

    // Metodi interni per evitare loop infiniti
    private fun clearInternal() {
        super.clear()
    }
    private fun addAllInternal(elements: Collection<IGenericResource>) {
        super.addAll(elements)
    }
}
