/*
 * Runs ShoppingListRepositoryCoroutinesImpl against a freshly built app database, one scenario per
 * test: free-text items, lookup of an item with its retailer and list, checking and removing a
 * flyer product, and finding an expiring list. Each setUp deletes the database file, clears the
 * singleton and stores the new database in DatabaseHolder before any repository is built.
 */
package it.jalvatia.android.ui.shoppinglist

import android.content.Context
import it.jalvatia.android.ui.shoppinglist.data.ShoppingListRepositoryCoroutinesImpl
import it.jalvatia.android.ui.shoppinglist.usecases.featurediscovery.CheckIfExistShoppingListExpiringUseCase
import it.jalvatia.android.ui.shoppinglist.usecases.productdetail.CheckIfItemExistCoroutinesUseCase
import it.jalvatia.android.ui.shoppinglist.usecases.productdetail.RemoveProductFromShoppingListCoroutinesUseCase
import it.jalvatia.android.ui.shoppinglist.usecases.shoppinglist.GetAllListItemsGenericUseCase
import it.jalvatia.android.ui.shoppinglist.usecases.shoppinglist.GetShoppingListItemByIdUseCase
import it.jalvatia.android.ui.shoppinglist.usecases.shoppinglist.RemoveCheckedGenericItemsUseCase
import it.jalvatia.dataaccess.AppRoomDatabase
import it.jalvatia.dataaccess.DatabaseHolder
import it.jalvatia.dataaccess.di.AppDatabaseProvider
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList
import it.jalvatia.dataaccess.entity.shoppinglistgenericitem.ShoppingListGenericItem
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItemType
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

/**
 * The shopping list's coroutine repository over the app database, through the use cases that read it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ShoppingListRepositoryCoroutinesTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var db: AppRoomDatabase

    @Before
    fun setUp() {
        // Deleting the file is not enough on its own. The database class keeps its instance in a
        // static INSTANCE field, which is cleared by reflection so provideDatabase builds a new
        // one over the empty file.
        context.deleteDatabase("DVC_ROOM.db")
        AppRoomDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        db = AppDatabaseProvider.provideDatabase(context)
        DatabaseHolder.database = db
    }

    /**
     * Closed after each test so the next setUp can delete the file and rebuild it.
     */
    @After
    fun tearDown() = db.close()

    @Test
    fun freeTextItemsAreAddedCheckedAndTheCheckedOnesRemoved() = runBlocking(Dispatchers.IO) {
        val repository = ShoppingListRepositoryCoroutinesImpl()
        // saveGenericItem returns the saved item or null; !! makes a null fail the test here.
        val milk = repository.saveGenericItem(ShoppingListGenericItem(name = "milk"))!!
        repository.saveGenericItem(ShoppingListGenericItem(name = "bread"))
        // The update renames milk, checks it and sets quantity 2. Only that item is checked, so it
        // is removed and bread is left.
        repository.updateGenericItem(milk, "oat milk", isChecked = true, quantity = 2).getOrThrow()

        RemoveCheckedGenericItemsUseCase(repository)().getOrThrow()

        assertEquals(listOf("bread"), GetAllListItemsGenericUseCase(repository)().first().map { it.name })
    }

    @Test
    fun anItemIsFoundWithItsRetailerAndList() = runBlocking(Dispatchers.IO) {
        val repository = ShoppingListRepositoryCoroutinesImpl()
        val id = repository.saveItem(
            ShoppingListRetailer(7, "Shop", "shop", "it"),
            ShoppingList(flyerId = 3, flyerName = "Week", flyerStartDate = Date(0), flyerEndDate = Date(1)),
            ShoppingListItem(itemType = ShoppingListItemType.FLYER_GIB, flyerGibId = "g1")
        ).getOrThrow()

        // The result holds the item's retailer and the lists containing it; each single() requires
        // exactly one list with exactly one item.
        val found = GetShoppingListItemByIdUseCase(repository)(id)!!

        assertEquals("Shop", found.shoppingListRetailer.retailerName)
        assertEquals("g1", found.shoppingListsWithItem.single().shoppingListItems.single().flyerGibId)
    }

    @Test
    fun aFlyerProductIsFoundThenRemovedFromTheList() = runBlocking(Dispatchers.IO) {
        val repository = ShoppingListRepositoryCoroutinesImpl()
        repository.saveItem(
            ShoppingListRetailer(7, "Shop", "shop", "it"),
            ShoppingList(flyerId = 3, flyerName = "Week", flyerStartDate = Date(0), flyerEndDate = Date(1)),
            ShoppingListItem(itemType = ShoppingListItemType.FLYER_GIB, flyerGibId = "g1")
        ).getOrThrow()
        // The lambda supplies "it", the same value given as the retailer's last field above.
        val exists = CheckIfItemExistCoroutinesUseCase(repository) { "it" }

        assertTrue(exists("g1", 3).getOrThrow())
        // Removal is keyed by the same product id and flyer id pair that the existence check uses.
        RemoveProductFromShoppingListCoroutinesUseCase(repository) { "it" }("g1", 3).getOrThrow()
        assertFalse(exists("g1", 3).getOrThrow())
        // A missing product id fails without a query.
        assertTrue(exists(null, 3).isFailure)
    }

    @Test
    fun aListWhoseFlyerEndsBeforeTheLimitIsExpiring() = runBlocking(Dispatchers.IO) {
        val repository = ShoppingListRepositoryCoroutinesImpl()
        // One day in milliseconds, 86,400,000, so the dates below are whole days after the epoch.
        val day = 24 * 60 * 60 * 1000L
        repository.saveItem(
            ShoppingListRetailer(7, "Shop", "shop", "it"),
            ShoppingList(flyerId = 3, flyerName = "Week", flyerStartDate = Date(0), flyerEndDate = Date(10 * day)),
            ShoppingListItem(itemType = ShoppingListItemType.FLYER_GIB, flyerGibId = "g1")
        ).getOrThrow()

        // The flyer ends on day 10. With limit day 11 and today day 9, the list counts as
        // expiring. With limit day 9 and today day 8, the end falls after the limit, so it does
        // not.
        assertTrue(CheckIfExistShoppingListExpiringUseCase(repository, "it")(limitDate = Date(11 * day), today = Date(9 * day)).getOrThrow())
        assertFalse(CheckIfExistShoppingListExpiringUseCase(repository, "it")(limitDate = Date(9 * day), today = Date(8 * day)).getOrThrow())
    }
}
