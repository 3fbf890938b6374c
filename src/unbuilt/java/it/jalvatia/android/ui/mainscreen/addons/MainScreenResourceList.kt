/*
 * Presents a List view of the main screen resources that is rebuilt from a promoted source and
 * per-addon lists whenever either changes. Each mutator updates the source or the map, then
 * rebuild clears the backing list and refills it with the output of AddonLayoutArranger. The list
 * the mutators return is that same backing instance, so later mutations change it as well.
 * setAddons resets every addon to empty without rebuilding, so the change shows only after the
 * next putResources, addResources or addNativeAd.
 */
package it.jalvatia.android.ui.mainscreen.addons

import it.jalvatia.android.ads.contract.model.DcNativeAd
import it.jalvatia.android.data.model.Addon
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.ui.mainscreen.data.HighlightDataSource
import it.jalvatia.android.ui.mainscreen.data.PromotedResourceList

@Suppress("UnnecessaryAbstractClass")
class MainScreenResourceList private constructor(
    private val dataSource: PromotedResourceList,
    private val resources: MutableList<IGenericResource>,
    private var pageSize: Int,
    private val merger: AddonLayoutArranger,
) : List<IGenericResource> by resources {

    /**
     * Keyed by Addon; putResources for an addon that was never set also adds it.
     */
    private val resourcesByAddon = mutableMapOf<Addon, List<IGenericResource>>()

    /**
     * The arranger is built with the initial pageSize, and the pageSize field is never changed
     * here.
     */
    constructor(
        dataSource: HighlightDataSource,
        pageSize: Int
    ) : this(
        PromotedResourceList(dataSource),
        mutableListOf(),
        pageSize,
        AddonLayoutArranger(pageSize)
    )

    /**
     * Returns the rebuilt list, because let yields the result of rebuild.
     */
    fun addNativeAd(ad: DcNativeAd) =
        dataSource.add(ad).let { rebuild() }


    fun setAddons(addons: List<Addon>) {
        resourcesByAddon.clear()
        resourcesByAddon.putAll(
            addons.map { it to emptyList<IGenericResource>() }
        )
    }

    fun putResources(addon: Addon, list: List<IGenericResource>): List<IGenericResource> {
        resourcesByAddon[addon] = list
        return rebuild()
    }

    fun addResources(list: List<IGenericResource>): List<IGenericResource> {
        dataSource.addAll(list)
        return rebuild()
    }

    fun containsResource(r: IGenericResource): Boolean {
        return resources.contains(r)
    }

    fun getCount() = resources.size
    public override val size: Int
        get() = getCount()

    fun indexOfResource(resource: IGenericResource?): Int {
        return resources.indexOf(resource)
    }

    public override fun indexOf(resource: IGenericResource): Int {
        return indexOfResource(resource)
    }

    fun lastIndexOfResource(resource: IGenericResource?): Int {
        return resources.lastIndexOf(resource)
    }

    public override fun lastIndexOf(element: IGenericResource): Int {
        return lastIndexOfResource(element)
    }

    /**
     * Clearing first means the arrangement fully replaces the old order rather than appending to
     * it.
     */
    private fun rebuild(): List<IGenericResource> {
        resources.clear()
        resources.addAll(merger.arrange(dataSource, resourcesByAddon))
        return resources
    }
}
