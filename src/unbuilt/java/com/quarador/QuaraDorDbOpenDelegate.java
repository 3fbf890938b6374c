/*
 * Defines fifteen application tables, their indexes and a one-row schema marker table for a Room
 * database, and runs Room's lifecycle hooks on a SupportSQLiteDatabase connection. RoomOpenHelper
 * drives the hooks: on a new file it runs createAllTables and then onCreate, on a destructive
 * reset it runs dropAllTables and then creates the tables again, around migrations it calls
 * onPreMigrate and onPostMigrate, and it calls onValidateSchema to compare the live tables with
 * the expected layout. Every hook that reaches the app's callback lists goes through the single
 * QuaraDorDb_Impl held in the db field. Each method's own db parameter is the SQLite connection
 * being worked on.
 */
package com.quarador;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.quarador.db.QuaraDorDb_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room delegate that builds, drops, opens and checks the on-disk schema for version 48 of
 * QuaraDorDb_Impl. createAllTables, onValidateSchema and the identity hash written at the end
 * of createAllTables describe the same schema, so a change to one of them has to be made in all
 * three.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QuaraDorDbOpenDelegate extends RoomOpenHelper.Delegate {
  // The database object this delegate serves. Each overriding method below also takes a parameter
  // named db, which shadows this field. Inside those methods, this.db is the QuaraDorDb_Impl and
  // plain db is the SupportSQLiteDatabase connection. Renaming either one carelessly swaps which
  // object a call receives, and the compiler will not catch it when both fit the call.
  public final QuaraDorDb_Impl db;

  // Stores the impl whose callback lists and invalidation tracker are used by dropAllTables,
  // onCreate and onOpen. The argument is kept as given, with no null check here.
  public QuaraDorDbOpenDelegate(final QuaraDorDb_Impl db) {
    // Hands 48 to RoomOpenHelper.Delegate, which keeps it as this delegate's version number. Any
    // change to the tables, indexes or column flags below has to come with a matching change to
    // this number.
    super(48);
    this.db = db;
  }

  // Issues one CREATE statement per table and per index, then writes the marker row. Every CREATE
  // uses IF NOT EXISTS, so running this against a file that already holds these tables raises no
  // error. An existing table or index keeps its old definition, though, because SQLite matches on
  // the name only. A changed column list under an unchanged name is therefore never applied by
  // this method.
  @Override
  public void createAllTables(final SupportSQLiteDatabase db) {
    // accepts is an INTEGER PRIMARY KEY with AUTOINCREMENT, which makes it the rowid. SQLite then
    // issues ids above the highest ever used and records that value in sqlite_sequence, so the id
    // of a deleted row is not given out again. The same key form opens every table here. In
    // success, holding, mime_types, opacity, operational and partial are the only columns that may
    // hold NULL.
    db.execSQL("CREATE TABLE IF NOT EXISTS `success` (`accepts` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `adaptive` INTEGER NOT NULL, `across_devices` INTEGER NOT NULL, `across_stores` REAL NOT NULL, `decoders` REAL NOT NULL, `grid` TEXT NOT NULL, `holding` REAL, `mime_types` REAL, `opacity` REAL, `operational` REAL, `partial` REAL, `attributes` INTEGER NOT NULL, `add_deadline` TEXT NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_success_accepts` ON `success` (`accepts`)");
    // Unique over the three columns taken together. A second row with the same across_devices,
    // across_stores and decoders fails with a constraint error, unless the statement uses a
    // conflict policy such as REPLACE or IGNORE. All three columns are NOT NULL, so every row
    // takes part in the check. across_stores and decoders are REAL, so equality means exact
    // floating-point equality: 0.1 and 0.1000001 count as different values.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_success_across_devices_across_stores_decoders` ON `success` (`across_devices`, `across_stores`, `decoders`)");
    // A plain composite index in the order across_devices, grid, attributes. SQLite can use it for
    // filters on across_devices alone or on a left-hand prefix of the three columns, but not for a
    // filter on grid or attributes alone.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_success_across_devices_grid_attributes` ON `success` (`across_devices`, `grid`, `attributes`)");
    // Every column of transmit except the generated accepts is NOT NULL. An insert must therefore
    // supply all fourteen remaining values or it fails.
    db.execSQL("CREATE TABLE IF NOT EXISTS `transmit` (`accepts` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parallel` TEXT NOT NULL, `cycle` TEXT NOT NULL, `policy` TEXT NOT NULL, `paste` TEXT NOT NULL, `committed` TEXT NOT NULL, `content_types` TEXT NOT NULL, `transforms` TEXT NOT NULL, `draw_tool` INTEGER NOT NULL, `images` TEXT NOT NULL, `invite` INTEGER NOT NULL, `mobile` INTEGER NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `add_deadline` TEXT NOT NULL, `store_scheme` TEXT NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_transmit_accepts` ON `transmit` (`accepts`)");
    // A non-unique index on add_deadline, a TEXT column. Text compares under SQLite's default
    // BINARY collation, byte by byte, so ordered scans over this index sort values as strings; for
    // example, '10' sorts before '9'. The same kind of add_deadline index appears on most tables
    // here.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_transmit_add_deadline` ON `transmit` (`add_deadline`)");
    // A six-column unique key. All six columns are NOT NULL, so every row is checked. The column
    // order here has to match the list given for this index in onValidateSchema, because the index
    // comparison there treats the column list as ordered.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_transmit_accounts_retrieval_transforms_committed_content_types_draw_tool_store_scheme` ON `transmit` (`accounts_retrieval`, `transforms`, `committed`, `content_types`, `draw_tool`, `store_scheme`)");
    // sorting has no unique constraint apart from its key, so two rows may match in every other
    // column.
    db.execSQL("CREATE TABLE IF NOT EXISTS `sorting` (`accepts` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `renamed` INTEGER NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `soundtrack` INTEGER NOT NULL, `add_deadline` TEXT NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_sorting_accepts` ON `sorting` (`accepts`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_sorting_add_deadline` ON `sorting` (`add_deadline`)");
    // counters allows NULL in authorized, cards, collapse, silent and study. Three of these
    // nullable columns also appear in the unique index below, which changes how that index
    // behaves.
    db.execSQL("CREATE TABLE IF NOT EXISTS `counters` (`accepts` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `authorized` TEXT, `cards` TEXT, `collapse` INTEGER, `components` TEXT NOT NULL, `silent` INTEGER, `store_connections` INTEGER NOT NULL, `scope` INTEGER NOT NULL, `signals` INTEGER NOT NULL, `study` TEXT, `attributes` INTEGER NOT NULL, `add_deadline` TEXT NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_counters_accepts` ON `counters` (`accepts`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_counters_scope` ON `counters` (`scope`)");
    // SQLite treats NULLs as distinct inside a UNIQUE index. Two rows conflict only when all six
    // values are equal and none of them is NULL. Two rows that agree on components, scope and
    // store_connections but both have NULL in authorized are both accepted.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_counters_components_scope_store_connections_authorized_cards_collapse` ON `counters` (`components`, `scope`, `store_connections`, `authorized`, `cards`, `collapse`)");
    // Every column of port except the generated accepts is NOT NULL. Its unique key below covers
    // arm, degrees and allocate.
    db.execSQL("CREATE TABLE IF NOT EXISTS `port` (`accepts` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `degrees` TEXT NOT NULL, `allocate` TEXT NOT NULL, `arm` INTEGER NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `add_deadline` TEXT NOT NULL, `attributes` INTEGER NOT NULL, `backup` INTEGER NOT NULL, `easy` INTEGER NOT NULL, `sequences` INTEGER NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_port_accepts` ON `port` (`accepts`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_port_add_deadline` ON `port` (`add_deadline`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_port_accounts_retrieval` ON `port` (`accounts_retrieval`)");
    // At most one row per combination of arm, degrees and allocate. All three are NOT NULL, so
    // there are no NULL gaps in this constraint.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_port_arm_degrees_allocate` ON `port` (`arm`, `degrees`, `allocate`)");
    // onboard allows NULL only in protocol_error and glossary, and both also sit in the unique
    // index below.
    db.execSQL("CREATE TABLE IF NOT EXISTS `onboard` (`accepts` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `allocate` TEXT NOT NULL, `arm` INTEGER NOT NULL, `protocol_error` TEXT, `glossary` TEXT, `accounts_retrieval` INTEGER NOT NULL, `add_deadline` TEXT NOT NULL, `attributes` INTEGER NOT NULL, `backup` INTEGER NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_onboard_accepts` ON `onboard` (`accepts`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_onboard_add_deadline` ON `onboard` (`add_deadline`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_onboard_accounts_retrieval` ON `onboard` (`accounts_retrieval`)");
    // Because glossary and protocol_error are nullable and NULLs never compare equal in a UNIQUE
    // index, rows with the same arm and allocate and a NULL in either of those columns can repeat.
    // Duplicates are rejected only when all four values are present and equal.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_onboard_arm_allocate_glossary_protocol_error` ON `onboard` (`arm`, `allocate`, `glossary`, `protocol_error`)");
    // request allows NULL in content_type, expression, filled, sample_rate and speech. Every one
    // of these except filled is part of the unique key below.
    db.execSQL("CREATE TABLE IF NOT EXISTS `request` (`accepts` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `allocate` TEXT NOT NULL, `arm` INTEGER NOT NULL, `add_deadline` TEXT NOT NULL, `completes` TEXT NOT NULL, `content_type` INTEGER, `expression` INTEGER, `filled` INTEGER, `sample_rate` TEXT, `speech` TEXT, `accounts_retrieval` INTEGER NOT NULL, `attributes` INTEGER NOT NULL, `backup` INTEGER NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_request_accepts` ON `request` (`accepts`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_request_add_deadline` ON `request` (`add_deadline`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_request_accounts_retrieval` ON `request` (`accounts_retrieval`)");
    // Four of these six columns are nullable: expression, content_type, sample_rate and speech. A
    // row with NULL in any of the four never conflicts, so the constraint only rejects a duplicate
    // when all six values are filled in and equal.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_request_arm_completes_expression_content_type_sample_rate_speech` ON `request` (`arm`, `completes`, `expression`, `content_type`, `sample_rate`, `speech`)");
    // Every column of client except the generated accepts is NOT NULL. Its unique key below is
    // arm, allocate and compact.
    db.execSQL("CREATE TABLE IF NOT EXISTS `client` (`accepts` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `allocate` TEXT NOT NULL, `arm` INTEGER NOT NULL, `compact` INTEGER NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `add_deadline` TEXT NOT NULL, `attributes` INTEGER NOT NULL, `backup` INTEGER NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_accepts` ON `client` (`accepts`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_add_deadline` ON `client` (`add_deadline`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_client_accounts_retrieval` ON `client` (`accounts_retrieval`)");
    // All three columns are NOT NULL, so each (arm, allocate, compact) combination can exist only
    // once.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_client_arm_allocate_compact` ON `client` (`arm`, `allocate`, `compact`)");
    // In delivery, only words may hold NULL. It is the last column of the unique key below.
    db.execSQL("CREATE TABLE IF NOT EXISTS `delivery` (`accepts` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `allocate` TEXT NOT NULL, `arm` INTEGER NOT NULL, `add_deadline` TEXT NOT NULL, `exam` TEXT NOT NULL, `thumb` TEXT NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `attributes` INTEGER NOT NULL, `backup` INTEGER NOT NULL, `words` TEXT)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_delivery_accepts` ON `delivery` (`accepts`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_delivery_add_deadline` ON `delivery` (`add_deadline`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_delivery_accounts_retrieval` ON `delivery` (`accounts_retrieval`)");
    // Rows that share arm, allocate, exam and thumb conflict only when words is non-NULL and equal
    // in both. With NULL in words, such rows may repeat.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_delivery_arm_allocate_exam_thumb_words` ON `delivery` (`arm`, `allocate`, `exam`, `thumb`, `words`)");
    // toggle carries only the shared arm, allocate, accounts_retrieval, add_deadline, attributes
    // and backup columns. Its unique key below is just arm and allocate.
    db.execSQL("CREATE TABLE IF NOT EXISTS `toggle` (`accepts` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `allocate` TEXT NOT NULL, `arm` INTEGER NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `add_deadline` TEXT NOT NULL, `attributes` INTEGER NOT NULL, `backup` INTEGER NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_toggle_accepts` ON `toggle` (`accepts`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_toggle_add_deadline` ON `toggle` (`add_deadline`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_toggle_accounts_retrieval` ON `toggle` (`accounts_retrieval`)");
    // One row per (arm, allocate) pair. The same two-column key is used by confirmed.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_toggle_arm_allocate` ON `toggle` (`arm`, `allocate`)");
    // In shopping_account, transforms and resolved are the nullable columns. Unlike in most tables
    // here, accounts_retrieval gets a unique index rather than a plain one.
    db.execSQL("CREATE TABLE IF NOT EXISTS `shopping_account` (`accepts` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `horizontally` INTEGER NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `added_comment` INTEGER NOT NULL, `transforms` TEXT, `resolved` TEXT, `add_deadline` TEXT NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_shopping_account_accepts` ON `shopping_account` (`accepts`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_shopping_account_add_deadline` ON `shopping_account` (`add_deadline`)");
    // Unique on accounts_retrieval alone, so at most one shopping_account row may exist per
    // accounts_retrieval value. A second insert with the same value fails unless a conflict policy
    // replaces or ignores it. watch uses the same rule.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_shopping_account_accounts_retrieval` ON `shopping_account` (`accounts_retrieval`)");
    // automatically adds a result column to the shared arm and allocate pair. All columns are NOT
    // NULL.
    db.execSQL("CREATE TABLE IF NOT EXISTS `automatically` (`accepts` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `result` INTEGER NOT NULL, `allocate` TEXT NOT NULL, `arm` INTEGER NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `add_deadline` TEXT NOT NULL, `attributes` INTEGER NOT NULL, `backup` INTEGER NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_automatically_accepts` ON `automatically` (`accepts`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_automatically_add_deadline` ON `automatically` (`add_deadline`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_automatically_accounts_retrieval` ON `automatically` (`accounts_retrieval`)");
    // Here result sits between arm and allocate. The list for this index in onValidateSchema uses
    // the same order, as it must.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_automatically_arm_result_allocate` ON `automatically` (`arm`, `result`, `allocate`)");
    // daily is the widest table, at 91 columns. Its column names fall into groups that share a
    // leading word such as tools, locally, accepted or difference. Seven columns may hold NULL:
    // onlinepersonal_notes, toolshints, toolsimportance_default, startmultiplier,
    // startaccess_account, startnotifications and startperiod. Every other column is NOT NULL.
    db.execSQL("CREATE TABLE IF NOT EXISTS `daily` (`accepts` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `add_deadline` TEXT NOT NULL, `subtypemanaged` TEXT NOT NULL, `subtypemenu` TEXT NOT NULL, `individualmultiplier` INTEGER NOT NULL, `onlinemultiplier` INTEGER NOT NULL, `onlinedivider` INTEGER NOT NULL, `onlinepersonal_notes` TEXT, `onlinequantity` INTEGER NOT NULL, `shop_tagsmultiplier` INTEGER NOT NULL, `shop_tagsactual` INTEGER NOT NULL, `shop_tagsannotated` INTEGER NOT NULL, `shop_tagsboundary` INTEGER NOT NULL, `shop_tagsclients` INTEGER NOT NULL, `shop_tagsgeneric` INTEGER NOT NULL, `shop_tagsholder` INTEGER NOT NULL, `shop_tagsplayback` INTEGER NOT NULL, `shop_tagsscheduled` INTEGER NOT NULL, `shop_tagsreturn_date` TEXT NOT NULL, `shop_tagsappId` TEXT NOT NULL, `toolsmultiplier` INTEGER NOT NULL, `toolsquantity` INTEGER NOT NULL, `toolsapprovals` INTEGER NOT NULL, `toolsappended` INTEGER NOT NULL, `toolsauditor` INTEGER NOT NULL, `toolsautomation` INTEGER NOT NULL, `toolscamera` REAL NOT NULL, `toolsenforce` INTEGER NOT NULL, `toolsfirst_time` INTEGER NOT NULL, `toolsformats` INTEGER NOT NULL, `toolshints` INTEGER, `toolsimportance_default` INTEGER, `toolsindexes` INTEGER NOT NULL, `toolsitalicized` REAL NOT NULL, `toolslabels` INTEGER NOT NULL, `toolsmeasured` REAL NOT NULL, `toolsmodule` INTEGER NOT NULL, `toolssample` INTEGER NOT NULL, `toolsstats` INTEGER NOT NULL, `toolslarge_files` INTEGER NOT NULL, `toolsnavigation` INTEGER NOT NULL, `toolsswitcher` INTEGER NOT NULL, `toolsthread_interrupted` INTEGER NOT NULL, `toolssequence` INTEGER NOT NULL, `locallymultiplier` INTEGER NOT NULL, `locallycancelling` INTEGER NOT NULL, `locallycomputer` INTEGER NOT NULL, `locallylanding_screen` INTEGER NOT NULL, `locallylistener` INTEGER NOT NULL, `locallymember_count` INTEGER NOT NULL, `locallyminimize` INTEGER NOT NULL, `locallymouse` INTEGER NOT NULL, `locallypairs` INTEGER NOT NULL, `locallypermissions` INTEGER NOT NULL, `locallyredirect` REAL NOT NULL, `locallysubscription_cancel` INTEGER NOT NULL, `locallysubscription_status` TEXT NOT NULL, `locallydecryption` INTEGER NOT NULL, `acceptedmultiplier` INTEGER NOT NULL, `acceptedaccount_id` INTEGER NOT NULL, `acceptedalphabet` INTEGER NOT NULL, `accepteddark_theme` INTEGER NOT NULL, `acceptedexponential` INTEGER NOT NULL, `acceptedoffline` INTEGER NOT NULL, `acceptedstack` INTEGER NOT NULL, `deprecationmultiplier` INTEGER NOT NULL, `deprecationdevice` INTEGER NOT NULL, `deprecationstore_operator` INTEGER NOT NULL, `differencemultiplier` INTEGER NOT NULL, `differenceinternet` INTEGER NOT NULL, `differencelarge` INTEGER NOT NULL, `differenceaccount_created` INTEGER NOT NULL, `differenceaccount_deletion` INTEGER NOT NULL, `differenceadded_badges` INTEGER NOT NULL, `differenceauthorization_code` INTEGER NOT NULL, `differencecollect` INTEGER NOT NULL, `differencecollected` INTEGER NOT NULL, `differencefixed` INTEGER NOT NULL, `differencefixes` INTEGER NOT NULL, `differencehandlers` INTEGER NOT NULL, `differencehardware` INTEGER NOT NULL, `differenceproduct_id` INTEGER NOT NULL, `differencetransport` INTEGER NOT NULL, `differenceunexpected_host` INTEGER NOT NULL, `differenceunits` INTEGER NOT NULL, `differencesequences` TEXT NOT NULL, `startmultiplier` INTEGER, `startaccess_account` TEXT, `startnotifications` TEXT, `startperiod` TEXT)");
    // The only index on daily is on accepts, so lookups by any other column scan the whole table.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_daily_accepts` ON `daily` (`accepts`)");
    // confirmed has the same shape as toggle plus a NOT NULL price column, and it uses the same
    // (arm, allocate) unique key.
    db.execSQL("CREATE TABLE IF NOT EXISTS `confirmed` (`accepts` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `allocate` TEXT NOT NULL, `arm` INTEGER NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `add_deadline` TEXT NOT NULL, `attributes` INTEGER NOT NULL, `backup` INTEGER NOT NULL, `price` TEXT NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_confirmed_accepts` ON `confirmed` (`accepts`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_confirmed_add_deadline` ON `confirmed` (`add_deadline`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_confirmed_accounts_retrieval` ON `confirmed` (`accounts_retrieval`)");
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_confirmed_arm_allocate` ON `confirmed` (`arm`, `allocate`)");
    // In watch, every column except the generated accepts is NOT NULL. Its unique index below
    // allows one row per accounts_retrieval value.
    db.execSQL("CREATE TABLE IF NOT EXISTS `watch` (`accepts` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `boosted` INTEGER NOT NULL, `search` TEXT NOT NULL, `attempted` INTEGER NOT NULL, `accounts_retrieval` INTEGER NOT NULL, `add_deadline` TEXT NOT NULL)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_watch_accepts` ON `watch` (`accepts`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_watch_add_deadline` ON `watch` (`add_deadline`)");
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_watch_accounts_retrieval` ON `watch` (`accounts_retrieval`)");
    // room_master_table is created here but is not dropped by dropAllTables. IF NOT EXISTS
    // together with the OR REPLACE below lets these two statements run again after a destructive
    // reset without error.
    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // The fixed id makes this a one-row table: INSERT OR REPLACE overwrites the earlier row
    // instead of adding a second one. RoomOpenHelper reads identity_hash back when it opens the
    // file and compares it with the hash it was built with. A schema edit that leaves this string
    // unchanged therefore goes unnoticed by that comparison.
    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a991550c4b067db57d39984236486f8d')");
  }

  // Drops the fifteen application tables, then runs the destructive-migration callbacks on the
  // same connection. In SQLite, dropping a table also drops its indexes, so no DROP INDEX is
  // needed. IF EXISTS keeps a drop from failing when a table is absent. room_master_table stays in
  // place.
  @Override
  public void dropAllTables(final SupportSQLiteDatabase db) {
    // No table declares a foreign key, as the empty foreign-key sets in onValidateSchema also
    // require. The drop order therefore has no effect on whether a drop succeeds.
    db.execSQL("DROP TABLE IF EXISTS `success`");
    db.execSQL("DROP TABLE IF EXISTS `transmit`");
    db.execSQL("DROP TABLE IF EXISTS `sorting`");
    db.execSQL("DROP TABLE IF EXISTS `counters`");
    db.execSQL("DROP TABLE IF EXISTS `port`");
    db.execSQL("DROP TABLE IF EXISTS `onboard`");
    db.execSQL("DROP TABLE IF EXISTS `request`");
    db.execSQL("DROP TABLE IF EXISTS `client`");
    db.execSQL("DROP TABLE IF EXISTS `delivery`");
    db.execSQL("DROP TABLE IF EXISTS `toggle`");
    db.execSQL("DROP TABLE IF EXISTS `shopping_account`");
    db.execSQL("DROP TABLE IF EXISTS `automatically`");
    db.execSQL("DROP TABLE IF EXISTS `daily`");
    db.execSQL("DROP TABLE IF EXISTS `confirmed`");
    db.execSQL("DROP TABLE IF EXISTS `watch`");
    // When dropCallbacks returns null, no callback runs. The tables are dropped either way.
    if (QuaraDorDb_Impl.dropCallbacks(this.db) != null) {
      // The count is read once before the loop, so the loop runs a fixed number of times. Every
      // index below that count has to exist in the list returned by dropCallbacksToRun, or get
      // throws. Each element is cast to RoomDatabase.Callback, so an element of another type
      // throws ClassCastException.
      final int _size = QuaraDorDb_Impl.dropCallbacksToCount(this.db).size();
      // Callbacks run in list order, starting at index 0. Each receives the SQLite connection db,
      // not the impl, and by then the tables are already gone.
      for (int _i = 0; _i < _size; _i++) {
        ((RoomDatabase.Callback) QuaraDorDb_Impl.dropCallbacksToRun(this.db).get(_i)).onDestructiveMigration(db);
      }
    }
  }

  // RoomOpenHelper calls this after createAllTables on a newly made file, so the create callbacks
  // already see every table and the marker row. The loop works like the one in dropAllTables: a
  // null check on createCallbacks, a count from createCallbacksToCount, and elements from
  // createCallbacksToRun, invoked in index order.
  @Override
  public void onCreate(final SupportSQLiteDatabase db) {
    if (QuaraDorDb_Impl.createCallbacks(this.db) != null) {
      // The size is taken once up front. Each index below it must be valid in the
      // createCallbacksToRun list, and each element must be a RoomDatabase.Callback, or the loop
      // throws partway through.
      final int _size = QuaraDorDb_Impl.createCallbacksToCount(this.db).size();
      for (int _i = 0; _i < _size; _i++) {
        ((RoomDatabase.Callback) QuaraDorDb_Impl.createCallbacksToRun(this.db).get(_i)).onCreate(db);
      }
    }
  }

  // Runs each time a connection is opened. The impl is handed the connection and the invalidation
  // tracker is set up before any app open callback runs. Moving the callback loop above these two
  // calls would make callbacks run before either step.
  @Override
  public void onOpen(final SupportSQLiteDatabase db) {
    // The impl receives the open SupportSQLiteDatabase here. This is the first step, so the next
    // two steps always come after it.
    QuaraDorDb_Impl.setDatabase(this.db, db);
    // Sets up the invalidation tracker on this connection, after setDatabase and before the open
    // callbacks.
    QuaraDorDb_Impl.initInvalidationTracker(this.db, db);
    // As in onCreate, a null check guards the loop, and the open callbacks are called with the
    // connection in index order.
    if (QuaraDorDb_Impl.openCallbacks(this.db) != null) {
      final int _size = QuaraDorDb_Impl.openCallbacksToCount(this.db).size();
      for (int _i = 0; _i < _size; _i++) {
        ((RoomDatabase.Callback) QuaraDorDb_Impl.openCallbacksToRun(this.db).get(_i)).onOpen(db);
      }
    }
  }

  // Called before migrations run.
  @Override
  public void onPreMigrate(final SupportSQLiteDatabase db) {
    // Room's DBUtil helper removes its FTS content-sync triggers from the connection. None of the
    // tables defined in createAllTables is an FTS table.
    DBUtil.dropFtsSyncTriggers(db);
  }

  // Left empty, so nothing runs after a migration completes.
  @Override
  public void onPostMigrate(final SupportSQLiteDatabase db) {
  }

  // Checks the fifteen tables in the order they are created. For each table it builds the expected
  // columns, an empty foreign-key set and the expected indexes, reads the live table, and returns
  // a failed result at the first difference. room_master_table is not part of this check.
  @Override
  public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
    // Expected columns for success, keyed by column name. The capacity of 13 equals the number of
    // put calls and only presizes the map. Because the key is the name, a repeated name would
    // silently replace the earlier entry. The Column arguments are name, declared type, NOT NULL
    // flag, primary-key position (1 for accepts, 0 for columns outside the key), default value,
    // and origin. A null default means no DEFAULT clause is expected, which matches the CREATE
    // statement.
    final HashMap<String, TableInfo.Column> _columnsSuccess = new HashMap<String, TableInfo.Column>(13);
    // accepts is the only column with primary-key position 1. Every other column in every table
    // here uses 0.
    _columnsSuccess.put("accepts", new TableInfo.Column("accepts", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSuccess.put("adaptive", new TableInfo.Column("adaptive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSuccess.put("across_devices", new TableInfo.Column("across_devices", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSuccess.put("across_stores", new TableInfo.Column("across_stores", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSuccess.put("decoders", new TableInfo.Column("decoders", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSuccess.put("grid", new TableInfo.Column("grid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // holding through partial pass false as the NOT NULL flag, matching the five columns declared
    // without NOT NULL. Changing a flag on only one side makes validation fail for every existing
    // file.
    _columnsSuccess.put("holding", new TableInfo.Column("holding", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSuccess.put("mime_types", new TableInfo.Column("mime_types", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSuccess.put("opacity", new TableInfo.Column("opacity", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSuccess.put("operational", new TableInfo.Column("operational", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSuccess.put("partial", new TableInfo.Column("partial", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSuccess.put("attributes", new TableInfo.Column("attributes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSuccess.put("add_deadline", new TableInfo.Column("add_deadline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // Empty, because no CREATE statement declares REFERENCES. The live table must also report no
    // foreign keys.
    final HashSet<TableInfo.ForeignKey> _foreignKeysSuccess = new HashSet<TableInfo.ForeignKey>(0);
    // The capacity of 3 matches the three indexes createAllTables builds for success.
    final HashSet<TableInfo.Index> _indicesSuccess = new HashSet<TableInfo.Index>(3);
    // Each Index takes a name, a unique flag, an ordered column list and one sort order per
    // column. CREATE INDEX without ASC or DESC sorts ascending, so every column here gets ASC. The
    // two lists have to be the same length.
    _indicesSuccess.add(new TableInfo.Index("index_success_accepts", false, Arrays.asList("accepts"), Arrays.asList("ASC")));
    // The unique flag true mirrors CREATE UNIQUE INDEX. A plain index with the same name and
    // columns would not compare equal.
    _indicesSuccess.add(new TableInfo.Index("index_success_across_devices_across_stores_decoders", true, Arrays.asList("across_devices","across_stores","decoders"), Arrays.asList("ASC","ASC","ASC")));
    _indicesSuccess.add(new TableInfo.Index("index_success_across_devices_grid_attributes", false, Arrays.asList("across_devices","grid","attributes"), Arrays.asList("ASC","ASC","ASC")));
    final TableInfo _infoSuccess = new TableInfo("success", _columnsSuccess, _foreignKeysSuccess, _indicesSuccess);
    // TableInfo.read asks the live connection for this table's columns, foreign keys and indexes.
    // A table that does not exist reads back with no columns, so it fails the comparison as well.
    final TableInfo _existingSuccess = TableInfo.read(db, "success");
    // The first mismatching table ends the whole check, and the tables after it are not read. The
    // message therefore names only one table even when several differ.
    if (!_infoSuccess.equals(_existingSuccess)) {
      // The message holds the table name, the class name in parentheses, and the expected and
      // found TableInfo text on separate lines. RoomOpenHelper puts it into the exception it
      // throws for an invalid result.
      return new RoomOpenHelper.ValidationResult(false, "success(com.quarador.Success).\n"
              + " Expected:\n" + _infoSuccess + "\n"
              + " Found:\n" + _existingSuccess);
    }
    // transmit goes through the same build, read and compare steps. The capacity of 15 matches its
    // fifteen columns, and every NOT NULL flag is true, as in the CREATE statement.
    final HashMap<String, TableInfo.Column> _columnsTransmit = new HashMap<String, TableInfo.Column>(15);
    _columnsTransmit.put("accepts", new TableInfo.Column("accepts", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTransmit.put("parallel", new TableInfo.Column("parallel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTransmit.put("cycle", new TableInfo.Column("cycle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTransmit.put("policy", new TableInfo.Column("policy", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTransmit.put("paste", new TableInfo.Column("paste", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTransmit.put("committed", new TableInfo.Column("committed", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTransmit.put("content_types", new TableInfo.Column("content_types", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTransmit.put("transforms", new TableInfo.Column("transforms", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTransmit.put("draw_tool", new TableInfo.Column("draw_tool", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTransmit.put("images", new TableInfo.Column("images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTransmit.put("invite", new TableInfo.Column("invite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTransmit.put("mobile", new TableInfo.Column("mobile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTransmit.put("accounts_retrieval", new TableInfo.Column("accounts_retrieval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTransmit.put("add_deadline", new TableInfo.Column("add_deadline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsTransmit.put("store_scheme", new TableInfo.Column("store_scheme", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysTransmit = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesTransmit = new HashSet<TableInfo.Index>(3);
    _indicesTransmit.add(new TableInfo.Index("index_transmit_accepts", false, Arrays.asList("accepts"), Arrays.asList("ASC")));
    _indicesTransmit.add(new TableInfo.Index("index_transmit_add_deadline", false, Arrays.asList("add_deadline"), Arrays.asList("ASC")));
    // The six names follow the CREATE UNIQUE INDEX order, starting with accounts_retrieval.
    // Reordering either copy alone breaks the comparison.
    _indicesTransmit.add(new TableInfo.Index("index_transmit_accounts_retrieval_transforms_committed_content_types_draw_tool_store_scheme", true, Arrays.asList("accounts_retrieval","transforms","committed","content_types","draw_tool","store_scheme"), Arrays.asList("ASC","ASC","ASC","ASC","ASC","ASC")));
    final TableInfo _infoTransmit = new TableInfo("transmit", _columnsTransmit, _foreignKeysTransmit, _indicesTransmit);
    final TableInfo _existingTransmit = TableInfo.read(db, "transmit");
    if (!_infoTransmit.equals(_existingTransmit)) {
      return new RoomOpenHelper.ValidationResult(false, "transmit(com.quarador.Transmit).\n"
              + " Expected:\n" + _infoTransmit + "\n"
              + " Found:\n" + _existingTransmit);
    }
    // sorting has five columns, all NOT NULL, and two plain indexes.
    final HashMap<String, TableInfo.Column> _columnsSorting = new HashMap<String, TableInfo.Column>(5);
    _columnsSorting.put("accepts", new TableInfo.Column("accepts", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSorting.put("renamed", new TableInfo.Column("renamed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSorting.put("accounts_retrieval", new TableInfo.Column("accounts_retrieval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSorting.put("soundtrack", new TableInfo.Column("soundtrack", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsSorting.put("add_deadline", new TableInfo.Column("add_deadline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysSorting = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesSorting = new HashSet<TableInfo.Index>(2);
    _indicesSorting.add(new TableInfo.Index("index_sorting_accepts", false, Arrays.asList("accepts"), Arrays.asList("ASC")));
    _indicesSorting.add(new TableInfo.Index("index_sorting_add_deadline", false, Arrays.asList("add_deadline"), Arrays.asList("ASC")));
    final TableInfo _infoSorting = new TableInfo("sorting", _columnsSorting, _foreignKeysSorting, _indicesSorting);
    final TableInfo _existingSorting = TableInfo.read(db, "sorting");
    if (!_infoSorting.equals(_existingSorting)) {
      return new RoomOpenHelper.ValidationResult(false, "sorting(com.quarador.Sorting).\n"
              + " Expected:\n" + _infoSorting + "\n"
              + " Found:\n" + _existingSorting);
    }
    // counters has thirteen columns. authorized, cards, collapse, silent and study pass false as
    // the NOT NULL flag, matching the five nullable columns of the CREATE statement.
    final HashMap<String, TableInfo.Column> _columnsCounters = new HashMap<String, TableInfo.Column>(13);
    _columnsCounters.put("accepts", new TableInfo.Column("accepts", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCounters.put("accounts_retrieval", new TableInfo.Column("accounts_retrieval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCounters.put("authorized", new TableInfo.Column("authorized", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCounters.put("cards", new TableInfo.Column("cards", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCounters.put("collapse", new TableInfo.Column("collapse", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCounters.put("components", new TableInfo.Column("components", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCounters.put("silent", new TableInfo.Column("silent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCounters.put("store_connections", new TableInfo.Column("store_connections", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCounters.put("scope", new TableInfo.Column("scope", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCounters.put("signals", new TableInfo.Column("signals", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCounters.put("study", new TableInfo.Column("study", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCounters.put("attributes", new TableInfo.Column("attributes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsCounters.put("add_deadline", new TableInfo.Column("add_deadline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysCounters = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesCounters = new HashSet<TableInfo.Index>(3);
    _indicesCounters.add(new TableInfo.Index("index_counters_accepts", false, Arrays.asList("accepts"), Arrays.asList("ASC")));
    _indicesCounters.add(new TableInfo.Index("index_counters_scope", false, Arrays.asList("scope"), Arrays.asList("ASC")));
    // This is the one unique index of counters. The column order components, scope,
    // store_connections, authorized, cards, collapse is the same as in createAllTables.
    _indicesCounters.add(new TableInfo.Index("index_counters_components_scope_store_connections_authorized_cards_collapse", true, Arrays.asList("components","scope","store_connections","authorized","cards","collapse"), Arrays.asList("ASC","ASC","ASC","ASC","ASC","ASC")));
    final TableInfo _infoCounters = new TableInfo("counters", _columnsCounters, _foreignKeysCounters, _indicesCounters);
    final TableInfo _existingCounters = TableInfo.read(db, "counters");
    if (!_infoCounters.equals(_existingCounters)) {
      return new RoomOpenHelper.ValidationResult(false, "counters(com.quarador.Counters).\n"
              + " Expected:\n" + _infoCounters + "\n"
              + " Found:\n" + _existingCounters);
    }
    // port has ten columns, all NOT NULL.
    final HashMap<String, TableInfo.Column> _columnsPort = new HashMap<String, TableInfo.Column>(10);
    _columnsPort.put("accepts", new TableInfo.Column("accepts", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPort.put("degrees", new TableInfo.Column("degrees", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPort.put("allocate", new TableInfo.Column("allocate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPort.put("arm", new TableInfo.Column("arm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPort.put("accounts_retrieval", new TableInfo.Column("accounts_retrieval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPort.put("add_deadline", new TableInfo.Column("add_deadline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPort.put("attributes", new TableInfo.Column("attributes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPort.put("backup", new TableInfo.Column("backup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPort.put("easy", new TableInfo.Column("easy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsPort.put("sequences", new TableInfo.Column("sequences", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysPort = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesPort = new HashSet<TableInfo.Index>(4);
    _indicesPort.add(new TableInfo.Index("index_port_accepts", false, Arrays.asList("accepts"), Arrays.asList("ASC")));
    _indicesPort.add(new TableInfo.Index("index_port_add_deadline", false, Arrays.asList("add_deadline"), Arrays.asList("ASC")));
    _indicesPort.add(new TableInfo.Index("index_port_accounts_retrieval", false, Arrays.asList("accounts_retrieval"), Arrays.asList("ASC")));
    // The unique key arm, degrees, allocate is listed with the unique flag and three ASC entries.
    _indicesPort.add(new TableInfo.Index("index_port_arm_degrees_allocate", true, Arrays.asList("arm","degrees","allocate"), Arrays.asList("ASC","ASC","ASC")));
    final TableInfo _infoPort = new TableInfo("port", _columnsPort, _foreignKeysPort, _indicesPort);
    final TableInfo _existingPort = TableInfo.read(db, "port");
    if (!_infoPort.equals(_existingPort)) {
      return new RoomOpenHelper.ValidationResult(false, "port(com.quarador.Port).\n"
              + " Expected:\n" + _infoPort + "\n"
              + " Found:\n" + _existingPort);
    }
    // onboard has nine columns. protocol_error and glossary are the two with a false NOT NULL
    // flag.
    final HashMap<String, TableInfo.Column> _columnsOnboard = new HashMap<String, TableInfo.Column>(9);
    _columnsOnboard.put("accepts", new TableInfo.Column("accepts", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsOnboard.put("allocate", new TableInfo.Column("allocate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsOnboard.put("arm", new TableInfo.Column("arm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsOnboard.put("protocol_error", new TableInfo.Column("protocol_error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsOnboard.put("glossary", new TableInfo.Column("glossary", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsOnboard.put("accounts_retrieval", new TableInfo.Column("accounts_retrieval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsOnboard.put("add_deadline", new TableInfo.Column("add_deadline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsOnboard.put("attributes", new TableInfo.Column("attributes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsOnboard.put("backup", new TableInfo.Column("backup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysOnboard = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesOnboard = new HashSet<TableInfo.Index>(4);
    _indicesOnboard.add(new TableInfo.Index("index_onboard_accepts", false, Arrays.asList("accepts"), Arrays.asList("ASC")));
    _indicesOnboard.add(new TableInfo.Index("index_onboard_add_deadline", false, Arrays.asList("add_deadline"), Arrays.asList("ASC")));
    _indicesOnboard.add(new TableInfo.Index("index_onboard_accounts_retrieval", false, Arrays.asList("accounts_retrieval"), Arrays.asList("ASC")));
    // In this index the order is arm, allocate, glossary, protocol_error, which differs from the
    // column order in the table itself. Only the index order counts here.
    _indicesOnboard.add(new TableInfo.Index("index_onboard_arm_allocate_glossary_protocol_error", true, Arrays.asList("arm","allocate","glossary","protocol_error"), Arrays.asList("ASC","ASC","ASC","ASC")));
    final TableInfo _infoOnboard = new TableInfo("onboard", _columnsOnboard, _foreignKeysOnboard, _indicesOnboard);
    final TableInfo _existingOnboard = TableInfo.read(db, "onboard");
    if (!_infoOnboard.equals(_existingOnboard)) {
      return new RoomOpenHelper.ValidationResult(false, "onboard(com.quarador.Onboard).\n"
              + " Expected:\n" + _infoOnboard + "\n"
              + " Found:\n" + _existingOnboard);
    }
    // request has thirteen columns. content_type, expression, filled, sample_rate and speech are
    // expected to be nullable.
    final HashMap<String, TableInfo.Column> _columnsRequest = new HashMap<String, TableInfo.Column>(13);
    _columnsRequest.put("accepts", new TableInfo.Column("accepts", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRequest.put("allocate", new TableInfo.Column("allocate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRequest.put("arm", new TableInfo.Column("arm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRequest.put("add_deadline", new TableInfo.Column("add_deadline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRequest.put("completes", new TableInfo.Column("completes", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRequest.put("content_type", new TableInfo.Column("content_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRequest.put("expression", new TableInfo.Column("expression", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRequest.put("filled", new TableInfo.Column("filled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRequest.put("sample_rate", new TableInfo.Column("sample_rate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRequest.put("speech", new TableInfo.Column("speech", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRequest.put("accounts_retrieval", new TableInfo.Column("accounts_retrieval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRequest.put("attributes", new TableInfo.Column("attributes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsRequest.put("backup", new TableInfo.Column("backup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysRequest = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesRequest = new HashSet<TableInfo.Index>(4);
    _indicesRequest.add(new TableInfo.Index("index_request_accepts", false, Arrays.asList("accepts"), Arrays.asList("ASC")));
    _indicesRequest.add(new TableInfo.Index("index_request_add_deadline", false, Arrays.asList("add_deadline"), Arrays.asList("ASC")));
    _indicesRequest.add(new TableInfo.Index("index_request_accounts_retrieval", false, Arrays.asList("accounts_retrieval"), Arrays.asList("ASC")));
    // The list order arm, completes, expression, content_type, sample_rate, speech matches the
    // CREATE UNIQUE INDEX. Note that expression comes before content_type here, the reverse of
    // their order in the table.
    _indicesRequest.add(new TableInfo.Index("index_request_arm_completes_expression_content_type_sample_rate_speech", true, Arrays.asList("arm","completes","expression","content_type","sample_rate","speech"), Arrays.asList("ASC","ASC","ASC","ASC","ASC","ASC")));
    final TableInfo _infoRequest = new TableInfo("request", _columnsRequest, _foreignKeysRequest, _indicesRequest);
    final TableInfo _existingRequest = TableInfo.read(db, "request");
    if (!_infoRequest.equals(_existingRequest)) {
      return new RoomOpenHelper.ValidationResult(false, "request(com.quarador.Request).\n"
              + " Expected:\n" + _infoRequest + "\n"
              + " Found:\n" + _existingRequest);
    }
    // client has eight columns, all NOT NULL.
    final HashMap<String, TableInfo.Column> _columnsClient = new HashMap<String, TableInfo.Column>(8);
    _columnsClient.put("accepts", new TableInfo.Column("accepts", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsClient.put("allocate", new TableInfo.Column("allocate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsClient.put("arm", new TableInfo.Column("arm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsClient.put("compact", new TableInfo.Column("compact", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsClient.put("accounts_retrieval", new TableInfo.Column("accounts_retrieval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsClient.put("add_deadline", new TableInfo.Column("add_deadline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsClient.put("attributes", new TableInfo.Column("attributes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsClient.put("backup", new TableInfo.Column("backup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysClient = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesClient = new HashSet<TableInfo.Index>(4);
    _indicesClient.add(new TableInfo.Index("index_client_accepts", false, Arrays.asList("accepts"), Arrays.asList("ASC")));
    _indicesClient.add(new TableInfo.Index("index_client_add_deadline", false, Arrays.asList("add_deadline"), Arrays.asList("ASC")));
    _indicesClient.add(new TableInfo.Index("index_client_accounts_retrieval", false, Arrays.asList("accounts_retrieval"), Arrays.asList("ASC")));
    _indicesClient.add(new TableInfo.Index("index_client_arm_allocate_compact", true, Arrays.asList("arm","allocate","compact"), Arrays.asList("ASC","ASC","ASC")));
    final TableInfo _infoClient = new TableInfo("client", _columnsClient, _foreignKeysClient, _indicesClient);
    final TableInfo _existingClient = TableInfo.read(db, "client");
    if (!_infoClient.equals(_existingClient)) {
      return new RoomOpenHelper.ValidationResult(false, "client(com.quarador.Client).\n"
              + " Expected:\n" + _infoClient + "\n"
              + " Found:\n" + _existingClient);
    }
    // delivery has ten columns. Only words has a false NOT NULL flag.
    final HashMap<String, TableInfo.Column> _columnsDelivery = new HashMap<String, TableInfo.Column>(10);
    _columnsDelivery.put("accepts", new TableInfo.Column("accepts", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDelivery.put("allocate", new TableInfo.Column("allocate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDelivery.put("arm", new TableInfo.Column("arm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDelivery.put("add_deadline", new TableInfo.Column("add_deadline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDelivery.put("exam", new TableInfo.Column("exam", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDelivery.put("thumb", new TableInfo.Column("thumb", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDelivery.put("accounts_retrieval", new TableInfo.Column("accounts_retrieval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDelivery.put("attributes", new TableInfo.Column("attributes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDelivery.put("backup", new TableInfo.Column("backup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDelivery.put("words", new TableInfo.Column("words", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysDelivery = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesDelivery = new HashSet<TableInfo.Index>(4);
    _indicesDelivery.add(new TableInfo.Index("index_delivery_accepts", false, Arrays.asList("accepts"), Arrays.asList("ASC")));
    _indicesDelivery.add(new TableInfo.Index("index_delivery_add_deadline", false, Arrays.asList("add_deadline"), Arrays.asList("ASC")));
    _indicesDelivery.add(new TableInfo.Index("index_delivery_accounts_retrieval", false, Arrays.asList("accounts_retrieval"), Arrays.asList("ASC")));
    _indicesDelivery.add(new TableInfo.Index("index_delivery_arm_allocate_exam_thumb_words", true, Arrays.asList("arm","allocate","exam","thumb","words"), Arrays.asList("ASC","ASC","ASC","ASC","ASC")));
    final TableInfo _infoDelivery = new TableInfo("delivery", _columnsDelivery, _foreignKeysDelivery, _indicesDelivery);
    final TableInfo _existingDelivery = TableInfo.read(db, "delivery");
    if (!_infoDelivery.equals(_existingDelivery)) {
      return new RoomOpenHelper.ValidationResult(false, "delivery(com.quarador.Delivery).\n"
              + " Expected:\n" + _infoDelivery + "\n"
              + " Found:\n" + _existingDelivery);
    }
    // toggle has seven columns. Its four indexes match those of confirmed in shape: accepts,
    // add_deadline, accounts_retrieval, and a unique (arm, allocate).
    final HashMap<String, TableInfo.Column> _columnsToggle = new HashMap<String, TableInfo.Column>(7);
    _columnsToggle.put("accepts", new TableInfo.Column("accepts", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsToggle.put("allocate", new TableInfo.Column("allocate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsToggle.put("arm", new TableInfo.Column("arm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsToggle.put("accounts_retrieval", new TableInfo.Column("accounts_retrieval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsToggle.put("add_deadline", new TableInfo.Column("add_deadline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsToggle.put("attributes", new TableInfo.Column("attributes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsToggle.put("backup", new TableInfo.Column("backup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysToggle = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesToggle = new HashSet<TableInfo.Index>(4);
    _indicesToggle.add(new TableInfo.Index("index_toggle_accepts", false, Arrays.asList("accepts"), Arrays.asList("ASC")));
    _indicesToggle.add(new TableInfo.Index("index_toggle_add_deadline", false, Arrays.asList("add_deadline"), Arrays.asList("ASC")));
    _indicesToggle.add(new TableInfo.Index("index_toggle_accounts_retrieval", false, Arrays.asList("accounts_retrieval"), Arrays.asList("ASC")));
    _indicesToggle.add(new TableInfo.Index("index_toggle_arm_allocate", true, Arrays.asList("arm","allocate"), Arrays.asList("ASC","ASC")));
    final TableInfo _infoToggle = new TableInfo("toggle", _columnsToggle, _foreignKeysToggle, _indicesToggle);
    final TableInfo _existingToggle = TableInfo.read(db, "toggle");
    if (!_infoToggle.equals(_existingToggle)) {
      return new RoomOpenHelper.ValidationResult(false, "toggle(com.quarador.Toggle).\n"
              + " Expected:\n" + _infoToggle + "\n"
              + " Found:\n" + _existingToggle);
    }
    // shopping_account has seven columns. transforms and resolved are the nullable ones.
    final HashMap<String, TableInfo.Column> _columnsShoppingAccount = new HashMap<String, TableInfo.Column>(7);
    _columnsShoppingAccount.put("accepts", new TableInfo.Column("accepts", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsShoppingAccount.put("horizontally", new TableInfo.Column("horizontally", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsShoppingAccount.put("accounts_retrieval", new TableInfo.Column("accounts_retrieval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsShoppingAccount.put("added_comment", new TableInfo.Column("added_comment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsShoppingAccount.put("transforms", new TableInfo.Column("transforms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsShoppingAccount.put("resolved", new TableInfo.Column("resolved", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsShoppingAccount.put("add_deadline", new TableInfo.Column("add_deadline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysShoppingAccount = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesShoppingAccount = new HashSet<TableInfo.Index>(3);
    _indicesShoppingAccount.add(new TableInfo.Index("index_shopping_account_accepts", false, Arrays.asList("accepts"), Arrays.asList("ASC")));
    _indicesShoppingAccount.add(new TableInfo.Index("index_shopping_account_add_deadline", false, Arrays.asList("add_deadline"), Arrays.asList("ASC")));
    // The unique flag here is true for the single column accounts_retrieval, matching the CREATE
    // UNIQUE INDEX. Most other tables have a plain index on that column.
    _indicesShoppingAccount.add(new TableInfo.Index("index_shopping_account_accounts_retrieval", true, Arrays.asList("accounts_retrieval"), Arrays.asList("ASC")));
    final TableInfo _infoShoppingAccount = new TableInfo("shopping_account", _columnsShoppingAccount, _foreignKeysShoppingAccount, _indicesShoppingAccount);
    final TableInfo _existingShoppingAccount = TableInfo.read(db, "shopping_account");
    if (!_infoShoppingAccount.equals(_existingShoppingAccount)) {
      return new RoomOpenHelper.ValidationResult(false, "shopping_account(com.quarador.ShoppingAccount).\n"
              + " Expected:\n" + _infoShoppingAccount + "\n"
              + " Found:\n" + _existingShoppingAccount);
    }
    // automatically has eight columns, all NOT NULL.
    final HashMap<String, TableInfo.Column> _columnsAutomatically = new HashMap<String, TableInfo.Column>(8);
    _columnsAutomatically.put("accepts", new TableInfo.Column("accepts", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutomatically.put("result", new TableInfo.Column("result", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutomatically.put("allocate", new TableInfo.Column("allocate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutomatically.put("arm", new TableInfo.Column("arm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutomatically.put("accounts_retrieval", new TableInfo.Column("accounts_retrieval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutomatically.put("add_deadline", new TableInfo.Column("add_deadline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutomatically.put("attributes", new TableInfo.Column("attributes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsAutomatically.put("backup", new TableInfo.Column("backup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysAutomatically = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesAutomatically = new HashSet<TableInfo.Index>(4);
    _indicesAutomatically.add(new TableInfo.Index("index_automatically_accepts", false, Arrays.asList("accepts"), Arrays.asList("ASC")));
    _indicesAutomatically.add(new TableInfo.Index("index_automatically_add_deadline", false, Arrays.asList("add_deadline"), Arrays.asList("ASC")));
    _indicesAutomatically.add(new TableInfo.Index("index_automatically_accounts_retrieval", false, Arrays.asList("accounts_retrieval"), Arrays.asList("ASC")));
    _indicesAutomatically.add(new TableInfo.Index("index_automatically_arm_result_allocate", true, Arrays.asList("arm","result","allocate"), Arrays.asList("ASC","ASC","ASC")));
    final TableInfo _infoAutomatically = new TableInfo("automatically", _columnsAutomatically, _foreignKeysAutomatically, _indicesAutomatically);
    final TableInfo _existingAutomatically = TableInfo.read(db, "automatically");
    if (!_infoAutomatically.equals(_existingAutomatically)) {
      return new RoomOpenHelper.ValidationResult(false, "automatically(com.quarador.Automatically).\n"
              + " Expected:\n" + _infoAutomatically + "\n"
              + " Found:\n" + _existingAutomatically);
    }
    final HashMap<String, TableInfo.Column> _columnsDaily = new HashMap<String, TableInfo.Column>(91);
    _columnsDaily.put("accepts", new TableInfo.Column("accepts", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("accounts_retrieval", new TableInfo.Column("accounts_retrieval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("add_deadline", new TableInfo.Column("add_deadline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("subtypemanaged", new TableInfo.Column("subtypemanaged", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("subtypemenu", new TableInfo.Column("subtypemenu", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("individualmultiplier", new TableInfo.Column("individualmultiplier", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("onlinemultiplier", new TableInfo.Column("onlinemultiplier", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("onlinedivider", new TableInfo.Column("onlinedivider", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("onlinepersonal_notes", new TableInfo.Column("onlinepersonal_notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("onlinequantity", new TableInfo.Column("onlinequantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("shop_tagsmultiplier", new TableInfo.Column("shop_tagsmultiplier", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("shop_tagsactual", new TableInfo.Column("shop_tagsactual", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("shop_tagsannotated", new TableInfo.Column("shop_tagsannotated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("shop_tagsboundary", new TableInfo.Column("shop_tagsboundary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("shop_tagsclients", new TableInfo.Column("shop_tagsclients", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("shop_tagsgeneric", new TableInfo.Column("shop_tagsgeneric", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("shop_tagsholder", new TableInfo.Column("shop_tagsholder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("shop_tagsplayback", new TableInfo.Column("shop_tagsplayback", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("shop_tagsscheduled", new TableInfo.Column("shop_tagsscheduled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("shop_tagsreturn_date", new TableInfo.Column("shop_tagsreturn_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("shop_tagsappId", new TableInfo.Column("shop_tagsappId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolsmultiplier", new TableInfo.Column("toolsmultiplier", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolsquantity", new TableInfo.Column("toolsquantity", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolsapprovals", new TableInfo.Column("toolsapprovals", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolsappended", new TableInfo.Column("toolsappended", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolsauditor", new TableInfo.Column("toolsauditor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolsautomation", new TableInfo.Column("toolsautomation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolscamera", new TableInfo.Column("toolscamera", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolsenforce", new TableInfo.Column("toolsenforce", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolsfirst_time", new TableInfo.Column("toolsfirst_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolsformats", new TableInfo.Column("toolsformats", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // toolshints and toolsimportance_default are the only nullable columns in the tools group.
    // Every other tools column passes true.
    _columnsDaily.put("toolshints", new TableInfo.Column("toolshints", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolsimportance_default", new TableInfo.Column("toolsimportance_default", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolsindexes", new TableInfo.Column("toolsindexes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolsitalicized", new TableInfo.Column("toolsitalicized", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolslabels", new TableInfo.Column("toolslabels", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolsmeasured", new TableInfo.Column("toolsmeasured", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolsmodule", new TableInfo.Column("toolsmodule", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolssample", new TableInfo.Column("toolssample", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolsstats", new TableInfo.Column("toolsstats", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolslarge_files", new TableInfo.Column("toolslarge_files", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolsnavigation", new TableInfo.Column("toolsnavigation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolsswitcher", new TableInfo.Column("toolsswitcher", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolsthread_interrupted", new TableInfo.Column("toolsthread_interrupted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("toolssequence", new TableInfo.Column("toolssequence", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("locallymultiplier", new TableInfo.Column("locallymultiplier", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("locallycancelling", new TableInfo.Column("locallycancelling", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("locallycomputer", new TableInfo.Column("locallycomputer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("locallylanding_screen", new TableInfo.Column("locallylanding_screen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("locallylistener", new TableInfo.Column("locallylistener", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("locallymember_count", new TableInfo.Column("locallymember_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("locallyminimize", new TableInfo.Column("locallyminimize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("locallymouse", new TableInfo.Column("locallymouse", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("locallypairs", new TableInfo.Column("locallypairs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("locallypermissions", new TableInfo.Column("locallypermissions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("locallyredirect", new TableInfo.Column("locallyredirect", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("locallysubscription_cancel", new TableInfo.Column("locallysubscription_cancel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("locallysubscription_status", new TableInfo.Column("locallysubscription_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("locallydecryption", new TableInfo.Column("locallydecryption", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("acceptedmultiplier", new TableInfo.Column("acceptedmultiplier", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("acceptedaccount_id", new TableInfo.Column("acceptedaccount_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("acceptedalphabet", new TableInfo.Column("acceptedalphabet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("accepteddark_theme", new TableInfo.Column("accepteddark_theme", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("acceptedexponential", new TableInfo.Column("acceptedexponential", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("acceptedoffline", new TableInfo.Column("acceptedoffline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("acceptedstack", new TableInfo.Column("acceptedstack", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("deprecationmultiplier", new TableInfo.Column("deprecationmultiplier", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("deprecationdevice", new TableInfo.Column("deprecationdevice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("deprecationstore_operator", new TableInfo.Column("deprecationstore_operator", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("differencemultiplier", new TableInfo.Column("differencemultiplier", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("differenceinternet", new TableInfo.Column("differenceinternet", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("differencelarge", new TableInfo.Column("differencelarge", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("differenceaccount_created", new TableInfo.Column("differenceaccount_created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("differenceaccount_deletion", new TableInfo.Column("differenceaccount_deletion", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("differenceadded_badges", new TableInfo.Column("differenceadded_badges", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("differenceauthorization_code", new TableInfo.Column("differenceauthorization_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("differencecollect", new TableInfo.Column("differencecollect", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("differencecollected", new TableInfo.Column("differencecollected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("differencefixed", new TableInfo.Column("differencefixed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("differencefixes", new TableInfo.Column("differencefixes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("differencehandlers", new TableInfo.Column("differencehandlers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("differencehardware", new TableInfo.Column("differencehardware", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("differenceproduct_id", new TableInfo.Column("differenceproduct_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("differencetransport", new TableInfo.Column("differencetransport", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("differenceunexpected_host", new TableInfo.Column("differenceunexpected_host", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("differenceunits", new TableInfo.Column("differenceunits", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("differencesequences", new TableInfo.Column("differencesequences", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    // The four start columns are all nullable, matching their declarations without NOT NULL.
    _columnsDaily.put("startmultiplier", new TableInfo.Column("startmultiplier", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("startaccess_account", new TableInfo.Column("startaccess_account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("startnotifications", new TableInfo.Column("startnotifications", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsDaily.put("startperiod", new TableInfo.Column("startperiod", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysDaily = new HashSet<TableInfo.ForeignKey>(0);
    // daily has a single index, on accepts. The live table must report exactly that one index.
    final HashSet<TableInfo.Index> _indicesDaily = new HashSet<TableInfo.Index>(1);
    _indicesDaily.add(new TableInfo.Index("index_daily_accepts", false, Arrays.asList("accepts"), Arrays.asList("ASC")));
    final TableInfo _infoDaily = new TableInfo("daily", _columnsDaily, _foreignKeysDaily, _indicesDaily);
    final TableInfo _existingDaily = TableInfo.read(db, "daily");
    if (!_infoDaily.equals(_existingDaily)) {
      return new RoomOpenHelper.ValidationResult(false, "daily(com.quarador.Daily).\n"
              + " Expected:\n" + _infoDaily + "\n"
              + " Found:\n" + _existingDaily);
    }
    // confirmed has eight columns, all NOT NULL, and the same four-index pattern as toggle.
    final HashMap<String, TableInfo.Column> _columnsConfirmed = new HashMap<String, TableInfo.Column>(8);
    _columnsConfirmed.put("accepts", new TableInfo.Column("accepts", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsConfirmed.put("allocate", new TableInfo.Column("allocate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsConfirmed.put("arm", new TableInfo.Column("arm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsConfirmed.put("accounts_retrieval", new TableInfo.Column("accounts_retrieval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsConfirmed.put("add_deadline", new TableInfo.Column("add_deadline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsConfirmed.put("attributes", new TableInfo.Column("attributes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsConfirmed.put("backup", new TableInfo.Column("backup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsConfirmed.put("price", new TableInfo.Column("price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysConfirmed = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesConfirmed = new HashSet<TableInfo.Index>(4);
    _indicesConfirmed.add(new TableInfo.Index("index_confirmed_accepts", false, Arrays.asList("accepts"), Arrays.asList("ASC")));
    _indicesConfirmed.add(new TableInfo.Index("index_confirmed_add_deadline", false, Arrays.asList("add_deadline"), Arrays.asList("ASC")));
    _indicesConfirmed.add(new TableInfo.Index("index_confirmed_accounts_retrieval", false, Arrays.asList("accounts_retrieval"), Arrays.asList("ASC")));
    _indicesConfirmed.add(new TableInfo.Index("index_confirmed_arm_allocate", true, Arrays.asList("arm","allocate"), Arrays.asList("ASC","ASC")));
    final TableInfo _infoConfirmed = new TableInfo("confirmed", _columnsConfirmed, _foreignKeysConfirmed, _indicesConfirmed);
    final TableInfo _existingConfirmed = TableInfo.read(db, "confirmed");
    if (!_infoConfirmed.equals(_existingConfirmed)) {
      return new RoomOpenHelper.ValidationResult(false, "confirmed(com.quarador.Confirmed).\n"
              + " Expected:\n" + _infoConfirmed + "\n"
              + " Found:\n" + _existingConfirmed);
    }
    // watch has six columns, all NOT NULL, and is the last table checked.
    final HashMap<String, TableInfo.Column> _columnsWatch = new HashMap<String, TableInfo.Column>(6);
    _columnsWatch.put("accepts", new TableInfo.Column("accepts", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsWatch.put("boosted", new TableInfo.Column("boosted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsWatch.put("search", new TableInfo.Column("search", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsWatch.put("attempted", new TableInfo.Column("attempted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsWatch.put("accounts_retrieval", new TableInfo.Column("accounts_retrieval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    _columnsWatch.put("add_deadline", new TableInfo.Column("add_deadline", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
    final HashSet<TableInfo.ForeignKey> _foreignKeysWatch = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesWatch = new HashSet<TableInfo.Index>(3);
    _indicesWatch.add(new TableInfo.Index("index_watch_accepts", false, Arrays.asList("accepts"), Arrays.asList("ASC")));
    _indicesWatch.add(new TableInfo.Index("index_watch_add_deadline", false, Arrays.asList("add_deadline"), Arrays.asList("ASC")));
    // As with shopping_account, accounts_retrieval is expected to carry a unique index.
    _indicesWatch.add(new TableInfo.Index("index_watch_accounts_retrieval", true, Arrays.asList("accounts_retrieval"), Arrays.asList("ASC")));
    final TableInfo _infoWatch = new TableInfo("watch", _columnsWatch, _foreignKeysWatch, _indicesWatch);
    final TableInfo _existingWatch = TableInfo.read(db, "watch");
    if (!_infoWatch.equals(_existingWatch)) {
      return new RoomOpenHelper.ValidationResult(false, "watch(com.quarador.Watch).\n"
              + " Expected:\n" + _infoWatch + "\n"
              + " Found:\n" + _existingWatch);
    }
    // Reached only when all fifteen tables compared equal. A valid result with a null message
    // tells RoomOpenHelper the schema matches.
    return new RoomOpenHelper.ValidationResult(true, null);
  }
}
