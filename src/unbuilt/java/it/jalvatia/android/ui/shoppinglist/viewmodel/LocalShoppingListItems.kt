/*
 * Turns shopping-list database flows, a retailer-filter event flow and a list/grid switch flow
 * into the ordered rows a shopping-list screen shows. getAll combines four flows, drops filters
 * for retailers that are gone, then builds either the filtered or the full model; both walk each
 * retailer's flyers through buildFlyerItems and addFlyerTotals. Totals, the first currency and
 * expired products are shared through caller-owned lambdas and lists. Sections are appended first,
 * and the search button, totals, filter chips and switch are then inserted at the front by index.
 * getAllFilteredByFlyerID builds a smaller single-flyer model.
 */
package it.jalvatia.android.ui.shoppinglist.viewmodel

import it.jalvatia.android.R
import it.jalvatia.android.handler.tagging.FeatureTaggingHandler
import it.jalvatia.android.ui.shoppinglist.adapter.ItemViewType
import it.jalvatia.android.ui.shoppinglist.adapter.ShoppingListItemViewType
import it.jalvatia.android.ui.shoppinglist.eventbus.ShoppingListRetailersFilterEventBus
import it.jalvatia.android.ui.shoppinglist.eventbus.ShoppingListSwitchEventBus
import it.jalvatia.android.ui.shoppinglist.model.HeaderType
import it.jalvatia.android.ui.shoppinglist.model.ProductValidType
import it.jalvatia.android.ui.shoppinglist.model.RetailerFilterType
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListAddGenericProduct
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListButtonSeeAll
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListEmptyStateGenericProduct
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListEmptyStateProduct
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListFlyerHeader
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListFlyerTotalPrices
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListGenericProduct
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListHeader
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListProduct
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListProductList
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListRetailerFilterType
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListRetailersFilter
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListRetailersFilterAll
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListSearchButton
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListSingleRetailerFilter
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListSwitch
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListTotalPrices
import it.jalvatia.android.ui.shoppinglist.model.ShoppingListType
import it.jalvatia.android.ui.shoppinglist.usecases.shoppinglist.GetAllListFromRetailerUseCaseCoroutines
import it.jalvatia.android.ui.shoppinglist.usecases.shoppinglist.GetAllListItemsGenericUseCase
import it.jalvatia.android.ui.shoppinglist.usecases.shoppinglist.GetItemsListFromFlyerIdUseCase
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingListWithItem
import it.jalvatia.dataaccess.entity.shoppinglistgenericitem.ShoppingListGenericItem
import it.jalvatia.dataaccess.entity.shoppinglistretailer.RetailerWithShoppingListAndItems
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import java.util.Date

/**
 * Each builder call keeps its own local totals, so one instance can serve several collectors at
 * once; checkFlyerIsExpired defaults to treating a flyer as expired once its end date is before
 * the current time.
 */
class LocalShoppingListItems(
    private val getAllListFromRetailerUseCase: GetAllListFromRetailerUseCaseCoroutines,
    private val getItemsListFromFlyerIdUseCase: GetItemsListFromFlyerIdUseCase,
    private val getAllListItemsGenericUseCase: GetAllListItemsGenericUseCase,
    private val shoppingListRetailersFilterEventBus: ShoppingListRetailersFilterEventBus,
    private val shoppingListSwitchEventBus: ShoppingListSwitchEventBus,
    private val featureTaggingHandler: FeatureTaggingHandler,
    private val checkFlyerIsExpired: (Date) -> Boolean = { flyerEndDate -> flyerEndDate.before(Date()) },
) {
    // Computed on first access and cached, so the tagging handler is asked at most once per
    // instance and later changes to it are not seen.
    private val taggingEnabled: Boolean by lazy { featureTaggingHandler.isEnabled() }

    // Nothing is emitted until each of the four source flows has emitted at least once; after
    // that, any new emission rebuilds the whole row list from the latest value of every flow.
    fun getAll(): Flow<List<ShoppingListItemViewType>> {
        val retailerListFlow = retailerListFlow()
        val genericItemsFlow = genericItemsFlow()
        val retailerFilterFlow = retailerFilterFlow()
        val shoppingListTypeFlow = switchTypeFlow()

        // The filter list is sanitized on every emission, so a retailer filter whose retailer no
        // longer has data is dropped before it can select an empty group.
        return combine(
            retailerListFlow,
            genericItemsFlow,
            retailerFilterFlow,
            shoppingListTypeFlow
        ) { itemsFromRetailer, itemsFromGeneric, retailerFilter, shoppingListType ->
            val sanitizedRetailerFilters = removeUnmatchedRetailerFilters(
                filters = retailerFilter,
                itemsByRetailer = itemsFromRetailer
            )
            // The decision between the filtered and the full model is made per emission from the
            // sanitized filters, so removing a retailer's last items can switch the screen back to
            // the full model.
            buildItemsForFilters(
                itemsFromDatabaseRetailer = itemsFromRetailer,
                itemsFromDatabaseGeneric = itemsFromGeneric,
                retailersValid = sanitizedRetailerFilters,
                shoppingListType = shoppingListType
            )
        }
    }

    // Only the switch flow is combined here, so retailer filters have no effect on the
    // single-flyer view.
    fun getAllFilteredByFlyerID(retailerID: Int, flyerID: Int): Flow<List<ShoppingListItemViewType>> {
        val flyerItemsFlow = flyerItemsFlow(retailerID, flyerID)
        val shoppingListTypeFlow = switchTypeFlow()

        return combine(flyerItemsFlow, shoppingListTypeFlow) { itemsFromDatabase, shoppingListType ->
            buildViewerFlyerItems(
                flyerId = flyerID,
                itemsFromDatabaseRetailer = itemsFromDatabase,
                shoppingListType = shoppingListType
            )
        }
    }

    // Keeps every non-single-retailer filter and keeps a single-retailer filter only when some
    // group has the same retailerId. Example: filters [All, Single(5), Single(7)] with groups for
    // retailer 5 only give [All, Single(5)].
    private fun removeUnmatchedRetailerFilters(
        filters: List<ShoppingListRetailerFilterType>,
        itemsByRetailer: List<RetailerWithShoppingListAndItems>
    ): List<ShoppingListRetailerFilterType> {
        val mutableFilters = filters.toMutableList()
        // The loop walks the untouched input while removing from the copy, so removal cannot
        // disturb the iteration; each unmatched duplicate is removed on its own pass.
        for (filter in filters) {
            val isSingleRetailerFilter = filter.type is RetailerFilterType.SingleRetailer
            if (!isSingleRetailerFilter) continue

            // The cast depends on every filter whose type is SingleRetailer being a
            // ShoppingListSingleRetailerFilter.
            val retailerFilter = filter as ShoppingListSingleRetailerFilter
            val hasMatchingRetailer = itemsByRetailer.firstOrNull { retailerWithData ->
                retailerWithData.shoppingListRetailer.retailerId == retailerFilter.shoppingListRetailer.retailerId
            } != null

            if (!hasMatchingRetailer) {
                mutableFilters.remove(filter)
            }
        }
        return mutableFilters
    }

    // Only the first retailer group is used. The rows are either an empty state, or the switch,
    // the viewer header, that retailer's flyer rows and a see-all button, in that order.
    private fun buildViewerFlyerItems(
        flyerId: Int,
        itemsFromDatabaseRetailer: List<RetailerWithShoppingListAndItems>,
        shoppingListType: ShoppingListType
    ): List<ShoppingListItemViewType> {
        val items = mutableListOf<ShoppingListItemViewType>()
        val itemsProductExpired = mutableListOf<ShoppingListProduct>()
        var totalListGeneric = 0.0
        var totalFlyerSaving = 0.0
        var currency: String? = null

        // No group, or a group without shopping lists, falls through to the empty state added near
        // the end.
        val itemForRetailer = itemsFromDatabaseRetailer.firstOrNull()
        if (itemForRetailer != null) {
            val retailer = itemForRetailer.shoppingListRetailer
            val itemsFromDatabase = itemForRetailer.shoppingListsWithItem
            val retailerItems = mutableListOf<ShoppingListItemViewType>()

            if (itemsFromDatabase.isNotEmpty()) {
                // The flyer header is hidden because the viewer header inserted below already
                // names the flyer; expired products are collected but are not shown in this view.
                buildFlyerItems(
                    shoppingListsWithItem = itemsFromDatabase,
                    inMemoryItems = retailerItems,
                    itemsProductExpired = itemsProductExpired,
                    retailerId = retailer.retailerId,
                    shoppingListType = shoppingListType,
                    hideFlyerHeader = true,
                    updateCurrency = { if (currency == null) currency = it },
                    increaseGenericTotalSaving = { totalFlyerSaving += it },
                    increaseGenericTotalListFlyer = { totalListGeneric += it }
                )

                // retailerItems stays empty when no flyer of the group is still valid or when the
                // valid flyers have no items, because expired products are routed to the separate
                // list.
                if (retailerItems.isEmpty()) {
                    addEmptyState(items, canShowSearchButton = false)
                }

                // Returning early keeps the switch, header and see-all button off a screen that
                // only shows the empty state.
                if (items.containsEmptyState()) {
                    return items
                }

                val isList = shoppingListType.isList()
                val hasItemsNamed = retailerItems.hasNamedProducts()
                // The switch goes in at index 0 and the header at index 1, so the switch row
                // always comes first.
                retailerItems.add(0, ShoppingListSwitch(shoppingListType))

                retailerItems.add(
                    1,
                    ShoppingListHeader(
                        HeaderType.ViewerFlyer(
                            title = R.string.shoppinglist_label_header_from_viewer,
                            isList = isList,
                            isHeaderName = isList && hasItemsNamed,
                            flyerId = flyerId,
                            retailer = retailer
                        )
                    )
                )

                items.addAll(retailerItems)

                // Always true at this point, because the switch and header were just added.
                if (items.isNotEmpty()) {
                    items.add(ShoppingListButtonSeeAll())
                }
            }
        }

        // Has an effect only when nothing was added above, since addEmptyState returns early for a
        // non-empty list.
        addEmptyState(items, canShowSearchButton = false)

        return items
    }

    // Filters are used only when at least one remaining filter is enabled. An enabled All filter
    // alone also selects the filtered path, which then shows no retailer groups because only
    // single-retailer filters select groups.
    private fun buildItemsForFilters(
        itemsFromDatabaseRetailer: List<RetailerWithShoppingListAndItems>,
        itemsFromDatabaseGeneric: List<ShoppingListGenericItem>,
        retailersValid: List<ShoppingListRetailerFilterType>,
        shoppingListType: ShoppingListType
    ): List<ShoppingListItemViewType> {
        val hasValidRetailers = retailersValid.isNotEmpty()
        val shouldUseFilters = hasValidRetailers &&
            retailersValid.any { it.shoppingListFilterEnabled }

        return if (shouldUseFilters) {
            // When retailer filters are enabled, only active retailer groups contribute to the model.
            buildFilteredRetailerItems(
                itemsFromDatabaseRetailer = itemsFromDatabaseRetailer,
                itemsFromDatabaseGeneric = itemsFromDatabaseGeneric,
                retailersValid = retailersValid,
                shoppingListType = shoppingListType
            )
        } else {
            // Without active filters, aggregate every grouped retailer.
            buildAllRetailerItems(
                itemsFromDatabaseRetailer = itemsFromDatabaseRetailer,
                itemsFromDatabaseGeneric = itemsFromDatabaseGeneric,
                shoppingListType = shoppingListType
            )
        }
    }

    // Builds groups only for enabled single-retailer filters, in filter order, and uses the
    // sanitized filter list for the chips. Unlike the full model, it never adds the expired
    // section, so collected expired products are dropped.
    private fun buildFilteredRetailerItems(
        itemsFromDatabaseRetailer: List<RetailerWithShoppingListAndItems>,
        itemsFromDatabaseGeneric: List<ShoppingListGenericItem>,
        retailersValid: List<ShoppingListRetailerFilterType>,
        shoppingListType: ShoppingListType
    ): List<ShoppingListItemViewType> {
        val items = mutableListOf<ShoppingListItemViewType>()
        val itemsProductExpired = mutableListOf<ShoppingListProduct>()
        var totalListGeneric = 0.0
        var totalFlyerSaving = 0.0
        var currency: String? = null

        // Keep only retailer filters currently selected by the user.
        val singleFiltersEnabled = retailersValid.filter {
            it.shoppingListFilterEnabled
        }.filterIsInstance<ShoppingListSingleRetailerFilter>()

        // A retailer listed twice among enabled filters would have its group added twice.
        for (filter in singleFiltersEnabled) {
            // Resolve database group matching user filter through retailerId.
            val item = itemsFromDatabaseRetailer.firstOrNull { itemsFromDatabaseFirst ->
                itemsFromDatabaseFirst.shoppingListRetailer.retailerId == filter.shoppingListRetailer.retailerId
            } ?: continue
            val retailer = item.shoppingListRetailer
            // Group flyers shopping list.
            val flyersShoppingList = item.shoppingListsWithItem
            // Groups with no shopping lists are skipped before any rows are built, so they get no
            // header.
            if (flyersShoppingList.isEmpty()) continue

            val retailerItems = mutableListOf<ShoppingListItemViewType>()
            buildFlyerItems(
                shoppingListsWithItem = flyersShoppingList,
                inMemoryItems = retailerItems,
                itemsProductExpired = itemsProductExpired,
                retailerId = retailer.retailerId,
                shoppingListType = shoppingListType,
                hideFlyerHeader = false,
                updateCurrency = { if (currency == null) currency = it },
                increaseGenericTotalSaving = { totalFlyerSaving += it },
                increaseGenericTotalListFlyer = { totalListGeneric += it }
            )
            // A group whose flyers are all expired or empty gets no header, yet its expired
            // products have already been collected.
            if (retailerItems.isEmpty()) continue

            val isList = shoppingListType.isList()
            // The name flag is true only in list mode and when at least one product has a
            // non-empty name.
            val hasItemsNamed = isList && retailerItems.hasNamedProducts()
            retailerItems.add(
                0,
                ShoppingListHeader(
                    HeaderType.Retailer(
                        retailer = retailer,
                        isList = isList,
                        isHeaderName = hasItemsNamed
                    )
                )
            )
            // Headers are added per retailer before the page-level rows, so later index-based
            // inserts in addTotalsAndFilters push these groups down.
            items.addAll(retailerItems)
        }

        // The search button is allowed here; the feature flag still decides whether it is shown.
        addEmptyState(items, canShowSearchButton = true)
        addTotalsAndFilters(
            items = items,
            genericTotalSaving = totalFlyerSaving,
            genericTotalList = totalListGeneric,
            retailers = retailersValid.toList(),
            shoppingListType = shoppingListType,
            currency = currency
        )
        // The generic section is appended after the totals and filters are inserted, so it always
        // ends up after the retailer groups, even when the empty state is shown.
        addGenericSection(items, itemsFromDatabaseGeneric)

        return items
    }

    // Shows every retailer group that has at least one valid flyer row, in database order. The
    // chip filters are built from exactly those retailers, and the expired products of all groups
    // are gathered into one trailing section.
    private fun buildAllRetailerItems(
        itemsFromDatabaseRetailer: List<RetailerWithShoppingListAndItems>,
        itemsFromDatabaseGeneric: List<ShoppingListGenericItem>,
        shoppingListType: ShoppingListType
    ): List<ShoppingListItemViewType> {
        val items = mutableListOf<ShoppingListItemViewType>()
        val retailers = mutableListOf<ShoppingListRetailer>()
        val itemsProductExpired = mutableListOf<ShoppingListProduct>()

        var totalListGeneric = 0.0
        var totalFlyerSaving = 0.0
        var currency: String? = null

        // The currency, totals and expired list span all groups, so the first currency found in
        // any group is used for the page total.
        for (item in itemsFromDatabaseRetailer) {
            // Keep grouped retailer metadata.
            val retailer = item.shoppingListRetailer
            // Group flyers shopping list.
            val flyersShoppingList = item.shoppingListsWithItem
            // Retailers with no shopping lists are left out of both the rows and the filter chips.
            if (flyersShoppingList.isEmpty()) continue
            val retailerItems = mutableListOf<ShoppingListItemViewType>()

            buildFlyerItems(
                shoppingListsWithItem = flyersShoppingList,
                inMemoryItems = retailerItems,
                itemsProductExpired = itemsProductExpired,
                retailerId = retailer.retailerId,
                shoppingListType = shoppingListType,
                hideFlyerHeader = false,
                updateCurrency = { if (currency == null) currency = it },
                increaseGenericTotalSaving = { totalFlyerSaving += it },
                increaseGenericTotalListFlyer = { totalListGeneric += it }
            )

            // Only retailers that produced rows are remembered, so the All filter and the chips
            // list only retailers that are visible on screen.
            if (retailerItems.isNotEmpty()) {
                retailers.add(retailer)
                val isList = shoppingListType.isList()
                val hasItemsNamed = retailerItems.hasNamedProducts()
                val retailerNamed = isList && hasItemsNamed
                retailerItems.add(
                    0,
                    ShoppingListHeader(
                        HeaderType.Retailer(
                            retailer = retailer,
                            isList = isList,
                            isHeaderName = retailerNamed,
                        )
                    )
                )
                items.addAll(retailerItems)
            }
        }

        addEmptyState(items, canShowSearchButton = true)
        // Example: two visible retailers give the filters [All, Single(a), Single(b)], and the
        // filter row is shown because there are two single-retailer filters.
        addTotalsAndFilters(
            items = items,
            genericTotalSaving = totalFlyerSaving,
            genericTotalList = totalListGeneric,
            retailers = buildRetailerFilters(retailers),
            shoppingListType = shoppingListType,
            currency = currency
        )
        addGenericSection(items, itemsFromDatabaseGeneric)
        // Added last, so the expired products appear after the generic section and its add button.
        addExpiredSection(items, itemsProductExpired, shoppingListType)

        return items
    }

    // For each flyer, products are marked valid or expired from the flyer end date. Valid products
    // go into inMemoryItems as an optional flyer header, then a product list, then an optional
    // totals row. Expired products go into the caller's expired list. Page totals and currency
    // flow back through the three lambdas, and only through addFlyerTotals.
    private fun buildFlyerItems(
        shoppingListsWithItem: List<ShoppingListWithItem>,
        inMemoryItems: MutableList<ShoppingListItemViewType>,
        itemsProductExpired: MutableList<ShoppingListProduct>,
        retailerId: Int,
        shoppingListType: ShoppingListType,
        hideFlyerHeader: Boolean,
        updateCurrency: (String) -> Unit,
        increaseGenericTotalSaving: (Double) -> Unit,
        increaseGenericTotalListFlyer: (Double) -> Unit
    ) {
        // First currency symbol found across all flyers of this group
        var currency: String? = null
        // The currency variable is declared outside this loop, so a symbol found in an earlier
        // flyer, even an expired one, is reused for later flyers' totals.
        for (flyerItems in shoppingListsWithItem) {
            val flyer = flyerItems.shoppingList
            // Expiry is decided per flyer, not per item, so every item of a flyer shares one
            // state.
            val productValidType = (if (checkFlyerIsExpired(flyer.flyerEndDate)) {
                ProductValidType.PRODUCT_EXPIRED
            } else {
                ProductValidType.PRODUCT_VALID
            })

            val products = mutableListOf<ShoppingListProduct>()
            var totalFlyerSaving = 0.0
            var totalListFlyer = 0.0

            // A flyer with no items yields no products and no rows, because its totals stay zero.
            for (item in flyerItems.shoppingListItems) {
                // Keeps the first non-null symbol: items with a null symbol are passed over until
                // one has a symbol.
                if (currency == null) {
                    currency = item.currencySymbol
                }

                // Only items of valid flyers that have a non-blank symbol count toward the totals;
                // the others are still shown as products. Example: items priced 4.0 and 6.0 with
                // symbols and one without give a flyer total of 10.0.
                val isProductValit = productValidType == ProductValidType.PRODUCT_VALID
                // Exclude expired items from totals calculation
                if (isProductValit) {
                    val currencyData = item.currencySymbol
                    val itemHasCurrency = !(currencyData.isNullOrBlank())
                    if (itemHasCurrency) {
                        totalListFlyer += item.calculateTotalPrice()
                        totalFlyerSaving += item.calculateSaving()
                    }
                }

                val mappedItemListFlyer = ShoppingListProduct(
                    shoppingListItem = item,
                    productValidType = productValidType,
                    flyerId = flyer.flyerId,
                    retailerId = retailerId
                )
                products.add(mappedItemListFlyer)
            }

            // An expired flyer adds nothing to inMemoryItems, so a group whose flyers have all
            // expired ends up with no rows.
            when (productValidType) {
                ProductValidType.PRODUCT_EXPIRED -> {
                    // The shared list gathers expired products across all flyers and all retailers
                    // for one trailing section.
                    itemsProductExpired.addAll(products)
                }
                ProductValidType.PRODUCT_VALID -> {
                    // If there are products to show inside the shopping list, add the header with all mapped items
                    if (products.isNotEmpty()) {
                        if (hideFlyerHeader.not()) {
                            inMemoryItems.add(ShoppingListFlyerHeader(flyer = flyer))
                        }
                        inMemoryItems.add(
                            ShoppingListProductList(
                                items = products,
                                type = shoppingListType
                            )
                        )
                    }
                }
                else -> Unit
            }

            // Called for expired flyers too, but their totals are zero, so addFlyerTotals returns
            // without doing anything.
            addFlyerTotals(
                currency = currency,
                totalFlyerList = totalListFlyer,
                totalFlyerSaving = totalFlyerSaving,
                inMemoryItems = inMemoryItems,
                shoppingListType = shoppingListType,
                updateCurrency = updateCurrency,
                increaseGenericTotalSaving = increaseGenericTotalSaving,
                increaseGenericTotalListFlyer = increaseGenericTotalListFlyer
            )
        }
    }

    // Skips flyers without a currency or without a positive total or saving. Otherwise it adds a
    // per-flyer totals row in list mode only, then reports the currency and both amounts to the
    // caller in both modes. Example: total 12.5 and saving 3.0 add a row in list mode, and 12.5
    // and 3.0 are added to the page totals in either mode.
    private fun addFlyerTotals(
        currency: String?,
        totalFlyerList: Double,
        totalFlyerSaving: Double,
        inMemoryItems: MutableList<ShoppingListItemViewType>,
        shoppingListType: ShoppingListType,
        updateCurrency: (String) -> Unit,
        increaseGenericTotalSaving: (Double) -> Unit,
        increaseGenericTotalListFlyer: (Double) -> Unit

    ) {
        // Without a currency, the flyer's amounts never reach the page totals.
        if (currency == null) return
        // A flyer with a saving but a zero total still passes this check and adds its saving.
        val hasInvalidTotals = totalFlyerSaving <= 0 && totalFlyerList <= 0
        if (hasInvalidTotals) return
        // Add a flyer item list totals

        when (shoppingListType) {
            ShoppingListType.LIST -> {
                val flyerTotalItem = ShoppingListFlyerTotalPrices(totalFlyerList, totalFlyerSaving, currency)
                inMemoryItems.add(flyerTotalItem)
            }
            // Grid mode shows no per-flyer totals row but still passes the amounts on to the page
            // totals below.
            ShoppingListType.GRID -> {}
        }
        // The caller's lambda keeps only the first currency it receives.
        updateCurrency(currency)

        // Increase Generic totalSaving and total
        increaseGenericTotalSaving(totalFlyerSaving)
        increaseGenericTotalListFlyer(totalFlyerList)
    }

    // Acts only on an empty list: it puts the empty-state row first and, when allowed and the
    // tagging flag is on, the search button second.
    private fun addEmptyState(items: MutableList<ShoppingListItemViewType>, canShowSearchButton: Boolean) {
        val hasNoItems = items.isEmpty()
        if (!hasNoItems) return
        items.add(0, ShoppingListEmptyStateProduct())
        val isFeatureEnabled = isFeatureEnabled()
        // The viewer path passes false, so the search button appears with the empty state only on
        // the main list.
        if (canShowSearchButton && isFeatureEnabled) {
            items.add(1, ShoppingListSearchButton())
        }
    }

    // Always appends a generic header, then either the generic items or an empty placeholder, then
    // an add row, whether or not retailer rows or an empty state came before.
    private fun addGenericSection(
        items: MutableList<ShoppingListItemViewType>,
        genericItems: List<ShoppingListGenericItem>
    ) {
        val retailerItems = mutableListOf<ShoppingListItemViewType>()
        val hasItemsUserAdd = genericItems.isNotEmpty()

        // The second argument says whether the user added generic items; the third says whether
        // any of them has a non-empty name.
        retailerItems.add(
            ShoppingListHeader(
                HeaderType.Generics(
                    R.string.label_generic_items,
                    hasItemsUserAdd,
                    genericItems.hasNamedGenericItems()
                )
            )
        )

        if (hasItemsUserAdd) {
            retailerItems.addAll(genericItems.map { it.toGenericProduct() })
        } else {
            retailerItems.add(ShoppingListEmptyStateGenericProduct())
        }

        items.addAll(retailerItems)
        // The add row is appended even when there are no generic items, so the user can always add
        // one.
        items.add(ShoppingListAddGenericProduct())
    }

    private fun List<ShoppingListGenericItem>.hasNamedGenericItems(): Boolean {
        return any { !it.name.isNullOrEmpty() }
    }

    // Looks only inside product list rows, so headers and totals rows never make a group count as
    // named.
    private fun List<ShoppingListItemViewType>.hasNamedProducts(): Boolean {
        return filterIsInstance<ShoppingListProductList>().any { productList ->
            productList.items.any { !it.shoppingListItem.name.isNullOrEmpty() }
        }
    }

    // Adds nothing when there are no expired products; otherwise it adds a header with the list or
    // grid flag, then a single list holding every expired product.
    private fun addExpiredSection(
        items: MutableList<ShoppingListItemViewType>,
        itemsProductExpired: List<ShoppingListProduct>,
        shoppingListType: ShoppingListType
    ) {
        if (itemsProductExpired.isNotEmpty()) {
            items.add(
                ShoppingListHeader(
                    HeaderType.ProductsExpired(
                        title = R.string.shoppinglist_item_expired,
                        isList = shoppingListType.isList()
                    )
                )
            )
            items.add(
                ShoppingListProductList(
                    items = itemsProductExpired,
                    type = shoppingListType
                )
            )
        }
    }

    // Inserts the filter row at index only when there are at least two single-retailer filters,
    // then places the switch right after it, or at index itself when the filter row is not shown.
    private fun addRetailerFilterSection(
        items: MutableList<ShoppingListItemViewType>,
        index: Int,
        retailersForFilter: List<ShoppingListRetailerFilterType>,
        shoppingListType: ShoppingListType
    ) {
        var insertIndex = index
        // With a single visible retailer, the chips would only repeat the one group, so the filter
        // row is left out.
        if (hasMultipleSingleRetailers(retailersForFilter)) {
            items.add(insertIndex, ShoppingListRetailersFilter(retailersForFilter))
            insertIndex++
        }
        addSwitchIfNeeded(items, insertIndex, shoppingListType)
    }

    // Inserts the page-level rows at the front in a fixed order: search button, then page totals,
    // then filters, then switch, with offset counting the rows already inserted. Example: flag on
    // and a total of 20.0 put the totals at index 1 and the filters at index 2.
    private fun addTotalsAndFilters(
        items: MutableList<ShoppingListItemViewType>,
        genericTotalSaving: Double,
        genericTotalList: Double,
        retailers: List<ShoppingListRetailerFilterType>,
        shoppingListType: ShoppingListType,
        currency: String?
    ) {
        // When the empty state is shown, none of the front rows are added.
        if (items.containsEmptyState()) return

        var offset = 0
        // addSearchButton always inserts at index 0, which matches offset only because it runs
        // first.
        if (isFeatureEnabled()) {
            items.addSearchButton()
            offset++
        }
        // The page total needs a positive list total, so a page with only savings shows no totals
        // row even though per-flyer rows may show.
        if (genericTotalList > 0 && currency != null) {
            items.addTotalPrices(
                totalSaving = genericTotalSaving,
                totalList = genericTotalList,
                currency = currency,
                index = offset
            )
            offset++
        }

        // Runs even when no filters are passed in, so the switch is still added for a page without
        // chips.
        addRetailerFilterSection(
            items = items,
            index = offset,
            retailersForFilter = retailers,
            shoppingListType = shoppingListType
        )
    }

    // Inserts the list/grid switch at index unless an empty-state row is present.
    private fun addSwitchIfNeeded(
        items: MutableList<ShoppingListItemViewType>,
        index: Int,
        shoppingListType: ShoppingListType
    ) {
        // The check is repeated here so this helper stays correct whatever the caller has checked.
        if (items.containsEmptyState()) return
        items.add(index, ShoppingListSwitch(shoppingListType))
    }

    // Matches rows by their view type, so any row reporting EMPTY_STATE_PRODUCTS stops the later
    // inserts.
    private fun List<ShoppingListItemViewType>.containsEmptyState(): Boolean {
        return any { it.itemType == ItemViewType.EMPTY_STATE_PRODUCTS }
    }

    // No retailers give no filters at all, not a lone All filter; otherwise All comes first,
    // followed by one filter per retailer in group order.
    private fun buildRetailerFilters(retailers: List<ShoppingListRetailer>): List<ShoppingListRetailerFilterType> {
        if (retailers.isEmpty()) return emptyList()

        // Builds a collection from an `All` filter plus one filter per retailer.
        val filters = mutableListOf<ShoppingListRetailerFilterType>()
        filters.add(ShoppingListRetailersFilterAll())
        for (retailer in retailers) {
            filters.add(ShoppingListSingleRetailerFilter(shoppingListRetailer = retailer))
        }
        return filters
    }

    // Counts only filters whose type is SingleRetailer, so the All filter never counts toward the
    // two needed.
    private fun hasMultipleSingleRetailers(filters: List<ShoppingListRetailerFilterType>): Boolean {
        var singleRetailerCount = 0
        for (filter in filters) {
            if (filter.type is RetailerFilterType.SingleRetailer) {
                singleRetailerCount++
            }
        }
        return singleRetailerCount > 1
    }

    // Always inserts at the front, unlike addTotalPrices, which takes an index.
    private fun MutableList<ShoppingListItemViewType>.addSearchButton() {
        add(
            0,
            ShoppingListSearchButton()
        )
    }

    // index is the offset computed in addTotalsAndFilters, which places this row after the search
    // button when that button is present.
    private fun MutableList<ShoppingListItemViewType>.addTotalPrices(
        totalSaving: Double,
        totalList: Double,
        currency: String,
        index: Int
    ) {
        add(
            index,
            ShoppingListTotalPrices(
                totalSaving = totalSaving,
                totalList = totalList,
                currency = currency
            )
        )
    }

    // An exhaustive when without else, so a new ShoppingListType value must be handled here before
    // the code compiles.
    private fun ShoppingListType.isList(): Boolean {
        return when (this) {
            ShoppingListType.LIST -> true
            ShoppingListType.GRID -> false
        }
    }

    private fun ShoppingListGenericItem.toGenericProduct(): ShoppingListGenericProduct {
        return ShoppingListGenericProduct(this)
    }

    // The retailer groups, the single-flyer data and the generic items come straight from their
    // use cases, with no fallback if those flows fail.
    private fun retailerListFlow(): Flow<List<RetailerWithShoppingListAndItems>> {
        return getAllListFromRetailerUseCase()
    }

    private fun flyerItemsFlow(retailerId: Int, flyerId: Int): Flow<List<RetailerWithShoppingListAndItems>> {
        return getItemsListFromFlyerIdUseCase(retailerId, flyerId)
    }

    private fun genericItemsFlow(): Flow<List<ShoppingListGenericItem>> {
        return getAllListItemsGenericUseCase()
    }

    // If reading the bus property throws, a flow that emits one empty list is used instead, so
    // combine still gets a value and the full model is built.
    private fun retailerFilterFlow(): Flow<List<ShoppingListRetailerFilterType>> {
        return runCatching {
            shoppingListRetailersFilterEventBus.shoppingListRetailersFilterFlow
        }.getOrElse {
            // This return leaves retailerFilterFlow itself, through the inline lambda, with the
            // fallback flow.
            return flowOf(emptyList())
        }
    }

    // If reading the bus property throws, a flow that emits LIST once is used instead, so the
    // screen falls back to list mode and does not block combine.
    private fun switchTypeFlow(): Flow<ShoppingListType> {
        return runCatching {
            shoppingListSwitchEventBus.shoppingListSwitchFlow
        }.getOrElse {
            return flowOf(ShoppingListType.LIST)
        }
    }

    // Reads the cached lazy flag, so the search-button decisions in addEmptyState and
    // addTotalsAndFilters always agree within one instance.
    private fun isFeatureEnabled(): Boolean {
        return taggingEnabled
    }
}
