/*
 * Robolectric tests that open the Room file DVC_ROOM.db through AppDatabaseProvider and exercise
 * its DAOs and repositories against real SQLite. setUp deletes the file before each test, and
 * open() clears the cached singleton so every test builds its own database, which it also
 * publishes in DatabaseHolder. Suspending calls run through io, and flows are read once with
 * first(). One test writes a version 1 file by hand to drive the migrations up to version 22.
 */
package it.jalvatia.dataaccess

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import it.jalvatia.dataaccess.di.AppDatabaseProvider
import it.jalvatia.dataaccess.entity.gdpr.permission.GdprPermission
import it.jalvatia.dataaccess.entity.gdpr.permission.GdprPermissionRepositoryImpl
import it.jalvatia.dataaccess.entity.position.PositionEntity
import it.jalvatia.dataaccess.entity.preferredretailers.PreferredRetailer
import it.jalvatia.dataaccess.entity.preferredretailers.PreferredRetailersDaoImpl
import it.jalvatia.dataaccess.entity.push.Push
import it.jalvatia.dataaccess.entity.push.PushDaoImpl
import it.jalvatia.dataaccess.entity.push.PushExtras
import it.jalvatia.dataaccess.entity.push.PushStatus
import it.jalvatia.dataaccess.entity.push.PushType
import it.jalvatia.dataaccess.entity.recentsearch.RecentSearch
import it.jalvatia.dataaccess.entity.recentsearch.RecentSearchDaoImpl
import it.jalvatia.dataaccess.entity.savedsearches.SavedSearchEntity
import it.jalvatia.dataaccess.entity.savedsearches.SavedSearchType
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingListDaoFactoryImpl
import it.jalvatia.dataaccess.entity.shoppinglist.coroutines.ShoppingListCoroutinesDaoFactoryImpl
import it.jalvatia.dataaccess.entity.shoppinglistgenericitem.ShoppingListGenericItem
import it.jalvatia.dataaccess.entity.shoppinglistgenericitem.ShoppingListGenericItemDaoFactoryImpl
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItemType
import it.jalvatia.dataaccess.entity.shoppinglistitem.coroutines.ShoppingListItemCoroutinesDaoFactoryImpl
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailer
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailerDaoFactoryImpl
import it.jalvatia.dataaccess.entity.stories.StoryEntity
import it.jalvatia.dataaccess.entity.stories.StoryRepositoryImpl
import it.jalvatia.dataaccess.entity.stories.StoryType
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

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class AppRoomDatabaseTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Assigned only by open(), which is why tearDown checks isInitialized before closing.
     */
    private lateinit var db: AppRoomDatabase

    /**
     * Each test opens DVC_ROOM.db anew, as a fresh install unless it wrote an older file first.
     */
    private fun open(): AppRoomDatabase {
        // Clears the static INSTANCE field by reflection, so a database cached by an earlier open
        // is not handed back.
        AppRoomDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        db = AppDatabaseProvider.provideDatabase(context)
        DatabaseHolder.database = db
        return db
    }

    /**
     * Blocks the test until the block finishes on Dispatchers.IO, keeping Room queries off the
     * test thread.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Before
    fun setUp() {
        // Context.deleteDatabase also removes the journal files, so no state carries over between
        // tests.
        context.deleteDatabase("DVC_ROOM.db")
    }

    @After
    fun tearDown() {
        if (::db.isInitialized) db.close()
    }

    @Test
    fun opensFreshInstallAndMigratesVersion1To22() {
        // Version 1 held only the position table; the migrations build everything else.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("DVC_ROOM.db").apply { parentFile?.mkdirs() }, null).use {
            // Builds the version 1 position table by hand, keyed on country code plus location
            // type.
            it.execSQL("CREATE TABLE IF NOT EXISTS `position` (`country_code` TEXT NOT NULL, `location_type_id` INTEGER NOT NULL, `lat` REAL, `lng` REAL, `timestamp` INTEGER NOT NULL, `reverse_geocoding` TEXT, `feature_name` TEXT, `zipCode` TEXT, `locality` TEXT, `accuracy` REAL NOT NULL, `administrative_area_1` TEXT, `administrative_area_2` TEXT, `administrative_area_3` TEXT, `administrative_area_4` TEXT, PRIMARY KEY(`country_code`, `location_type_id`))")
            // One row with latitude 45.46 for country "it" and type 1; the migrated database must
            // still return it.
            it.execSQL("INSERT INTO position (country_code, location_type_id, lat, lng, timestamp, accuracy) VALUES (?, ?, ?, ?, ?, ?)", arrayOf<Any>("it", 1, 45.46, 9.19, 1L, 20f))
            // Marking the file as version 1 makes Room run every migration from 1 when it opens
            // the file.
            it.version = 1
        }
        io {
            val migrated = open()
            // The hand-written row is still readable through the DAO after the migrations.
            assertEquals(45.46, migrated.getPositionDao().getPosition("it", 1).getOrThrow()?.latitude)
            assertEquals(22, migrated.openHelper.readableDatabase.version)
            // The migrated file has the triggers: removing a list's last item removes list and retailer.
            val items = ShoppingListItemCoroutinesDaoFactoryImpl().getShoppingListItemCoroutinesDao()
            // The first item for a new retailer and list stores all three rows and returns the
            // item id.
            val item = items.addItem(ShoppingListRetailer(7, "Shop", "shop", "it"),
                ShoppingList(flyerId = 3, flyerName = "Week", flyerStartDate = Date(0), flyerEndDate = Date(1)),
                ShoppingListItem(itemType = ShoppingListItemType.FLYER_GIB, flyerGibId = "g1"))
            // This is the only item, so removing it must empty the list and its retailer.
            items.removeItemById(item).getOrThrow()
            assertTrue(migrated.getShoppingListRetailerDao().getAllRetailer().isNullOrEmpty())
            // Closed before the file is deleted, so the second open starts from no file at all.
            migrated.close()
        }
        context.deleteDatabase("DVC_ROOM.db")
        io {
            val fresh = open()
            // A fresh install starts with no positions and reaches version 22 without running
            // migrations.
            assertTrue(fresh.getPositionDao().observe("it").first().isEmpty())
            assertEquals(22, fresh.openHelper.readableDatabase.version)
        }
    }

    @Test
    fun addsRenamesChecksOffAndDeletesShoppingLists() = io {
        open()
        val items = ShoppingListItemCoroutinesDaoFactoryImpl().getShoppingListItemCoroutinesDao()
        val lists = ShoppingListCoroutinesDaoFactoryImpl().shoppingListDao
        val retailer = ShoppingListRetailer(7, "Shop", "shop", "it")
        val list = ShoppingList(flyerId = 3, flyerName = "Week", flyerStartDate = Date(0), flyerEndDate = Date(1))
        // Creates the retailer, the list for flyer 3 and the first item, and returns that item's
        // id.
        val first = items.addItem(retailer, list, ShoppingListItem(itemType = ShoppingListItemType.FLYER_GIB, flyerGibId = "g1"))
        // The second item finds the stored retailer and list.
        items.addItem(retailer.copy(), list.copy(), ShoppingListItem(itemType = ShoppingListItemType.SCREENSHOT, name = "photo"))
        // The lookup matches flyer GIB id, flyer id and country together.
        assertTrue(items.checkIfItemExistByFlyerGibId("g1", 3, "it"))
        items.updateItemChecker(first, true).getOrThrow()
        items.updateScreenshotItem(first, "renamed", 1.5).getOrThrow()
        // Both items end up under one retailer and one list, so single() holds at both levels.
        val stored = lists.getAll("it").first().single()
        assertEquals(2, stored.shoppingListsWithItem.single().shoppingListItems.size)
        // Only the FLYER_GIB item is returned; it shows both the check from updateItemChecker and
        // the name from updateScreenshotItem.
        val gib = items.getAllGibsByFlyerId(3, "it").first().single()
        assertTrue(gib.isChecked)
        assertEquals("renamed", gib.name)

        // localId is set by hand on the copy so the update targets the stored row.
        val renamed = stored.shoppingListsWithItem.single().shoppingList.copy(flyerName = "Next week")
            .apply { localId = stored.shoppingListsWithItem.single().shoppingList.localId }
        lists.updateShoppingList(listOf(renamed)).getOrThrow()
        assertEquals("Next week", lists.getAll("it").first().single().shoppingListsWithItem.single().shoppingList.flyerName)

        // The screenshot item remains, so the list and retailer are not removed yet.
        items.removeItemById(first).getOrThrow()
        assertEquals(1, items.getAllItemsByFlyerId(3, "it").first().size)
        // Removing the list also removes the item still in it.
        ShoppingListDaoFactoryImpl().getShoppingListDao().removeShoppingList(renamed.localId).blockingAwait()
        assertTrue(items.getAllItemsByFlyerId(3, "it").first().isEmpty())
        // With the retailer gone, the country has no lists left.
        ShoppingListRetailerDaoFactoryImpl().getRetailerDao().removeRetailer(stored.shoppingListRetailer.rowId).blockingAwait()
        assertTrue(lists.getAll("it").first().isEmpty())

        val generic = ShoppingListGenericItemDaoFactoryImpl().getShoppingListGenericItemDao()
        val milk = generic.addGenericItem(ShoppingListGenericItem(name = "milk"))
        generic.addGenericItem(ShoppingListGenericItem(name = "bread"))
        generic.updateGenericItemName(milk, "oat milk").blockingAwait()
        // Marks milk as checked, so the next call removes it and leaves only bread.
        generic.updateGenericItem(milk, "oat milk", true, 2).blockingAwait()
        generic.removeCheckedGenericItems().blockingAwait()
        assertEquals(listOf("bread"), generic.getAllGenericItems().blockingFirst().map { it.name })
    }

    @Test
    fun storesListsAndMarksPushesRead() = io {
        val pushes = PushDaoImpl(open().getPushDao())
        // insert returns the new row id, which is used later to open this push.
        val id = pushes.insert(Push(PushType.PLOT, title = "t", extras = PushExtras.PushExtrasPlot("f1"), countryCode = "it", status = PushStatus.NEW))
        pushes.insert(Push(PushType.ADMIN, extras = PushExtras.PushExtrasRetailerAdmin(5, "m"), countryCode = "it", status = PushStatus.NEW))
        val stored = pushes.observePushesByCountry("it").first()
        // Each extras subtype reads back equal to what was written.
        assertEquals(setOf(PushExtras.PushExtrasPlot("f1"), PushExtras.PushExtrasRetailerAdmin(5, "m")), stored.map { it.extras }.toSet())
        assertEquals(2, pushes.countPushesByStatus(PushStatus.NEW, "it").first())
        pushes.updatePushStatus(id, PushStatus.OPENED).getOrThrow()
        // Turns the remaining NEW pushes for "it" into seen ones, so the NEW count drops from 2 to
        // 0.
        pushes.updatePushNewInSeen("it").getOrThrow()
        assertEquals(0, pushes.countPushesByStatus(PushStatus.NEW, "it").first())
        // The push already opened keeps OPENED after the bulk update.
        assertEquals(PushStatus.OPENED, pushes.observePushesByCountry("it").first().single { it.id == id }.status)
    }

    @Test
    fun savesListsAndDeletesSavedAndRecentSearches() = io {
        open()
        val saved = db.getSavedSearchesDao()
        // Each search shares every field except the text and the trailing id, which delete uses.
        fun search(id: String, text: String) = SavedSearchEntity(1, 2, text, true, 45.0, 9.0, "Milano", 0.0, 10.0,
            listOf(3, 4), emptyList(), SavedSearchType.BRAND, "price", "asc", id)
        saved.insert(search("a", "coffee"))
        saved.insert(search("b", "tea"))
        saved.delete("a")
        // Only "b" remains, and its retailer id list reads back as [3, 4].
        assertEquals(listOf(listOf(3, 4)), saved.observeAll().first().map { it.filterRetailerIds })

        val recent = RecentSearchDaoImpl(db.getRecentSearchDao())
        recent.insert(RecentSearch("Shop", 7, "shop", 1, "it"))
        recent.insert(RecentSearch("Brand", 8, null, 2, "it"))
        // Filtering on type 1 with limit 10 returns only the first entry, with search id 7.
        assertEquals(listOf(7), recent.getAll("it", listOf(1), 10).first().map { it.searchId })
        recent.deleteAll("it").getOrThrow()
        // deleteAll clears every type for the country, so filtering on both 1 and 2 finds nothing.
        assertTrue(recent.getAll("it", listOf(1, 2), 10).first().isEmpty())
    }

    @Test
    fun storesPositions() = io {
        val positions = open().getPositionDao()
        positions.insertPosition(PositionEntity(country = "it", positionType = 2, countryCenterLatitude = 41.9, countryCenterLongitude = 12.5, firstCity = "Roma", allCities = "Roma"))
        // Same country and type 2 as the previous write, so this one replaces it.
        positions.insert(PositionEntity(country = "it", positionType = 2, countryCenterLatitude = 45.4, countryCenterLongitude = 9.1))
        assertEquals(45.4, positions.fetchPosition("it", 2).getOrThrow()?.latitude)
        // After the replacement one row remains, with latitude 45.4.
        assertEquals(1, positions.observe("it").first().size)
    }

    @Test
    fun storesAndReadsGdprConsentPerCountryAndVersion() = io {
        val gdpr = GdprPermissionRepositoryImpl(open().getGdprPermissionDao())
        gdpr.insertAll(listOf(GdprPermission("PROFILING", "1", "it", true), GdprPermission("PROFILING", "1", "de", false))).getOrThrow()
        // updateVersion changes the version of every PROFILING row and leaves the granted flags as
        // they were.
        gdpr.updateVersion("PROFILING", "2").getOrThrow()
        assertEquals(setOf("it" to true, "de" to false), gdpr.getAll().first().map { it.countryCode to it.granted }.toSet())
        assertTrue(gdpr.getAll().first().all { it.version == "2" })
        // replaceForName drops both old rows and stores only the given list.
        gdpr.replaceForName("PROFILING", listOf(GdprPermission("PROFILING", "3", "it", false))).getOrThrow()
        assertEquals(listOf(GdprPermission("PROFILING", "3", "it", false)), gdpr.getAll().first())
    }

    @Test
    fun storesPreferredRetailers() = io {
        val preferred = PreferredRetailersDaoImpl(open().getPreferredRetailersDao())
        val id = preferred.addPreferredRetailer(PreferredRetailer(7, "it"))
        // Adding the same retailer and country again yields -1 instead of a second row.
        assertEquals(-1L, preferred.addPreferredRetailer(PreferredRetailer(7, "it")))
        preferred.addPreferredRetailer(PreferredRetailer(8, "it"))
        assertTrue(preferred.checkIfPreferredRetailerExist(7, "it").first())
        // Switches notifications by the row id from the first insert; retailer 8 keeps the default
        // of true.
        preferred.switchNotification(id, false)
        assertEquals(mapOf(7 to false, 8 to true), preferred.getAllPreferredRetailers("it").first().associate { it.retailerId to it.notificationActive })
        // Turns notifications off for every preferred retailer of the country.
        preferred.turnOffAllNotifications("it").getOrThrow()
        assertTrue(preferred.getAllPreferredRetailers("it").first().none { it.notificationActive })
        // Removal is keyed by retailer id and country, so only retailer 8 remains.
        preferred.removePreferredRetailer(7, "it")
        assertEquals(1, preferred.getPreferredRetailersCount("it").first())
        assertFalse(preferred.checkIfPreferredRetailerExist(7, "it").first())
    }

    @Test
    fun storesSeenStoriesAndDeletesUnpublishedOnes() = io {
        val stories = StoryRepositoryImpl(open().getStoriesDao())
        val old = StoryEntity("s1", "it", StoryType.AUTOMATIC, Date(1_000), 1)
        stories.save(old)
        stories.save(StoryEntity("s2", "it", StoryType.PREMIUM, Date(5_000), 1))
        assertEquals(1L, stories.countStories(old))
        // Cutoff 2000 removes s1 (1000) and keeps s2 (5000).
        stories.deleteUnpublishedBefore(Date(2_000))
        assertEquals(0L, stories.countStories(old))
        // Only ids that are still stored come back: s1 was deleted and s3 was never saved.
        assertEquals(listOf("s2"), stories.observeStoryIds("it", listOf("s1", "s2", "s3")).first())
    }
}
