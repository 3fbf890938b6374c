/*
 * Defines the concrete SQLite schema behind AppRoomDatabase and hands out one lazily built DAO per
 * entity table. createOpenHelper wires a RoomOpenHelper delegate with five duties: create the
 * twelve entity tables and their indices, drop them on destructive migration, turn on foreign-key
 * enforcement at every open, forward lifecycle events to registered callbacks, and compare the
 * on-disk schema table by table against the expected one. createInvalidationTracker registers the
 * same twelve table names so observers hear about row changes. clearAllTables empties every table
 * in one transaction, then checkpoints and vacuums. Each DAO getter builds its implementation at
 * most once per database instance, guarded by a volatile field and a lock on this.
 */
package it.jalvatia.dataaccess;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import it.jalvatia.dataaccess.entity.gdpr.permission.GdprPermissionDao;
import it.jalvatia.dataaccess.entity.gdpr.permission.GdprPermissionDaoImpl;
import it.jalvatia.dataaccess.entity.position.coroutines.PositionDao;
import it.jalvatia.dataaccess.entity.position.coroutines.PositionDaoImpl;
import it.jalvatia.dataaccess.entity.preferredretailers.PreferredRetailerDao;
import it.jalvatia.dataaccess.entity.preferredretailers.PreferredRetailerDaoImpl;
import it.jalvatia.dataaccess.entity.push.RoomPushDao;
import it.jalvatia.dataaccess.entity.push.RoomPushDao_Impl;
import it.jalvatia.dataaccess.entity.recentlocationsearch.RecentLocationSearchDao;
import it.jalvatia.dataaccess.entity.recentlocationsearch.RecentLocationSearchDaoImpl;
import it.jalvatia.dataaccess.entity.recentsearch.RecentSearchDao;
import it.jalvatia.dataaccess.entity.recentsearch.RecentSearchDaoImpl;
import it.jalvatia.dataaccess.entity.savedsearches.SavedSearchDao;
import it.jalvatia.dataaccess.entity.savedsearches.SavedSearchDaoImpl;
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingListDao;
import it.jalvatia.dataaccess.entity.shoppinglist.ShoppingListDaoImpl;
import it.jalvatia.dataaccess.entity.shoppinglistgenericitem.ShoppingListGenericItemDao;
import it.jalvatia.dataaccess.entity.shoppinglistgenericitem.ShoppingListGenericItemDaoImpl;
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItemDao;
import it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItemDaoImpl;
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailerDao;
import it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailerDaoImpl;
import it.jalvatia.dataaccess.entity.stories.StoryDao;
import it.jalvatia.dataaccess.entity.stories.StoryDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of {@link AppRoomDatabase}.
 */
@SuppressWarnings("unchecked")
public final class AppRoomDatabase_Impl extends AppRoomDatabase {
  /**
   * Set on the first call to getPositionDao. It is volatile so that a thread reading it outside
   * the lock sees either null or a fully constructed instance, never a half-built one.
   */
  private volatile PositionDao _positionDao;

  /**
   * Cached by getGdprPermissionDao under the same volatile, create-once rule as the other DAO
   * fields.
   */
  private volatile GdprPermissionDao _gdprPermissionDao;

  /**
   * Holds the RoomPushDao_Impl built by getPushDao. It stays null until the first call.
   */
  private volatile RoomPushDao _pushDao;

  /**
   * Null until getRecentSearchDao first runs, then fixed for the life of this database object.
   */
  private volatile RecentSearchDao _recentSearchDao;

  /**
   * Backing field for getShoppingListDao. It is written only inside the synchronized block of that
   * getter.
   */
  private volatile ShoppingListDao _shoppingListDao;

  /**
   * Backing field for getShoppingListRetailerDao, following the same lazy, single-assignment rule.
   */
  private volatile ShoppingListRetailerDao _shoppingListRetailerDao;

  /**
   * Backing field for getShoppingListGenericItemDao. It is assigned once, under the lock on this.
   */
  private volatile ShoppingListGenericItemDao _shoppingListGenericItemDao;

  /**
   * Backing field for getPreferredRetailersDao. The field name differs from the getter name but
   * refers to the same DAO.
   */
  private volatile PreferredRetailerDao _preferredRetailerDao;

  /**
   * Backing field for getShoppingListItemDao. It is assigned once, under the lock on this.
   */
  private volatile ShoppingListItemDao _shoppingListItemDao;

  /**
   * Backing field for getStoriesDao, holding a StoryDaoImpl once created.
   */
  private volatile StoryDao _storyDao;

  /**
   * Backing field for getRecentLocationSearchDao, following the same lazy, single-assignment rule.
   */
  private volatile RecentLocationSearchDao _recentLocationSearchDao;

  /**
   * Backing field for getSavedSearchesDao, holding a SavedSearchDaoImpl once created.
   */
  private volatile SavedSearchDao _savedSearchesDao;

  /**
   * The base class calls this while the database is built. It returns a helper whose callback runs
   * the create, open, migrate and validate steps below, and the file is only touched once a
   * database is first requested from that helper.
   */
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // 22 is the schema version handed to the delegate. The two hash strings that close this
    // constructor call are the identity hash and the legacy hash. The first must equal the literal
    // inserted into room_master_table in createAllTables, because at open the helper compares the
    // stored hash with it to decide whether the file matches this schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(22) {
      // Runs for a new database file, and again after dropAllTables on a destructive migration.
      // Every statement uses IF NOT EXISTS, so running it over tables that already exist changes
      // nothing.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The composite primary key holds one row per country per location type, so a second
        // position for the same pair conflicts instead of adding a row. lat and lng may be null,
        // but accuracy and timestamp may not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `position` (`country_code` TEXT NOT NULL, `location_type_id` INTEGER NOT NULL, `lat` REAL, `lng` REAL, `timestamp` INTEGER NOT NULL, `reverse_geocoding` TEXT, `feature_name` TEXT, `zipCode` TEXT, `locality` TEXT, `accuracy` REAL NOT NULL, `administrative_area_1` TEXT, `administrative_area_2` TEXT, `administrative_area_3` TEXT, `administrative_area_4` TEXT, PRIMARY KEY(`country_code`, `location_type_id`))");
        // The key is (name, country_code) and leaves out version, so a permission keeps a single
        // row per country whatever its version. granted and sent are INTEGER because SQLite has no
        // boolean type.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `gdpr_permission` (`name` TEXT NOT NULL, `version` TEXT NOT NULL, `country_code` TEXT NOT NULL, `granted` INTEGER NOT NULL, `sent` INTEGER NOT NULL, PRIMARY KEY(`name`, `country_code`))");
        // id is AUTOINCREMENT, so SQLite never hands out the id of a deleted row again. push_id is
        // a separate nullable TEXT column with no unique index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_push` (`push_type` INTEGER NOT NULL, `push_title` TEXT, `push_message` TEXT, `push_big_picture_url` TEXT, `push_extras` TEXT, `push_country_code` TEXT NOT NULL, `push_status` INTEGER NOT NULL, `push_creation_date` INTEGER NOT NULL, `push_id` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // recent_search_id is an ordinary NOT NULL column distinct from the AUTOINCREMENT row id.
        // Uniqueness is enforced by the index on the next line, not by the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_search` (`recent_search_label` TEXT, `recent_search_id` INTEGER NOT NULL, `recent_search_slug` TEXT, `recent_search_type` INTEGER NOT NULL, `recent_search_country_code` TEXT NOT NULL, `recent_search_creation_date` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Uniqueness covers the pair, not each column. Entries with recent_search_id 5 and types 1
        // and 2 can coexist, but a second (5, 1) is rejected.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recent_search_recent_search_id_recent_search_type` ON `recent_search` (`recent_search_id`, `recent_search_type`)");
        // shopping_list_retailer_id references shopping_list_retailer(id) with CASCADE on update
        // and delete, so removing a retailer row removes its lists. This only happens because
        // onOpen turns foreign_keys on. The column is nullable, and a null value is not checked
        // against the parent.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shopping_list` (`shopping_list_retailer_id` INTEGER, `flyer_id` INTEGER NOT NULL, `flyer_name` TEXT NOT NULL, `flyer_start_date` INTEGER NOT NULL, `flyer_end_date` INTEGER NOT NULL, `shopping_list_creation_date` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`shopping_list_retailer_id`) REFERENCES `shopping_list_retailer`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // SQLite treats NULLs as distinct in a unique index. Two lists with flyer_id 7 and a null
        // retailer id do not conflict, while two with flyer_id 7 and retailer id 3 do.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_shopping_list_flyer_id_shopping_list_retailer_id` ON `shopping_list` (`flyer_id`, `shopping_list_retailer_id`)");
        // This is the parent of shopping_list, which references its id column. The retailer_id and
        // country_code pair is kept unique separately by the next index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shopping_list_retailer` (`retailer_id` INTEGER NOT NULL, `retailer_name` TEXT NOT NULL, `retailer_slug` TEXT NOT NULL, `country_code` TEXT NOT NULL, `creation_date` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Holds one row per retailer per country: retailer_id 10 may appear once for each distinct
        // country_code.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_shopping_list_retailer_retailer_id_country_code` ON `shopping_list_retailer` (`retailer_id`, `country_code`)");
        // Child of shopping_list through shopping_list_id, also with CASCADE, so deletes chain
        // across two levels. Deleting retailer 3 removes its list 8, and that in turn removes
        // every item whose shopping_list_id is 8.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shopping_list_item` (`shopping_list_id` INTEGER, `item_type` INTEGER NOT NULL, `name` TEXT, `original_price` REAL, `discounted_price` REAL, `discounted_price_prefix` TEXT, `discounted_price_suffix` TEXT, `percentage_price` TEXT, `quantity` INTEGER NOT NULL, `is_checked` INTEGER NOT NULL, `flyer_gib_id` TEXT, `coordinate_x` REAL, `coordinate_y` REAL, `width` REAL, `height` REAL, `page_number` INTEGER, `image_url` TEXT, `landing_url` TEXT, `item_creation_date` INTEGER NOT NULL, `currency_symbol` TEXT, `parent_id` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`shopping_list_id`) REFERENCES `shopping_list`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Both indexed columns are nullable, so items with no flyer_gib_id never collide with each
        // other. Only two items with the same non-null flyer_gib_id in the same list conflict.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_shopping_list_item_flyer_gib_id_shopping_list_id` ON `shopping_list_item` (`flyer_gib_id`, `shopping_list_id`)");
        // A stand-alone table with no foreign key and no extra index, so the cascades between
        // retailers, lists and items never reach its rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shopping_list_generic_item` (`name` TEXT, `quantity` INTEGER NOT NULL, `is_checked` INTEGER NOT NULL, `creation_date` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // notification_active is INTEGER for the same reason as the other flag columns. There is
        // no foreign key to shopping_list_retailer, so this table is unaffected by its deletes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `preferred_retailers` (`retailer_id` INTEGER NOT NULL, `country_code` TEXT NOT NULL, `creation_date` INTEGER NOT NULL, `notification_active` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Holds one preferred entry per retailer per country, mirroring the index on
        // shopping_list_retailer.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_preferred_retailers_retailer_id_country_code` ON `preferred_retailers` (`retailer_id`, `country_code`)");
        // The composite key is (story_id, story_country_code), so the same story id can be stored
        // once for each country.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stories` (`story_id` TEXT NOT NULL, `story_country_code` TEXT NOT NULL, `story_type` INTEGER NOT NULL, `story_unpublish_date` INTEGER NOT NULL, `story_session` INTEGER NOT NULL, PRIMARY KEY(`story_id`, `story_country_code`))");
        // Every column except the AUTOINCREMENT id is NOT NULL, so inserts must supply values for
        // all of them, including the REAL price and coordinate fields.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `saved_searches` (`shared_brand_id` INTEGER NOT NULL, `shared_category_id` INTEGER NOT NULL, `search_text` TEXT NOT NULL, `is_pushable` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `location_name` TEXT NOT NULL, `price_min` REAL NOT NULL, `price_max` REAL NOT NULL, `filter_retailer_ids` TEXT NOT NULL, `filter_shared_brand_ids` TEXT NOT NULL, `saved_search_type` TEXT NOT NULL, `sort` TEXT NOT NULL, `direction` TEXT NOT NULL, `saved_search_id` TEXT NOT NULL, `has_news` INTEGER NOT NULL, `created` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // Uniqueness covers 13 of the 18 columns. is_pushable, saved_search_id, has_news, created
        // and id are left out, so two rows that differ only in those still clash. location_name
        // comes last here, unlike in the table, and onValidateSchema expects this same column
        // order.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_saved_searches_shared_brand_id_shared_category_id_search_text_latitude_longitude_price_min_price_max_filter_retailer_ids_filter_shared_brand_ids_saved_search_type_sort_direction_location_name` ON `saved_searches` (`shared_brand_id`, `shared_category_id`, `search_text`, `latitude`, `longitude`, `price_min`, `price_max`, `filter_retailer_ids`, `filter_shared_brand_ids`, `saved_search_type`, `sort`, `direction`, `location_name`)");
        // saved_search_id must also be unique on its own, independent of the wide index above.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_saved_searches_saved_search_id` ON `saved_searches` (`saved_search_id`)");
        // id is declared before creation_date here, unlike the other tables. Validation matches
        // columns by name through a map, so declaration order does not affect it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_location_search` (`location_label` TEXT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `creation_date` INTEGER NOT NULL)");
        // This unique index is on id, which is also the primary key. onValidateSchema expects the
        // index, so removing it here alone would make validation fail.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recent_location_search_id` ON `recent_location_search` (`id`)");
        // Bookkeeping table holding the identity hash the helper reads at open. It is not in the
        // invalidation tracker's list, and dropAllTables does not drop it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row with id 42, so running creation again overwrites
        // the stored hash instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5895aca3ca44bde52f4a4a2eb7c6d5aa')");
      }

      // Used on destructive migration. It drops the twelve entity tables but leaves
      // room_master_table, then tells each registered callback, which therefore sees the tables
      // already gone.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // DROP TABLE IF EXISTS makes each step a no-op when a table is already missing, so a
        // partly created file can still be cleared.
        _db.execSQL("DROP TABLE IF EXISTS `position`");
        _db.execSQL("DROP TABLE IF EXISTS `gdpr_permission`");
        _db.execSQL("DROP TABLE IF EXISTS `notification_push`");
        _db.execSQL("DROP TABLE IF EXISTS `recent_search`");
        _db.execSQL("DROP TABLE IF EXISTS `shopping_list`");
        _db.execSQL("DROP TABLE IF EXISTS `shopping_list_retailer`");
        _db.execSQL("DROP TABLE IF EXISTS `shopping_list_item`");
        _db.execSQL("DROP TABLE IF EXISTS `shopping_list_generic_item`");
        _db.execSQL("DROP TABLE IF EXISTS `preferred_retailers`");
        _db.execSQL("DROP TABLE IF EXISTS `stories`");
        _db.execSQL("DROP TABLE IF EXISTS `saved_searches`");
        _db.execSQL("DROP TABLE IF EXISTS `recent_location_search`");
        // mCallbacks is the base class's callback list and is null when none were registered. The
        // indexed loop reads its size once, before iterating.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables for a brand-new file. It only forwards to the registered
      // callbacks, which are therefore the place for any first-run seeding.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // The same null guard as in dropAllTables. With no callbacks registered, creation ends
        // here.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs at every open, after any create or migration step, which makes it the place for
      // per-connection settings.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored in the base class field first, so the tracker setup and the
        // callbacks that follow find it already set.
        mDatabase = _db;
        // SQLite enforces foreign keys per connection and leaves them off by default. Without this
        // line the CASCADE rules on shopping_list and shopping_list_item would be ignored, and
        // deleting a retailer would leave its lists and items behind.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection, so later writes to the tables
        // named in createInvalidationTracker can be reported to observers.
        internalInitInvalidationTracker(_db);
        // User callbacks run last, so they see foreign keys enabled and the tracker ready.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations execute. DBUtil.dropFtsSyncTriggers removes any FTS content-sync
      // triggers, so migrations start without them in place.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Works on the raw database passed in, not on mDatabase, which is set only later in
        // onOpen.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // There is nothing to do after a migration; schema checking happens separately in
      // onValidateSchema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks tables in creation order and returns at the first mismatch, so a failure message
      // names only one table even if several differ. A true result with a null message means all
      // twelve matched. The helper runs this after migrations and treats false as a fatal
      // mismatch.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map is sized to the 14 columns. Each Column gives the name, the declared type, the
        // NOT NULL flag and the primary-key position. Here 1 and 2 order the composite key,
        // country_code first and location_type_id second, and 0 means the column is not in the
        // key.
        final HashMap<String, TableInfo.Column> _columnsPosition = new HashMap<String, TableInfo.Column>(14);
        _columnsPosition.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 1, null, 1));
        _columnsPosition.put("location_type_id", new TableInfo.Column("location_type_id", "INTEGER", true, 2, null, 1));
        _columnsPosition.put("lat", new TableInfo.Column("lat", "REAL", false, 0, null, 1));
        _columnsPosition.put("lng", new TableInfo.Column("lng", "REAL", false, 0, null, 1));
        _columnsPosition.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        _columnsPosition.put("reverse_geocoding", new TableInfo.Column("reverse_geocoding", "TEXT", false, 0, null, 1));
        _columnsPosition.put("feature_name", new TableInfo.Column("feature_name", "TEXT", false, 0, null, 1));
        _columnsPosition.put("zipCode", new TableInfo.Column("zipCode", "TEXT", false, 0, null, 1));
        _columnsPosition.put("locality", new TableInfo.Column("locality", "TEXT", false, 0, null, 1));
        _columnsPosition.put("accuracy", new TableInfo.Column("accuracy", "REAL", true, 0, null, 1));
        _columnsPosition.put("administrative_area_1", new TableInfo.Column("administrative_area_1", "TEXT", false, 0, null, 1));
        _columnsPosition.put("administrative_area_2", new TableInfo.Column("administrative_area_2", "TEXT", false, 0, null, 1));
        _columnsPosition.put("administrative_area_3", new TableInfo.Column("administrative_area_3", "TEXT", false, 0, null, 1));
        _columnsPosition.put("administrative_area_4", new TableInfo.Column("administrative_area_4", "TEXT", false, 0, null, 1));
        // Empty expected sets mean that a foreign key or index found on disk for position would
        // make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPosition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPosition = new HashSet<TableInfo.Index>(0);
        // The expected description is built purely from the literals above, independent of the
        // CREATE statement, so the two must be kept in step by hand.
        final TableInfo _infoPosition = new TableInfo("position", _columnsPosition, _foreignKeysPosition, _indicesPosition);
        // TableInfo.read builds the same kind of description from the live file's metadata, so the
        // equals check below compares expected with actual.
        final TableInfo _existingPosition = TableInfo.read(_db, "position");
        if (!_infoPosition.equals(_existingPosition)) {
          // The message names the table, the entity class and both descriptions. This is what
          // surfaces when a migration leaves the schema in the wrong shape.
          return new RoomOpenHelper.ValidationResult(false, "position(it.jalvatia.dataaccess.entity.position.Position).\n"
                  + " Expected:\n" + _infoPosition + "\n"
                  + " Found:\n" + _existingPosition);
        }
        final HashMap<String, TableInfo.Column> _columnsGdprPermission = new HashMap<String, TableInfo.Column>(5);
        // Key positions 1 for name and 2 for country_code must follow the PRIMARY KEY(`name`,
        // `country_code`) order in createAllTables. Swapping them in one place only fails
        // validation.
        _columnsGdprPermission.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
        _columnsGdprPermission.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, 1));
        _columnsGdprPermission.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 2, null, 1));
        _columnsGdprPermission.put("granted", new TableInfo.Column("granted", "INTEGER", true, 0, null, 1));
        _columnsGdprPermission.put("sent", new TableInfo.Column("sent", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGdprPermission = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGdprPermission = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGdprPermission = new TableInfo("gdpr_permission", _columnsGdprPermission, _foreignKeysGdprPermission, _indicesGdprPermission);
        final TableInfo _existingGdprPermission = TableInfo.read(_db, "gdpr_permission");
        if (!_infoGdprPermission.equals(_existingGdprPermission)) {
          return new RoomOpenHelper.ValidationResult(false, "gdpr_permission(it.jalvatia.dataaccess.entity.gdpr.permission.GdprPermission).\n"
                  + " Expected:\n" + _infoGdprPermission + "\n"
                  + " Found:\n" + _existingGdprPermission);
        }
        // The capacity of 10 matches the notification_push columns, push_type through id.
        final HashMap<String, TableInfo.Column> _columnsPush = new HashMap<String, TableInfo.Column>(10);
        _columnsPush.put("push_type", new TableInfo.Column("push_type", "INTEGER", true, 0, null, 1));
        _columnsPush.put("push_title", new TableInfo.Column("push_title", "TEXT", false, 0, null, 1));
        _columnsPush.put("push_message", new TableInfo.Column("push_message", "TEXT", false, 0, null, 1));
        _columnsPush.put("push_big_picture_url", new TableInfo.Column("push_big_picture_url", "TEXT", false, 0, null, 1));
        _columnsPush.put("push_extras", new TableInfo.Column("push_extras", "TEXT", false, 0, null, 1));
        _columnsPush.put("push_country_code", new TableInfo.Column("push_country_code", "TEXT", true, 0, null, 1));
        _columnsPush.put("push_status", new TableInfo.Column("push_status", "INTEGER", true, 0, null, 1));
        _columnsPush.put("push_creation_date", new TableInfo.Column("push_creation_date", "INTEGER", true, 0, null, 1));
        _columnsPush.put("push_id", new TableInfo.Column("push_id", "TEXT", false, 0, null, 1));
        // id is the only key column, at position 1. It is NOT NULL here as in the CREATE
        // statement, even though AUTOINCREMENT assigns it.
        _columnsPush.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPush = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPush = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPush = new TableInfo("notification_push", _columnsPush, _foreignKeysPush, _indicesPush);
        final TableInfo _existingPush = TableInfo.read(_db, "notification_push");
        if (!_infoPush.equals(_existingPush)) {
          return new RoomOpenHelper.ValidationResult(false, "notification_push(it.jalvatia.dataaccess.entity.push.Push).\n"
                  + " Expected:\n" + _infoPush + "\n"
                  + " Found:\n" + _existingPush);
        }
        // The capacity of 7 covers the six recent_search_ columns plus id.
        final HashMap<String, TableInfo.Column> _columnsRecentSearch = new HashMap<String, TableInfo.Column>(7);
        _columnsRecentSearch.put("recent_search_label", new TableInfo.Column("recent_search_label", "TEXT", false, 0, null, 1));
        _columnsRecentSearch.put("recent_search_id", new TableInfo.Column("recent_search_id", "INTEGER", true, 0, null, 1));
        _columnsRecentSearch.put("recent_search_slug", new TableInfo.Column("recent_search_slug", "TEXT", false, 0, null, 1));
        _columnsRecentSearch.put("recent_search_type", new TableInfo.Column("recent_search_type", "INTEGER", true, 0, null, 1));
        _columnsRecentSearch.put("recent_search_country_code", new TableInfo.Column("recent_search_country_code", "TEXT", true, 0, null, 1));
        _columnsRecentSearch.put("recent_search_creation_date", new TableInfo.Column("recent_search_creation_date", "INTEGER", true, 0, null, 1));
        _columnsRecentSearch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearch = new HashSet<TableInfo.ForeignKey>(0);
        // The capacity of 1 matches the single unique index created for recent_search.
        final HashSet<TableInfo.Index> _indicesRecentSearch = new HashSet<TableInfo.Index>(1);
        // Each Index gives the name, the unique flag, the ordered columns and a sort order per
        // column. All of these, including the index name, must match the CREATE UNIQUE INDEX
        // statement.
        _indicesRecentSearch.add(new TableInfo.Index("index_recent_search_recent_search_id_recent_search_type", true, Arrays.asList("recent_search_id", "recent_search_type"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoRecentSearch = new TableInfo("recent_search", _columnsRecentSearch, _foreignKeysRecentSearch, _indicesRecentSearch);
        final TableInfo _existingRecentSearch = TableInfo.read(_db, "recent_search");
        if (!_infoRecentSearch.equals(_existingRecentSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_search(it.jalvatia.dataaccess.entity.recentsearch.RecentSearchDTO).\n"
                  + " Expected:\n" + _infoRecentSearch + "\n"
                  + " Found:\n" + _existingRecentSearch);
        }
        // The capacity of 7 covers the six shopping_list columns plus id.
        final HashMap<String, TableInfo.Column> _columnsShoppingList = new HashMap<String, TableInfo.Column>(7);
        // notNull is false because the foreign-key column is nullable in CREATE TABLE. Making it
        // NOT NULL there would require changing this too.
        _columnsShoppingList.put("shopping_list_retailer_id", new TableInfo.Column("shopping_list_retailer_id", "INTEGER", false, 0, null, 1));
        _columnsShoppingList.put("flyer_id", new TableInfo.Column("flyer_id", "INTEGER", true, 0, null, 1));
        _columnsShoppingList.put("flyer_name", new TableInfo.Column("flyer_name", "TEXT", true, 0, null, 1));
        _columnsShoppingList.put("flyer_start_date", new TableInfo.Column("flyer_start_date", "INTEGER", true, 0, null, 1));
        _columnsShoppingList.put("flyer_end_date", new TableInfo.Column("flyer_end_date", "INTEGER", true, 0, null, 1));
        _columnsShoppingList.put("shopping_list_creation_date", new TableInfo.Column("shopping_list_creation_date", "INTEGER", true, 0, null, 1));
        _columnsShoppingList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShoppingList = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the on-delete action, the on-update action, the
        // local columns and the referenced columns. Both actions are CASCADE, matching the FOREIGN
        // KEY clause.
        _foreignKeysShoppingList.add(new TableInfo.ForeignKey("shopping_list_retailer", "CASCADE", "CASCADE", Arrays.asList("shopping_list_retailer_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesShoppingList = new HashSet<TableInfo.Index>(1);
        // The column order flyer_id then shopping_list_retailer_id matches the statement. The
        // lists are compared in order, so reversing them in one place fails validation.
        _indicesShoppingList.add(new TableInfo.Index("index_shopping_list_flyer_id_shopping_list_retailer_id", true, Arrays.asList("flyer_id", "shopping_list_retailer_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoShoppingList = new TableInfo("shopping_list", _columnsShoppingList, _foreignKeysShoppingList, _indicesShoppingList);
        final TableInfo _existingShoppingList = TableInfo.read(_db, "shopping_list");
        if (!_infoShoppingList.equals(_existingShoppingList)) {
          return new RoomOpenHelper.ValidationResult(false, "shopping_list(it.jalvatia.dataaccess.entity.shoppinglist.ShoppingList).\n"
                  + " Expected:\n" + _infoShoppingList + "\n"
                  + " Found:\n" + _existingShoppingList);
        }
        // The capacity of 6 covers the five retailer columns plus id.
        final HashMap<String, TableInfo.Column> _columnsShoppingListRetailer = new HashMap<String, TableInfo.Column>(6);
        _columnsShoppingListRetailer.put("retailer_id", new TableInfo.Column("retailer_id", "INTEGER", true, 0, null, 1));
        _columnsShoppingListRetailer.put("retailer_name", new TableInfo.Column("retailer_name", "TEXT", true, 0, null, 1));
        _columnsShoppingListRetailer.put("retailer_slug", new TableInfo.Column("retailer_slug", "TEXT", true, 0, null, 1));
        _columnsShoppingListRetailer.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 0, null, 1));
        _columnsShoppingListRetailer.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", true, 0, null, 1));
        _columnsShoppingListRetailer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShoppingListRetailer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShoppingListRetailer = new HashSet<TableInfo.Index>(1);
        // Expected to be unique over retailer_id then country_code, as created in createAllTables.
        _indicesShoppingListRetailer.add(new TableInfo.Index("index_shopping_list_retailer_retailer_id_country_code", true, Arrays.asList("retailer_id", "country_code"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoShoppingListRetailer = new TableInfo("shopping_list_retailer", _columnsShoppingListRetailer, _foreignKeysShoppingListRetailer, _indicesShoppingListRetailer);
        final TableInfo _existingShoppingListRetailer = TableInfo.read(_db, "shopping_list_retailer");
        if (!_infoShoppingListRetailer.equals(_existingShoppingListRetailer)) {
          return new RoomOpenHelper.ValidationResult(false, "shopping_list_retailer(it.jalvatia.dataaccess.entity.shoppinglistretailer.ShoppingListRetailer).\n"
                  + " Expected:\n" + _infoShoppingListRetailer + "\n"
                  + " Found:\n" + _existingShoppingListRetailer);
        }
        // The capacity of 22 covers the 21 item columns plus id. Only item_type, quantity,
        // is_checked, item_creation_date and id are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsShoppingListItem = new HashMap<String, TableInfo.Column>(22);
        _columnsShoppingListItem.put("shopping_list_id", new TableInfo.Column("shopping_list_id", "INTEGER", false, 0, null, 1));
        _columnsShoppingListItem.put("item_type", new TableInfo.Column("item_type", "INTEGER", true, 0, null, 1));
        _columnsShoppingListItem.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsShoppingListItem.put("original_price", new TableInfo.Column("original_price", "REAL", false, 0, null, 1));
        _columnsShoppingListItem.put("discounted_price", new TableInfo.Column("discounted_price", "REAL", false, 0, null, 1));
        _columnsShoppingListItem.put("discounted_price_prefix", new TableInfo.Column("discounted_price_prefix", "TEXT", false, 0, null, 1));
        _columnsShoppingListItem.put("discounted_price_suffix", new TableInfo.Column("discounted_price_suffix", "TEXT", false, 0, null, 1));
        _columnsShoppingListItem.put("percentage_price", new TableInfo.Column("percentage_price", "TEXT", false, 0, null, 1));
        _columnsShoppingListItem.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, 1));
        _columnsShoppingListItem.put("is_checked", new TableInfo.Column("is_checked", "INTEGER", true, 0, null, 1));
        _columnsShoppingListItem.put("flyer_gib_id", new TableInfo.Column("flyer_gib_id", "TEXT", false, 0, null, 1));
        _columnsShoppingListItem.put("coordinate_x", new TableInfo.Column("coordinate_x", "REAL", false, 0, null, 1));
        _columnsShoppingListItem.put("coordinate_y", new TableInfo.Column("coordinate_y", "REAL", false, 0, null, 1));
        _columnsShoppingListItem.put("width", new TableInfo.Column("width", "REAL", false, 0, null, 1));
        _columnsShoppingListItem.put("height", new TableInfo.Column("height", "REAL", false, 0, null, 1));
        // page_number is a nullable INTEGER, unlike the REAL geometry columns around it.
        _columnsShoppingListItem.put("page_number", new TableInfo.Column("page_number", "INTEGER", false, 0, null, 1));
        _columnsShoppingListItem.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, 1));
        _columnsShoppingListItem.put("landing_url", new TableInfo.Column("landing_url", "TEXT", false, 0, null, 1));
        _columnsShoppingListItem.put("item_creation_date", new TableInfo.Column("item_creation_date", "INTEGER", true, 0, null, 1));
        _columnsShoppingListItem.put("currency_symbol", new TableInfo.Column("currency_symbol", "TEXT", false, 0, null, 1));
        _columnsShoppingListItem.put("parent_id", new TableInfo.Column("parent_id", "TEXT", false, 0, null, 1));
        _columnsShoppingListItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShoppingListItem = new HashSet<TableInfo.ForeignKey>(1);
        // Describes the item-to-list link with CASCADE both ways, matching the FOREIGN KEY clause
        // on shopping_list_item.
        _foreignKeysShoppingListItem.add(new TableInfo.ForeignKey("shopping_list", "CASCADE", "CASCADE", Arrays.asList("shopping_list_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesShoppingListItem = new HashSet<TableInfo.Index>(1);
        // The expected unique index lists flyer_gib_id before shopping_list_id, matching the
        // statement.
        _indicesShoppingListItem.add(new TableInfo.Index("index_shopping_list_item_flyer_gib_id_shopping_list_id", true, Arrays.asList("flyer_gib_id", "shopping_list_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoShoppingListItem = new TableInfo("shopping_list_item", _columnsShoppingListItem, _foreignKeysShoppingListItem, _indicesShoppingListItem);
        final TableInfo _existingShoppingListItem = TableInfo.read(_db, "shopping_list_item");
        if (!_infoShoppingListItem.equals(_existingShoppingListItem)) {
          return new RoomOpenHelper.ValidationResult(false, "shopping_list_item(it.jalvatia.dataaccess.entity.shoppinglistitem.ShoppingListItem).\n"
                  + " Expected:\n" + _infoShoppingListItem + "\n"
                  + " Found:\n" + _existingShoppingListItem);
        }
        // The capacity of 5 covers name, quantity, is_checked, creation_date and id. The empty
        // sets below mean this table carries no foreign keys or indices.
        final HashMap<String, TableInfo.Column> _columnsShoppingListGenericItem = new HashMap<String, TableInfo.Column>(5);
        _columnsShoppingListGenericItem.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsShoppingListGenericItem.put("quantity", new TableInfo.Column("quantity", "INTEGER", true, 0, null, 1));
        _columnsShoppingListGenericItem.put("is_checked", new TableInfo.Column("is_checked", "INTEGER", true, 0, null, 1));
        _columnsShoppingListGenericItem.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", true, 0, null, 1));
        _columnsShoppingListGenericItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShoppingListGenericItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShoppingListGenericItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShoppingListGenericItem = new TableInfo("shopping_list_generic_item", _columnsShoppingListGenericItem, _foreignKeysShoppingListGenericItem, _indicesShoppingListGenericItem);
        final TableInfo _existingShoppingListGenericItem = TableInfo.read(_db, "shopping_list_generic_item");
        if (!_infoShoppingListGenericItem.equals(_existingShoppingListGenericItem)) {
          return new RoomOpenHelper.ValidationResult(false, "shopping_list_generic_item(it.jalvatia.dataaccess.entity.shoppinglistgenericitem.ShoppingListGenericItem).\n"
                  + " Expected:\n" + _infoShoppingListGenericItem + "\n"
                  + " Found:\n" + _existingShoppingListGenericItem);
        }
        // The capacity of 5 covers the four preferred_retailers columns plus id.
        final HashMap<String, TableInfo.Column> _columnsPreferredRetailer = new HashMap<String, TableInfo.Column>(5);
        _columnsPreferredRetailer.put("retailer_id", new TableInfo.Column("retailer_id", "INTEGER", true, 0, null, 1));
        _columnsPreferredRetailer.put("country_code", new TableInfo.Column("country_code", "TEXT", true, 0, null, 1));
        _columnsPreferredRetailer.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", true, 0, null, 1));
        _columnsPreferredRetailer.put("notification_active", new TableInfo.Column("notification_active", "INTEGER", true, 0, null, 1));
        _columnsPreferredRetailer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPreferredRetailer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPreferredRetailer = new HashSet<TableInfo.Index>(1);
        // Expected unique over retailer_id then country_code, as in createAllTables.
        _indicesPreferredRetailer.add(new TableInfo.Index("index_preferred_retailers_retailer_id_country_code", true, Arrays.asList("retailer_id", "country_code"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoPreferredRetailer = new TableInfo("preferred_retailers", _columnsPreferredRetailer, _foreignKeysPreferredRetailer, _indicesPreferredRetailer);
        final TableInfo _existingPreferredRetailer = TableInfo.read(_db, "preferred_retailers");
        if (!_infoPreferredRetailer.equals(_existingPreferredRetailer)) {
          return new RoomOpenHelper.ValidationResult(false, "preferred_retailers(it.jalvatia.dataaccess.entity.preferredretailers.PreferredRetailer).\n"
                  + " Expected:\n" + _infoPreferredRetailer + "\n"
                  + " Found:\n" + _existingPreferredRetailer);
        }
        // The capacity of 5 covers the five stories columns, with no separate id column.
        final HashMap<String, TableInfo.Column> _columnsStories = new HashMap<String, TableInfo.Column>(5);
        // Key position 1 is story_id and position 2 is story_country_code, matching PRIMARY
        // KEY(`story_id`, `story_country_code`).
        _columnsStories.put("story_id", new TableInfo.Column("story_id", "TEXT", true, 1, null, 1));
        _columnsStories.put("story_country_code", new TableInfo.Column("story_country_code", "TEXT", true, 2, null, 1));
        _columnsStories.put("story_type", new TableInfo.Column("story_type", "INTEGER", true, 0, null, 1));
        _columnsStories.put("story_unpublish_date", new TableInfo.Column("story_unpublish_date", "INTEGER", true, 0, null, 1));
        _columnsStories.put("story_session", new TableInfo.Column("story_session", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStories = new TableInfo("stories", _columnsStories, _foreignKeysStories, _indicesStories);
        final TableInfo _existingStories = TableInfo.read(_db, "stories");
        if (!_infoStories.equals(_existingStories)) {
          return new RoomOpenHelper.ValidationResult(false, "stories(it.jalvatia.dataaccess.entity.stories.StoryEntity).\n"
                  + " Expected:\n" + _infoStories + "\n"
                  + " Found:\n" + _existingStories);
        }
        // The capacity of 18 covers the 17 saved-search columns plus id. All 18 are expected to be
        // NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsSavedSearches = new HashMap<String, TableInfo.Column>(18);
        _columnsSavedSearches.put("shared_brand_id", new TableInfo.Column("shared_brand_id", "INTEGER", true, 0, null, 1));
        _columnsSavedSearches.put("shared_category_id", new TableInfo.Column("shared_category_id", "INTEGER", true, 0, null, 1));
        _columnsSavedSearches.put("search_text", new TableInfo.Column("search_text", "TEXT", true, 0, null, 1));
        _columnsSavedSearches.put("is_pushable", new TableInfo.Column("is_pushable", "INTEGER", true, 0, null, 1));
        _columnsSavedSearches.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsSavedSearches.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsSavedSearches.put("location_name", new TableInfo.Column("location_name", "TEXT", true, 0, null, 1));
        _columnsSavedSearches.put("price_min", new TableInfo.Column("price_min", "REAL", true, 0, null, 1));
        _columnsSavedSearches.put("price_max", new TableInfo.Column("price_max", "REAL", true, 0, null, 1));
        _columnsSavedSearches.put("filter_retailer_ids", new TableInfo.Column("filter_retailer_ids", "TEXT", true, 0, null, 1));
        _columnsSavedSearches.put("filter_shared_brand_ids", new TableInfo.Column("filter_shared_brand_ids", "TEXT", true, 0, null, 1));
        _columnsSavedSearches.put("saved_search_type", new TableInfo.Column("saved_search_type", "TEXT", true, 0, null, 1));
        _columnsSavedSearches.put("sort", new TableInfo.Column("sort", "TEXT", true, 0, null, 1));
        _columnsSavedSearches.put("direction", new TableInfo.Column("direction", "TEXT", true, 0, null, 1));
        _columnsSavedSearches.put("saved_search_id", new TableInfo.Column("saved_search_id", "TEXT", true, 0, null, 1));
        _columnsSavedSearches.put("has_news", new TableInfo.Column("has_news", "INTEGER", true, 0, null, 1));
        _columnsSavedSearches.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, 1));
        _columnsSavedSearches.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedSearches = new HashSet<TableInfo.ForeignKey>(0);
        // The capacity of 2 matches the two unique indices on saved_searches.
        final HashSet<TableInfo.Index> _indicesSavedSearches = new HashSet<TableInfo.Index>(2);
        // Lists the same 13 columns in the same order as the CREATE INDEX statement, each ASC.
        // Index column lists are compared in order, so moving location_name would fail validation.
        _indicesSavedSearches.add(new TableInfo.Index("index_saved_searches_shared_brand_id_shared_category_id_search_text_latitude_longitude_price_min_price_max_filter_retailer_ids_filter_shared_brand_ids_saved_search_type_sort_direction_location_name", true, Arrays.asList("shared_brand_id", "shared_category_id", "search_text", "latitude", "longitude", "price_min", "price_max", "filter_retailer_ids", "filter_shared_brand_ids", "saved_search_type", "sort", "direction", "location_name"), Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC", "ASC")));
        // A single-column unique index on saved_search_id, matching the second statement for this
        // table.
        _indicesSavedSearches.add(new TableInfo.Index("index_saved_searches_saved_search_id", true, Arrays.asList("saved_search_id"), Arrays.asList("ASC")));
        final TableInfo _infoSavedSearches = new TableInfo("saved_searches", _columnsSavedSearches, _foreignKeysSavedSearches, _indicesSavedSearches);
        final TableInfo _existingSavedSearches = TableInfo.read(_db, "saved_searches");
        if (!_infoSavedSearches.equals(_existingSavedSearches)) {
          return new RoomOpenHelper.ValidationResult(false, "saved_searches(it.jalvatia.dataaccess.entity.savedsearches.SavedSearchEntity).\n"
                  + " Expected:\n" + _infoSavedSearches + "\n"
                  + " Found:\n" + _existingSavedSearches);
        }
        // The capacity of 5 covers location_label, latitude, longitude, id and creation_date. The
        // map ignores the declaration order.
        final HashMap<String, TableInfo.Column> _columnsRecentLocationSearch = new HashMap<String, TableInfo.Column>(5);
        _columnsRecentLocationSearch.put("location_label", new TableInfo.Column("location_label", "TEXT", true, 0, null, 1));
        _columnsRecentLocationSearch.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, 1));
        _columnsRecentLocationSearch.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, 1));
        _columnsRecentLocationSearch.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRecentLocationSearch.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentLocationSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentLocationSearch = new HashSet<TableInfo.Index>(1);
        // Expects the unique index on id that createAllTables builds.
        _indicesRecentLocationSearch.add(new TableInfo.Index("index_recent_location_search_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoRecentLocationSearch = new TableInfo("recent_location_search", _columnsRecentLocationSearch, _foreignKeysRecentLocationSearch, _indicesRecentLocationSearch);
        final TableInfo _existingRecentLocationSearch = TableInfo.read(_db, "recent_location_search");
        if (!_infoRecentLocationSearch.equals(_existingRecentLocationSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_location_search(it.jalvatia.dataaccess.entity.recentlocationsearch.RecentLocationSearchDto).\n"
                  + " Expected:\n" + _infoRecentLocationSearch + "\n"
                  + " Found:\n" + _existingRecentLocationSearch);
        }
        // Reached only when every table matched. The null message is never shown.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5895aca3ca44bde52f4a4a2eb7c6d5aa", "66956fb5c674701f940d7c4cea2107ef");
    // The name comes from the builder configuration. SupportSQLiteOpenHelper treats a null name as
    // an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration chooses the SQLite implementation. This class only supplies
    // the configuration and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The shadow-table and view maps are empty because the schema creates no FTS tables and no
   * views. A table added to createAllTables but not listed here would never notify observers of
   * its changes.
   */
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Capacity 0, since no table needs a shadow-table mapping.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Lists the same twelve names, in the same order, as createAllTables and dropAllTables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "position","gdpr_permission","notification_push","recent_search","shopping_list","shopping_list_retailer","shopping_list_item","shopping_list_generic_item","preferred_retailers","stories","saved_searches","recent_location_search");
  }

  /**
   * Empties every entity table but keeps the schema and room_master_table. assertNotMainThread
   * throws when this is called on the main thread.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // Opening the writable database here can trigger the create, migrate and open callbacks above
    // if the file was not yet open.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The base-class transaction makes all twelve deletes commit together or not at all.
      super.beginTransaction();
      // Defers foreign-key checks until commit. Deleting shopping_list before shopping_list_item,
      // or shopping_list_retailer before shopping_list, therefore cannot fail part-way, and by
      // commit every table is empty, so nothing is left to violate a key.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // DELETE leaves the AUTOINCREMENT counters in sqlite_sequence untouched. After a clear, new
      // ids continue from the old maximum instead of restarting at 1.
      _db.execSQL("DELETE FROM `position`");
      _db.execSQL("DELETE FROM `gdpr_permission`");
      _db.execSQL("DELETE FROM `notification_push`");
      _db.execSQL("DELETE FROM `recent_search`");
      _db.execSQL("DELETE FROM `shopping_list`");
      _db.execSQL("DELETE FROM `shopping_list_retailer`");
      _db.execSQL("DELETE FROM `shopping_list_item`");
      _db.execSQL("DELETE FROM `shopping_list_generic_item`");
      _db.execSQL("DELETE FROM `preferred_retailers`");
      _db.execSQL("DELETE FROM `stories`");
      _db.execSQL("DELETE FROM `saved_searches`");
      _db.execSQL("DELETE FROM `recent_location_search`");
      // Marks success only after all twelve deletes ran. If any statement throws, this is skipped
      // and endTransaction rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Ends the transaction whether or not it was marked successful. After an exception the
      // deletes roll back, but the checkpoint and vacuum below still run.
      super.endTransaction();
      // Runs a full WAL checkpoint so the deletions reach the main database file. The cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports, so the base class
   * can match them against the converters supplied to the database.
   */
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The map holds one entry for each of the twelve DAO interfaces, keyed by the interface rather
    // than the implementation class.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PositionDao.class, PositionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GdprPermissionDao.class, GdprPermissionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RoomPushDao.class, RoomPushDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RecentSearchDao.class, RecentSearchDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ShoppingListDao.class, ShoppingListDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ShoppingListRetailerDao.class, ShoppingListRetailerDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ShoppingListGenericItemDao.class, ShoppingListGenericItemDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PreferredRetailerDao.class, PreferredRetailerDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ShoppingListItemDao.class, ShoppingListItemDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StoryDao.class, StoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RecentLocationSearchDao.class, RecentLocationSearchDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SavedSearchDao.class, SavedSearchDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Returns an empty set, so no auto-migration spec instances need to be supplied.
   */
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  /**
   * Returns an empty list and ignores the map, so this class contributes no automatic migrations.
   */
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  /**
   * Uses double-checked locking. Once the DAO exists, the first read skips the lock. Inside
   * synchronized(this) the null check repeats, so two threads that both pass the first check still
   * build only one PositionDaoImpl.
   */
  @Override
  public PositionDao getPositionDao() {
    // Fast path: the volatile read returns the cached instance without taking the lock.
    if (_positionDao != null) {
      return _positionDao;
    } else {
      // The lock is this database object, shared by all twelve getters, so first calls to
      // different getters briefly wait on each other.
      synchronized(this) {
        // This second check is what prevents a duplicate DAO when another thread finished creating
        // one while this thread waited for the lock.
        if(_positionDao == null) {
          _positionDao = new PositionDaoImpl(this);
        }
        // Returns from inside the lock, so the value handed back is the one just confirmed
        // non-null.
        return _positionDao;
      }
    }
  }

  /**
   * The same create-once pattern as getPositionDao, applied to GdprPermissionDaoImpl.
   */
  @Override
  public GdprPermissionDao getGdprPermissionDao() {
    if (_gdprPermissionDao != null) {
      return _gdprPermissionDao;
    } else {
      synchronized(this) {
        if(_gdprPermissionDao == null) {
          _gdprPermissionDao = new GdprPermissionDaoImpl(this);
        }
        return _gdprPermissionDao;
      }
    }
  }

  /**
   * Builds a RoomPushDao_Impl on the first call and returns that same instance afterwards.
   */
  @Override
  public RoomPushDao getPushDao() {
    if (_pushDao != null) {
      return _pushDao;
    } else {
      synchronized(this) {
        if(_pushDao == null) {
          _pushDao = new RoomPushDao_Impl(this);
        }
        return _pushDao;
      }
    }
  }

  /**
   * The same create-once pattern, constructing RecentSearchDaoImpl with this database.
   */
  @Override
  public RecentSearchDao getRecentSearchDao() {
    if (_recentSearchDao != null) {
      return _recentSearchDao;
    } else {
      synchronized(this) {
        if(_recentSearchDao == null) {
          _recentSearchDao = new RecentSearchDaoImpl(this);
        }
        return _recentSearchDao;
      }
    }
  }

  /**
   * Each DAO implementation receives this database instance, so all DAOs share one open helper and
   * one invalidation tracker.
   */
  @Override
  public ShoppingListDao getShoppingListDao() {
    if (_shoppingListDao != null) {
      return _shoppingListDao;
    } else {
      synchronized(this) {
        if(_shoppingListDao == null) {
          _shoppingListDao = new ShoppingListDaoImpl(this);
        }
        return _shoppingListDao;
      }
    }
  }

  /**
   * The same double-checked creation, for ShoppingListRetailerDaoImpl.
   */
  @Override
  public ShoppingListRetailerDao getShoppingListRetailerDao() {
    if (_shoppingListRetailerDao != null) {
      return _shoppingListRetailerDao;
    } else {
      synchronized(this) {
        if(_shoppingListRetailerDao == null) {
          _shoppingListRetailerDao = new ShoppingListRetailerDaoImpl(this);
        }
        return _shoppingListRetailerDao;
      }
    }
  }

  /**
   * The same double-checked creation, for ShoppingListGenericItemDaoImpl.
   */
  @Override
  public ShoppingListGenericItemDao getShoppingListGenericItemDao() {
    if (_shoppingListGenericItemDao != null) {
      return _shoppingListGenericItemDao;
    } else {
      synchronized(this) {
        if(_shoppingListGenericItemDao == null) {
          _shoppingListGenericItemDao = new ShoppingListGenericItemDaoImpl(this);
        }
        return _shoppingListGenericItemDao;
      }
    }
  }

  /**
   * Stores the result in _preferredRetailerDao even though the getter's name is plural.
   */
  @Override
  public PreferredRetailerDao getPreferredRetailersDao() {
    if (_preferredRetailerDao != null) {
      return _preferredRetailerDao;
    } else {
      synchronized(this) {
        if(_preferredRetailerDao == null) {
          _preferredRetailerDao = new PreferredRetailerDaoImpl(this);
        }
        return _preferredRetailerDao;
      }
    }
  }

  /**
   * The same double-checked creation, for ShoppingListItemDaoImpl.
   */
  @Override
  public ShoppingListItemDao getShoppingListItemDao() {
    if (_shoppingListItemDao != null) {
      return _shoppingListItemDao;
    } else {
      synchronized(this) {
        if(_shoppingListItemDao == null) {
          _shoppingListItemDao = new ShoppingListItemDaoImpl(this);
        }
        return _shoppingListItemDao;
      }
    }
  }

  /**
   * Caches a StoryDaoImpl in _storyDao, following the same locking rule as the other getters.
   */
  @Override
  public StoryDao getStoriesDao() {
    if (_storyDao != null) {
      return _storyDao;
    } else {
      synchronized(this) {
        if(_storyDao == null) {
          _storyDao = new StoryDaoImpl(this);
        }
        return _storyDao;
      }
    }
  }

  /**
   * The same double-checked creation, for RecentLocationSearchDaoImpl.
   */
  @Override
  public RecentLocationSearchDao getRecentLocationSearchDao() {
    if (_recentLocationSearchDao != null) {
      return _recentLocationSearchDao;
    } else {
      synchronized(this) {
        if(_recentLocationSearchDao == null) {
          _recentLocationSearchDao = new RecentLocationSearchDaoImpl(this);
        }
        return _recentLocationSearchDao;
      }
    }
  }

  /**
   * The last getter, caching a SavedSearchDaoImpl in _savedSearchesDao. After its first call every
   * later call takes the lock-free fast path.
   */
  @Override
  public SavedSearchDao getSavedSearchesDao() {
    if (_savedSearchesDao != null) {
      return _savedSearchesDao;
    } else {
      synchronized(this) {
        if(_savedSearchesDao == null) {
          _savedSearchesDao = new SavedSearchDaoImpl(this);
        }
        return _savedSearchesDao;
      }
    }
  }
}
