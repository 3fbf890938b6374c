/*
 * Turns addon placement rules into an ordered grid that mixes addon items with two-column flyer
 * rows. Both arrange and mergeWithFlyers build the same sequence: HEAD addon items first, then
 * each flyer row preceded by the DEFAULT items positioned at that row, then DEFAULT items
 * positioned past the last row, then TAIL items. interleaveContainers reorders that sequence so it
 * fits slot groups of slotCount / FLYER_COLUMNS. arrange fills the flyer rows with the given
 * resources and flattens the result, while mergeWithFlyers uses the sequence only to order flyers
 * and flag overlays.
 */
package it.jalvatia.android.ui.mainscreen.addons

import it.jalvatia.android.addon.contract.model.FlyerXlPlaceholder
import it.jalvatia.android.data.model.Addon
import it.jalvatia.android.data.model.AddonOrder
import it.jalvatia.android.data.model.AddonType
import it.jalvatia.android.data.model.getFlyerXlConfiguration
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import kotlin.math.ceil

/**
 * Arranges a flat list of resources into a flyer grid according to
 * addon placement rules (fixed slots and flyer positions).
 *
 * @property slotCount Number of slots, grouped by [FLYER_COLUMNS] when interleaving containers
 */
class AddonLayoutArranger(private var slotCount: Int) {

    /**
     * The order of resources matters twice: it sets the number of rows, and later each row takes
     * consecutive resources from it.
     */
    fun arrange(
        resources: List<IGenericResource>,
        addonResourceMap: Map<Addon, List<IGenericResource>>
    ): List<IGenericResource> {
        val sequence = buildSequence(addonResourceMap, resources)
        // FLYER_XL containers without a resource get a FlyerXlPlaceholder before interleaving, and
        // flyer rows are filled only once the final order is fixed.
        val mapped = interleaveContainers(fillFlyerXlPlaceholders(sequence), slotCount)
        return assignResources(mapped, resources)
            .flatMap { it.resources }
    }

    /**
     * Puts the flyers reserved for FLYER_XL addons first, followed by the others.
     * With [isOverlay], the other flyers that fall on a FLYER_XL slot are flagged.
     */
    fun mergeWithFlyers(
        flyers: List<Flyer>,
        addons: List<Addon>,
        isOverlay: Boolean = false
    ): List<Flyer> {
        // pickFlyers returns the flyers left after removing the reserved ones, so slicedFlyers
        // holds the non-reserved flyers and remainingFlyers holds the reserved ones.
        val slicedFlyers = pickFlyers(flyers, addons)
        val remainingFlyers = flyers - slicedFlyers
        // Every addon maps to no resources, so only FLYER_XL addons add containers (maxCount
        // each), and the rows are sized from slicedFlyers.
        val addonResources = addons.associateWith { emptyList<IGenericResource>() }
        val sequence = buildSequence(addonResources, slicedFlyers)
        val interleaved = interleaveContainers(sequence, slotCount)
        return mergeFlyers(interleaved, isOverlay, remainingFlyers, slicedFlyers)
    }

    /**
     * Filters the addons which will be used based on the amount of flyer
     * existing within the respective viewer.
     * Only the FLYER_XL addons are considered.
     */
    fun filterAddons(flyers: List<Flyer>, addons: List<Addon>): List<Addon> {
        val flyerCount = flyers.count { it.isFlyerXlEligible() }
        val flyerXlAddons = addons.filter { it.type == AddonType.FLYER_XL }
        val flyerXlToRemove = mutableListOf<Addon>()
        var hasReachedTheMaxAmountAllowed = false
        var numberOfFlyerXlUsed = 0

        // Example: with 5 eligible flyers and FLYER_XL addons of maxCount 2, 3, 1, the running
        // totals are 2, 5, 6, so only the third is dropped. With 4 eligible flyers, the second
        // (total 5) is dropped, and so is every FLYER_XL addon after it. Non-FLYER_XL addons are
        // always kept.
        for (addon in flyerXlAddons) {
            if (hasReachedTheMaxAmountAllowed) {
                flyerXlToRemove += addon
            } else {
                val numberToAdd = addon.getFlyerXlConfiguration().maxCount
                numberOfFlyerXlUsed += numberToAdd
                if (numberOfFlyerXlUsed > flyerCount) {
                    flyerXlToRemove += addon
                    hasReachedTheMaxAmountAllowed = true
                }
            }
        }

        return addons - flyerXlToRemove
    }

    private fun buildSequence(
        addonResources: Map<Addon, List<IGenericResource>>,
        extraItems: List<IGenericResource>
    ): List<AddonContainerModel> {
        val topItems = collectByOrder(addonResources, AddonOrder.HEAD)

        val middleItems = collectByOrder(addonResources, AddonOrder.DEFAULT)
        val positionedMiddle = middleItems
            .groupBy { it.addon.position }
            .mapValues { (_, items) -> items }

        val bottomItems = collectByOrder(addonResources, AddonOrder.TAIL)

        return assemble(extraItems.size, topItems, positionedMiddle, bottomItems)
    }

    private fun assemble(
        itemCount: Int,
        topItems: List<AddonContainerModel>,
        positionedMiddle: Map<Int, List<AddonContainerModel>>,
        bottomItems: List<AddonContainerModel>
    ): List<AddonContainerModel> {
        // Rows hold FLYER_COLUMNS items, rounded up: 5 items give 3 rows, and the last row holds
        // one item.
        val flyerCount = ceil(itemCount.toDouble() / FLYER_COLUMNS).toInt()
        val flyers = buildContainers(flyerCount, positionedMiddle)
        val remaining = collectAfter(positionedMiddle, flyerCount)
        // DEFAULT items positioned below 1 end up neither in the rows nor in the remainder.
        return topItems + flyers + remaining + bottomItems
    }

    private fun collectByOrder(
        addonResources: Map<Addon, List<IGenericResource>>,
        order: AddonOrder
    ): List<AddonContainer> {
        val filtered = addonResources
            .filterKeys { it.order == order }

        // The sort by sortOrder runs across all addons of one order, not within each addon.
        return filtered
            .flatMap { (addon, resources) ->
                if (addon.type != AddonType.FLYER_XL) {
                    resources.createItems(addon)
                } else {
                    resources.createFlyerXlItems(addon)
                }
            }
            .sortedBy { it.sortOrder }
    }

    private fun List<IGenericResource>.createItems(addon: Addon): List<AddonContainer> =
        map { AddonContainer(addon.isMatchParent, addon, it) }

    /**
     * A FLYER_XL addon always yields maxCount containers; with maxCount 3 and one resource, the
     * resources are r0, null, null.
     */
    private fun List<IGenericResource>.createFlyerXlItems(addon: Addon): List<AddonContainer> =
        (0 until addon.getFlyerXlConfiguration().maxCount).map {
            val resource = getOrNull(it)
            AddonContainer(addon.isMatchParent, addon, resource)
        }

    private fun collectAfter(
        positionedItems: Map<Int, List<AddonContainerModel>>,
        minPosition: Int
    ): List<AddonContainerModel> {
        // Only positions past the last row are kept, in ascending order; a position equal to
        // flyerCount was already placed by buildContainers.
        return positionedItems
            .filterKeys { it > minPosition }
            .toList()
            .sortedBy { it.first }
            .flatMap { it.second }
    }

    private fun buildContainers(
        flyerCount: Int,
        positionedItems: Map<Int, List<AddonContainerModel>>
    ): List<AddonContainerModel> {
        // Rows are numbered from 1; with zero rows the range is empty and no positioned item is
        // placed here.
        return (1..flyerCount).flatMap { position ->
            (positionedItems[position] ?: emptyList()) + FlyerContainer(position)
        }
    }

    private fun interleaveContainers(
        containers: List<AddonContainerModel>,
        slotCount: Int
    ): List<AddonContainerModel> {
        // slotCount 4 gives two slots per group, and slotIndex then cycles 0, 1, 0; with a single
        // group the built order is returned unchanged.
        val groupCount = slotCount / FLYER_COLUMNS
        if (groupCount == 1) return containers

        val arranged = containers.toMutableList()
        var currentSortOrder = -1
        var slotIndex = 0

        for (i in containers.indices) {
            val container = arranged[i]
            val sortOrder = (container as? AddonContainer)?.sortOrder ?: -1
            // Example with two slots per group: after flyer row 1 takes slot 0, slotIndex is 1, so
            // a following fixed item fails canPlaceAt and the next flyer row is pulled ahead of it
            // into slot 1.
            if (!matchesSlot(container, currentSortOrder, sortOrder) || !canPlaceAt(container, slotIndex)) {
                // Pull the next flyer container forward into this slot
                for (j in i + 1 until containers.size) {
                    if (arranged[j] !is FlyerContainer) continue
                    // The pulled flyer row fills this slot, so the slot index advances and the
                    // sort-order run starts over.
                    slotIndex = (slotIndex + 1) % groupCount
                    moveItem(arranged, j, i)
                    currentSortOrder = -1
                    break
                }
            } else {
                // Fixed items do not advance the slot index, so the item after a fixed one still
                // starts at slot 0.
                if (!container.isFixed) slotIndex = (slotIndex + 1) % groupCount
                currentSortOrder = sortOrder
            }
        }

        return arranged
    }

    /**
     * A fixed container may only open a group (slot 0); a non-fixed one fits any slot.
     */
    private fun canPlaceAt(
        container: AddonContainerModel,
        slotIndex: Int
    ): Boolean = !container.isFixed || slotIndex <= 0

    /**
     * A flyer row always matches. An addon item matches when no run is open (-1) or when it
     * continues the current run's sortOrder.
     */
    private fun matchesSlot(
        container: AddonContainerModel,
        currentSortOrder: Int,
        sortOrder: Int
    ): Boolean = container is FlyerContainer || currentSortOrder == -1 || currentSortOrder == sortOrder

    private fun fillFlyerXlPlaceholders(
        containers: List<AddonContainerModel>
    ): List<AddonContainerModel> {
        return containers.map {
            when {
                it !is AddonContainer || it.addon.type != AddonType.FLYER_XL -> it
                // An existing resource is kept; only a null resource is replaced, through
                // copyWith.
                it.resource != null -> it
                else -> it.copyWith(resource = FlyerXlPlaceholder())
            }
        }
    }

    private fun assignResources(
        containers: List<AddonContainerModel>,
        originals: List<IGenericResource>
    ): List<AddonContainerModel> {
        val flyerContainers = containers.filterIsInstance<FlyerContainer>()
        for (flyerContainer in flyerContainers) {
            // Row p reads from index (p - 1) * 2: with 5 originals, row 3 gets only index 4, and
            // indices past the end are skipped. Each row is updated in place.
            val start = (flyerContainer.position - 1) * FLYER_COLUMNS
            flyerContainer.resources = (0 until FLYER_COLUMNS)
                .mapNotNull { originals.getOrNull(it + start) }
        }

        return containers
    }

    private fun mergeFlyers(
        interleaved: List<AddonContainerModel>,
        isOverlay: Boolean,
        flyers: List<Flyer>,
        slicedFlyers: List<Flyer>
    ): List<Flyer> {
        if (!isOverlay) {
            return flyers + slicedFlyers
        }
        // flyerPosition indexes slicedFlyers and jumps by FLYER_COLUMNS for each flyer row;
        // slicedFlyerPosition counts the FLYER_XL slots already served by reserved flyers.
        var flyerPosition = 0
        var slicedFlyerPosition = 0
        for (container in interleaved) {
            when (container) {
                is AddonContainer -> {
                    when (container.addon.type) {
                        AddonType.FLYER_XL -> {
                            // Example: with 2 reserved flyers and 3 FLYER_XL slots, the first two
                            // slots use the reserved flyers; if the third comes after one flyer
                            // row, slicedFlyers[2] is flagged and flyerPosition becomes 3.
                            if (slicedFlyerPosition < flyers.size) {
                                slicedFlyerPosition++
                            } else if (flyerPosition < slicedFlyers.size) {
                                slicedFlyers[flyerPosition].setFlyerXlOverlay(true)
                                flyerPosition++
                            }
                        }

                        else -> Unit
                    }
                }

                is FlyerContainer -> {
                    flyerPosition += FLYER_COLUMNS
                }
            }
        }

        return flyers + slicedFlyers
    }

    private fun pickFlyers(flyers: List<Flyer>, addons: List<Addon>): List<Flyer> {
        // The reserved count is the total maxCount of all FLYER_XL addons, and take stops early
        // when there are fewer eligible flyers.
        val itemsToTake = addons.filter { it.type == AddonType.FLYER_XL }.sumOf {
            it.getFlyerXlConfiguration().maxCount
        }
        val flyersToUse = flyers.filter { it.isFlyerXlEligible() }.take(itemsToTake)
        return flyers - flyersToUse
    }

    private companion object {
        /**
         * Width of a flyer row: it sets how many resources one FlyerContainer receives and how
         * many items each row counts when sizing rows.
         */
        private const val FLYER_COLUMNS = 2
    }
}
