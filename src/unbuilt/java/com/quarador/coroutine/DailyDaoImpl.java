/*
 * Reads and writes rows of the SQLite table daily through a Room database, turning each row into a
 * DailyEntity made of two long columns, one text column and ten nested value objects, each stored
 * as a group of columns sharing a prefix. Every write follows one sequence: refuse calls from a
 * suspending transaction, open a transaction, run an adapter or compiled statement, mark success,
 * then end the transaction, so a throw anywhere rolls the write back. Three readers, getLatest,
 * findClosestByRetrieval and findByAccepts, repeat the same column-to-object mapping. getFirst,
 * getLimited and findClosest wrap one of them in an outer transaction. Pooled queries and shared
 * statements are handed back in finally blocks once the cursor is closed or the transaction has
 * ended.
 */
package com.quarador.coroutine;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.quarador.json.DailyDifference;
import com.quarador.dao.BaseDao;
import com.quarador.data.NetworkConfig;
import com.quarador.db.QuaraDorDb_Impl;
import com.quarador.entity.SortingEntity;
import com.quarador.entity.embedded.subtype.DailySubtype;
import com.quarador.entity.table.daily.DailyEntity;
import com.quarador.jobs.ScanConfig;
import com.quarador.model.daily.DailyIndividual;
import com.quarador.model.daily.extra.DailyDeprecation;
import com.quarador.model.daily.extra.locally.DailyLocally;
import com.quarador.records.Record;
import com.quarador.util.AccountSettings;
import com.quarador.util.SyncConfig;
import com.quarador.settings.online.DailyOnline;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one database reference plus the adapters and shared statements built from it, all in final
 * fields set once by the constructor. Each public method is a self-contained unit that opens and
 * ends its own transaction, so callers need no setup call between construction and use.
 */
public final class DailyDaoImpl extends BaseDao {
    /**
     * The database given to the constructor, kept under its RoomDatabase type. Every transaction,
     * query, pooled statement and compiled statement in this class goes through this one object,
     * so nested calls, such as getFirst calling getLatest, join the same transaction rather than
     * opening an independent one.
     */
    public final androidx.room.RoomDatabase db;

    /**
     * Insertion adapter behind insertDaily and insertAndReturnIds. It binds a DailyEntity to its
     * insert statement and reports the SQLite row id of each inserted row.
     */
    public final DailyInsertAdapter insertAdapter;

    /**
     * Second insertion adapter, used by insertDailyReplace alone. How it treats a row that clashes
     * with an existing key is set inside the adapter, not in this class.
     */
    public final DailyUpsertAdapter upsertAdapter;

    /**
     * Update adapter behind updateRecord; its handle call returns how many rows the update
     * changed.
     */
    public final DailyUpdateAdapter updateAdapter;

    /**
     * Shared statement that deleteById acquires, binds with one long argument, runs and releases.
     * It is compiled once and reused across calls, so each caller must release it after use.
     */
    public final DailyDeleteOlderThanQuery deleteByIdStatement;

    /**
     * Shared statement with no arguments, run by deleteAll, acquired and released around each call
     * in the same way as the statement above.
     */
    public final DailyDeleteAllQuery deleteAllStatement;

    /**
     * Builds every adapter and shared statement against the same database instance so they compile
     * on its connection pool. Of the objects created here, the five kept in fields are the ones
     * the methods below call.
     */
    public DailyDaoImpl(final QuaraDorDb_Impl database) {
        super();
        // Assigned before the adapters are created; each adapter receives the database as its own
        // argument rather than reading this field.
        this.db = database;
        this.insertAdapter = new DailyInsertAdapter(database);
        this.upsertAdapter = new DailyUpsertAdapter(database);
        new DailyInsertIgnoreAdapter(database);
        this.updateAdapter = new DailyUpdateAdapter(database);
        new DailyDeleteAdapter(database);
        new DailyDeleteAllAdapter(database);
        this.deleteByIdStatement = new DailyDeleteOlderThanQuery(database);
        new DailyDeleteInQuery(database);
        this.deleteAllStatement = new DailyDeleteAllQuery(database);
    }

    @Override
    public final void deleteAll() {
        // Room throws an IllegalStateException here when the call comes from a coroutine inside a
        // suspending transaction; this happens before the statement is acquired or a transaction
        // is opened, so nothing needs cleaning up on that failure.
        this.db.assertNotSuspendingTransaction();
        // Acquired before the try, so if acquiring throws there is no transaction to end and no
        // statement to hand back.
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        // If an outer transaction is already open on this thread, this one nests inside it, and
        // the changes are committed only when the outermost transaction ends after being marked
        // successful.
        this.db.beginTransaction();
        try {
            // If the delete throws, the success mark below is skipped and endTransaction rolls the
            // change back.
            _stmt.executeUpdateDelete();
            // Marking success must come after the statement runs and before endTransaction;
            // without it the delete would be rolled back even when it worked.
            this.db.setTransactionSuccessful();
        } finally {
            // Runs on every exit path and commits only when success was marked; the statement is
            // handed back afterwards so the next deleteAll can reuse the compiled statement
            // instead of compiling a new one.
            this.db.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public final List insertAndReturnIds(final List sources) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The raw list goes to the adapter unchanged; the adapter binds and inserts the
            // elements one after another, reusing one statement.
            final List<Long> _result = this.insertAdapter.insertAndReturnIdsList(sources);
            this.db.setTransactionSuccessful();
            // Returning from inside the try still runs the finally block, so the commit in
            // endTransaction happens before the caller receives the ids.
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final int deleteById(final long accountsRetrieval) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        // SQLite argument positions start at 1, not 0.
        int _argIndex = 1;
        // Binding happens before the transaction opens; binding needs no transaction, and the
        // value stays on the statement until it is released.
        _stmt.bindLong(_argIndex, accountsRetrieval);
        this.db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows this statement changed, which becomes
            // the method's result once the transaction commits.
            final int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
            // Released after the transaction ends so the next deleteById can acquire the same
            // compiled statement and bind a fresh value.
            this.deleteByIdStatement.release(_stmt);
        }
    }

    @Override
    public final List getLatest(final int limit) {
        final String _sql = "SELECT * FROM daily LIMIT ?";
        // Takes a pooled query object with room for one argument; it goes back to Room's pool
        // through release in the finally block below, and must not be used after that.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int limit widens to long for binding; a limit of 5 runs as LIMIT 5.
        _statement.bindLong(_argIndex, limit);
        // Throws before the cursor is opened when the call comes from a suspending transaction.
        this.db.assertNotSuspendingTransaction();
        // The false argument turns off DBUtil's option to copy the cursor first, and null passes
        // no cancellation signal, so rows are read straight from the open cursor until it is
        // closed in the finally block.
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.db, _statement, false, null);
        try {
            // The values taken here serve as column positions in every cursor read in the loop
            // below, so they are worked out once per query rather than once per row.
            final int _cursorIndexOfAccepts = androidx.room.util.CursorUtil.d(_cursor, "accepts");
            final int _cursorIndexOfAccountsRetrieval = androidx.room.util.CursorUtil.d(_cursor, "accounts_retrieval");
            final int _cursorIndexOfAddDeadline = androidx.room.util.CursorUtil.d(_cursor, "add_deadline");
            // From here the columns come in prefixed groups, one group per nested object of the
            // entity, in the same order the DailyEntity constructor receives those objects:
            // subtype, individual, online, shop_tags, tools, locally, accepted, deprecation,
            // difference, start.
            final int _cursorIndexOfSubtypeManaged = androidx.room.util.CursorUtil.d(_cursor, "subtypemanaged");
            final int _cursorIndexOfSubtypeMenu = androidx.room.util.CursorUtil.d(_cursor, "subtypemenu");
            final int _cursorIndexOfIndividualMultiplier = androidx.room.util.CursorUtil.d(_cursor, "individualmultiplier");
            final int _cursorIndexOfOnlineMultiplier = androidx.room.util.CursorUtil.d(_cursor, "onlinemultiplier");
            final int _cursorIndexOfOnlineDivider = androidx.room.util.CursorUtil.d(_cursor, "onlinedivider");
            final int _cursorIndexOfOnlinePersonalNotes = androidx.room.util.CursorUtil.d(_cursor, "onlinepersonal_notes");
            final int _cursorIndexOfOnlineQuantity = androidx.room.util.CursorUtil.d(_cursor, "onlinequantity");
            // The shop_tags group feeds a ScanConfig; several group prefixes differ from the type
            // they build, so the mapping below, not the prefix, tells which class each group
            // becomes.
            final int _cursorIndexOfShopTagsMultiplier = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsmultiplier");
            final int _cursorIndexOfShopTagsActual = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsactual");
            final int _cursorIndexOfShopTagsAnnotated = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsannotated");
            final int _cursorIndexOfShopTagsBoundary = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsboundary");
            final int _cursorIndexOfShopTagsClients = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsclients");
            final int _cursorIndexOfShopTagsGeneric = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsgeneric");
            final int _cursorIndexOfShopTagsHolder = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsholder");
            final int _cursorIndexOfShopTagsPlayback = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsplayback");
            final int _cursorIndexOfShopTagsScheduled = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsscheduled");
            final int _cursorIndexOfShopTagsReturnDate = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsreturn_date");
            final int _cursorIndexOfShopTagsAppId = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsappId");
            // The tools group has twenty-four columns, the largest here, and builds a
            // NetworkConfig.
            final int _cursorIndexOfToolsMultiplier = androidx.room.util.CursorUtil.d(_cursor, "toolsmultiplier");
            final int _cursorIndexOfToolsQuantity = androidx.room.util.CursorUtil.d(_cursor, "toolsquantity");
            final int _cursorIndexOfToolsApprovals = androidx.room.util.CursorUtil.d(_cursor, "toolsapprovals");
            final int _cursorIndexOfToolsAppended = androidx.room.util.CursorUtil.d(_cursor, "toolsappended");
            final int _cursorIndexOfToolsAuditor = androidx.room.util.CursorUtil.d(_cursor, "toolsauditor");
            final int _cursorIndexOfToolsAutomation = androidx.room.util.CursorUtil.d(_cursor, "toolsautomation");
            final int _cursorIndexOfToolsCamera = androidx.room.util.CursorUtil.d(_cursor, "toolscamera");
            final int _cursorIndexOfToolsEnforce = androidx.room.util.CursorUtil.d(_cursor, "toolsenforce");
            final int _cursorIndexOfToolsFirstTime = androidx.room.util.CursorUtil.d(_cursor, "toolsfirst_time");
            final int _cursorIndexOfToolsFormats = androidx.room.util.CursorUtil.d(_cursor, "toolsformats");
            final int _cursorIndexOfToolsHints = androidx.room.util.CursorUtil.d(_cursor, "toolshints");
            final int _cursorIndexOfToolsImportanceDefault = androidx.room.util.CursorUtil.d(_cursor, "toolsimportance_default");
            final int _cursorIndexOfToolsIndexes = androidx.room.util.CursorUtil.d(_cursor, "toolsindexes");
            final int _cursorIndexOfToolsItalicized = androidx.room.util.CursorUtil.d(_cursor, "toolsitalicized");
            final int _cursorIndexOfToolsLabels = androidx.room.util.CursorUtil.d(_cursor, "toolslabels");
            final int _cursorIndexOfToolsMeasured = androidx.room.util.CursorUtil.d(_cursor, "toolsmeasured");
            final int _cursorIndexOfToolsModule = androidx.room.util.CursorUtil.d(_cursor, "toolsmodule");
            final int _cursorIndexOfToolsSample = androidx.room.util.CursorUtil.d(_cursor, "toolssample");
            final int _cursorIndexOfToolsStats = androidx.room.util.CursorUtil.d(_cursor, "toolsstats");
            final int _cursorIndexOfToolsLargeFiles = androidx.room.util.CursorUtil.d(_cursor, "toolslarge_files");
            final int _cursorIndexOfToolsNavigation = androidx.room.util.CursorUtil.d(_cursor, "toolsnavigation");
            final int _cursorIndexOfToolsSwitcher = androidx.room.util.CursorUtil.d(_cursor, "toolsswitcher");
            final int _cursorIndexOfToolsThreadInterrupted = androidx.room.util.CursorUtil.d(_cursor, "toolsthread_interrupted");
            final int _cursorIndexOfToolsSequence = androidx.room.util.CursorUtil.d(_cursor, "toolssequence");
            final int _cursorIndexOfLocallyMultiplier = androidx.room.util.CursorUtil.d(_cursor, "locallymultiplier");
            final int _cursorIndexOfLocallyCancelling = androidx.room.util.CursorUtil.d(_cursor, "locallycancelling");
            final int _cursorIndexOfLocallyComputer = androidx.room.util.CursorUtil.d(_cursor, "locallycomputer");
            final int _cursorIndexOfLocallyLandingScreen = androidx.room.util.CursorUtil.d(_cursor, "locallylanding_screen");
            final int _cursorIndexOfLocallyListener = androidx.room.util.CursorUtil.d(_cursor, "locallylistener");
            final int _cursorIndexOfLocallyMemberCount = androidx.room.util.CursorUtil.d(_cursor, "locallymember_count");
            final int _cursorIndexOfLocallyMinimize = androidx.room.util.CursorUtil.d(_cursor, "locallyminimize");
            final int _cursorIndexOfLocallyMouse = androidx.room.util.CursorUtil.d(_cursor, "locallymouse");
            final int _cursorIndexOfLocallyPairs = androidx.room.util.CursorUtil.d(_cursor, "locallypairs");
            final int _cursorIndexOfLocallyPermissions = androidx.room.util.CursorUtil.d(_cursor, "locallypermissions");
            final int _cursorIndexOfLocallyRedirect = androidx.room.util.CursorUtil.d(_cursor, "locallyredirect");
            final int _cursorIndexOfLocallySubscriptionCancel = androidx.room.util.CursorUtil.d(_cursor, "locallysubscription_cancel");
            final int _cursorIndexOfLocallySubscriptionStatus = androidx.room.util.CursorUtil.d(_cursor, "locallysubscription_status");
            final int _cursorIndexOfLocallyDecryption = androidx.room.util.CursorUtil.d(_cursor, "locallydecryption");
            // The accepted group has seven columns and builds a SyncConfig.
            final int _cursorIndexOfAcceptedMultiplier = androidx.room.util.CursorUtil.d(_cursor, "acceptedmultiplier");
            final int _cursorIndexOfAcceptedAccountId = androidx.room.util.CursorUtil.d(_cursor, "acceptedaccount_id");
            final int _cursorIndexOfAcceptedAlphabet = androidx.room.util.CursorUtil.d(_cursor, "acceptedalphabet");
            final int _cursorIndexOfAcceptedDarkTheme = androidx.room.util.CursorUtil.d(_cursor, "accepteddark_theme");
            final int _cursorIndexOfAcceptedExponential = androidx.room.util.CursorUtil.d(_cursor, "acceptedexponential");
            final int _cursorIndexOfAcceptedOffline = androidx.room.util.CursorUtil.d(_cursor, "acceptedoffline");
            final int _cursorIndexOfAcceptedStack = androidx.room.util.CursorUtil.d(_cursor, "acceptedstack");
            final int _cursorIndexOfDeprecationMultiplier = androidx.room.util.CursorUtil.d(_cursor, "deprecationmultiplier");
            final int _cursorIndexOfDeprecationDevice = androidx.room.util.CursorUtil.d(_cursor, "deprecationdevice");
            final int _cursorIndexOfDeprecationStoreOperator = androidx.room.util.CursorUtil.d(_cursor, "deprecationstore_operator");
            // The difference group has eighteen columns and builds a DailyDifference, which the
            // entity receives in the position named added.
            final int _cursorIndexOfDifferenceMultiplier = androidx.room.util.CursorUtil.d(_cursor, "differencemultiplier");
            final int _cursorIndexOfDifferenceInternet = androidx.room.util.CursorUtil.d(_cursor, "differenceinternet");
            final int _cursorIndexOfDifferenceLarge = androidx.room.util.CursorUtil.d(_cursor, "differencelarge");
            final int _cursorIndexOfDifferenceAccountCreated = androidx.room.util.CursorUtil.d(_cursor, "differenceaccount_created");
            final int _cursorIndexOfDifferenceAccountDeletion = androidx.room.util.CursorUtil.d(_cursor, "differenceaccount_deletion");
            final int _cursorIndexOfDifferenceAddedBadges = androidx.room.util.CursorUtil.d(_cursor, "differenceadded_badges");
            final int _cursorIndexOfDifferenceAuthorizationCode = androidx.room.util.CursorUtil.d(_cursor, "differenceauthorization_code");
            final int _cursorIndexOfDifferenceCollect = androidx.room.util.CursorUtil.d(_cursor, "differencecollect");
            final int _cursorIndexOfDifferenceCollected = androidx.room.util.CursorUtil.d(_cursor, "differencecollected");
            final int _cursorIndexOfDifferenceFixed = androidx.room.util.CursorUtil.d(_cursor, "differencefixed");
            final int _cursorIndexOfDifferenceFixes = androidx.room.util.CursorUtil.d(_cursor, "differencefixes");
            final int _cursorIndexOfDifferenceHandlers = androidx.room.util.CursorUtil.d(_cursor, "differencehandlers");
            final int _cursorIndexOfDifferenceHardware = androidx.room.util.CursorUtil.d(_cursor, "differencehardware");
            final int _cursorIndexOfDifferenceProductId = androidx.room.util.CursorUtil.d(_cursor, "differenceproduct_id");
            final int _cursorIndexOfDifferenceTransport = androidx.room.util.CursorUtil.d(_cursor, "differencetransport");
            final int _cursorIndexOfDifferenceUnexpectedHost = androidx.room.util.CursorUtil.d(_cursor, "differenceunexpected_host");
            final int _cursorIndexOfDifferenceUnits = androidx.room.util.CursorUtil.d(_cursor, "differenceunits");
            final int _cursorIndexOfDifferenceSequences = androidx.room.util.CursorUtil.d(_cursor, "differencesequences");
            // The start group, four columns, builds an AccountSettings and is the last argument
            // passed to DailyEntity.
            final int _cursorIndexOfStartMultiplier = androidx.room.util.CursorUtil.d(_cursor, "startmultiplier");
            final int _cursorIndexOfStartAccessAccount = androidx.room.util.CursorUtil.d(_cursor, "startaccess_account");
            final int _cursorIndexOfStartNotifications = androidx.room.util.CursorUtil.d(_cursor, "startnotifications");
            final int _cursorIndexOfStartPeriod = androidx.room.util.CursorUtil.d(_cursor, "startperiod");
            // Sized from the cursor's row count so adding items never grows the list; with LIMIT 5
            // on a table of 3 rows the list is sized 3.
            final List<DailyEntity> _result = new ArrayList<DailyEntity>(_cursor.getCount());
            // The cursor starts before the first row, so each row is visited once and the loop
            // stops when moveToNext returns false; with no rows it never runs and the empty list
            // is returned.
            while (_cursor.moveToNext()) {
                final DailyEntity _item;
                final long _tmpAccepts;
                // Read without a null check into a primitive; Android's SQLite cursor, backed by a
                // CursorWindow, returns 0 for a NULL read with getLong, so a NULL here would
                // become 0 rather than fail.
                _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
                final long _tmpAccountsRetrieval;
                _tmpAccountsRetrieval = _cursor.getLong(_cursorIndexOfAccountsRetrieval);
                final String _tmpAddDeadline;
                // Text columns are tested for NULL first so that a NULL column becomes a Java null
                // explicitly.
                if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
                    _tmpAddDeadline = null;
                } else {
                    _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
                }
                final DailySubtype _tmpSubtype;
                // A nested object is left null only when every column of its group is NULL. If
                // either column holds a value, the object is built and the NULL one becomes a null
                // field: managed set and menu NULL gives a DailySubtype with a null menu.
                if (_cursor.isNull(_cursorIndexOfSubtypeManaged) && _cursor.isNull(_cursorIndexOfSubtypeMenu)) {
                    _tmpSubtype = null;
                } else {
                    final String _tmpManaged;
                    if (_cursor.isNull(_cursorIndexOfSubtypeManaged)) {
                        _tmpManaged = null;
                    } else {
                        _tmpManaged = _cursor.getString(_cursorIndexOfSubtypeManaged);
                    }
                    final String _tmpMenu;
                    if (_cursor.isNull(_cursorIndexOfSubtypeMenu)) {
                        _tmpMenu = null;
                    } else {
                        _tmpMenu = _cursor.getString(_cursorIndexOfSubtypeMenu);
                    }
                    // Arguments follow the column order managed then menu; both are strings, so
                    // swapping them would still compile.
                    _tmpSubtype = new DailySubtype(_tmpManaged, _tmpMenu);
                }
                final DailyIndividual _tmpIndividual;
                // With a single column the all-NULL rule reduces to one test, written negated: a
                // value builds the object and NULL leaves it null.
                if (!(_cursor.isNull(_cursorIndexOfIndividualMultiplier))) {
                    final boolean _tmpMultiplier;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIndividualMultiplier);
                    // Booleans are stored as integers; any non-zero value reads as true, so 1 and
                    // -1 both give true and only 0 gives false.
                    _tmpMultiplier = _tmp != 0;
                    _tmpIndividual = new DailyIndividual(_tmpMultiplier);
                } else {
                    _tmpIndividual = null;
                }
                final DailyOnline _tmpOnline;
                // If any of the four online columns has a value, a DailyOnline is built, and its
                // primitive fields whose column is NULL come out as 0 or false. A row with only
                // quantity set to 7 gives multiplier false, divider 0, notes null and quantity 7.
                if (_cursor.isNull(_cursorIndexOfOnlineMultiplier) && _cursor.isNull(_cursorIndexOfOnlineDivider) && _cursor.isNull(_cursorIndexOfOnlinePersonalNotes) && _cursor.isNull(_cursorIndexOfOnlineQuantity)) {
                    _tmpOnline = null;
                } else {
                    final boolean _tmpMultiplier_1;
                    final int _tmp_1;
                    // Read without a null check although this column can be NULL when another
                    // online column is set; the cursor then gives 0, which becomes false.
                    _tmp_1 = _cursor.getInt(_cursorIndexOfOnlineMultiplier);
                    _tmpMultiplier_1 = _tmp_1 != 0;
                    final int _tmpDivider;
                    _tmpDivider = _cursor.getInt(_cursorIndexOfOnlineDivider);
                    final String _tmpPersonalNotes;
                    if (_cursor.isNull(_cursorIndexOfOnlinePersonalNotes)) {
                        _tmpPersonalNotes = null;
                    } else {
                        // personal_notes is the only text field in the online group and the only
                        // one that keeps NULL as null.
                        _tmpPersonalNotes = _cursor.getString(_cursorIndexOfOnlinePersonalNotes);
                    }
                    final long _tmpQuantity;
                    _tmpQuantity = _cursor.getLong(_cursorIndexOfOnlineQuantity);
                    // The four arguments follow the read order: flag, int divider, text, long
                    // quantity.
                    _tmpOnline = new DailyOnline(_tmpMultiplier_1, _tmpDivider, _tmpPersonalNotes, _tmpQuantity);
                }
                final ScanConfig _tmpShopTags;
                // All eleven shop_tags columns must be NULL for the ScanConfig to stay null. A row
                // with only return_date set still builds one, with false for the flag, 0 for each
                // numeric field, the date text, and a null appId.
                if (_cursor.isNull(_cursorIndexOfShopTagsMultiplier) && _cursor.isNull(_cursorIndexOfShopTagsActual) && _cursor.isNull(_cursorIndexOfShopTagsAnnotated) && _cursor.isNull(_cursorIndexOfShopTagsBoundary) && _cursor.isNull(_cursorIndexOfShopTagsClients) && _cursor.isNull(_cursorIndexOfShopTagsGeneric) && _cursor.isNull(_cursorIndexOfShopTagsHolder) && _cursor.isNull(_cursorIndexOfShopTagsPlayback) && _cursor.isNull(_cursorIndexOfShopTagsScheduled) && _cursor.isNull(_cursorIndexOfShopTagsReturnDate) && _cursor.isNull(_cursorIndexOfShopTagsAppId)) {
                    _tmpShopTags = null;
                } else {
                    final boolean _tmpMultiplier_2;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfShopTagsMultiplier);
                    _tmpMultiplier_2 = _tmp_2 != 0;
                    final long _tmpActual;
                    _tmpActual = _cursor.getLong(_cursorIndexOfShopTagsActual);
                    final long _tmpAnnotated;
                    _tmpAnnotated = _cursor.getLong(_cursorIndexOfShopTagsAnnotated);
                    final long _tmpBoundary;
                    _tmpBoundary = _cursor.getLong(_cursorIndexOfShopTagsBoundary);
                    final int _tmpClients;
                    // clients is read with getInt into an int, unlike the long reads around it, so
                    // the local's type must stay in step with the constructor argument it fills.
                    _tmpClients = _cursor.getInt(_cursorIndexOfShopTagsClients);
                    final long _tmpGeneric;
                    _tmpGeneric = _cursor.getLong(_cursorIndexOfShopTagsGeneric);
                    final long _tmpHolder;
                    _tmpHolder = _cursor.getLong(_cursorIndexOfShopTagsHolder);
                    final long _tmpPlayback;
                    _tmpPlayback = _cursor.getLong(_cursorIndexOfShopTagsPlayback);
                    final int _tmpScheduled;
                    // scheduled is the second int in this group; every other number here is a
                    // long.
                    _tmpScheduled = _cursor.getInt(_cursorIndexOfShopTagsScheduled);
                    final String _tmpReturnDate;
                    if (_cursor.isNull(_cursorIndexOfShopTagsReturnDate)) {
                        _tmpReturnDate = null;
                    } else {
                        _tmpReturnDate = _cursor.getString(_cursorIndexOfShopTagsReturnDate);
                    }
                    final String _tmpAppId;
                    if (_cursor.isNull(_cursorIndexOfShopTagsAppId)) {
                        _tmpAppId = null;
                    } else {
                        _tmpAppId = _cursor.getString(_cursorIndexOfShopTagsAppId);
                    }
                    // The arguments repeat the read order. Several adjacent arguments share the
                    // type long, so a swap would compile and silently move values between fields.
                    _tmpShopTags = new ScanConfig(_tmpMultiplier_2, _tmpActual, _tmpAnnotated, _tmpBoundary, _tmpClients, _tmpGeneric, _tmpHolder, _tmpPlayback, _tmpScheduled, _tmpReturnDate, _tmpAppId);
                }
                final NetworkConfig _tmpTools;
                // The widest check in the mapping: all twenty-four tools columns must be NULL
                // before the NetworkConfig is left null; a value in any one of them builds the
                // whole object.
                if (_cursor.isNull(_cursorIndexOfToolsMultiplier) && _cursor.isNull(_cursorIndexOfToolsQuantity) && _cursor.isNull(_cursorIndexOfToolsApprovals) && _cursor.isNull(_cursorIndexOfToolsAppended) && _cursor.isNull(_cursorIndexOfToolsAuditor) && _cursor.isNull(_cursorIndexOfToolsAutomation) && _cursor.isNull(_cursorIndexOfToolsCamera) && _cursor.isNull(_cursorIndexOfToolsEnforce) && _cursor.isNull(_cursorIndexOfToolsFirstTime) && _cursor.isNull(_cursorIndexOfToolsFormats) && _cursor.isNull(_cursorIndexOfToolsHints) && _cursor.isNull(_cursorIndexOfToolsImportanceDefault) && _cursor.isNull(_cursorIndexOfToolsIndexes) && _cursor.isNull(_cursorIndexOfToolsItalicized) && _cursor.isNull(_cursorIndexOfToolsLabels) && _cursor.isNull(_cursorIndexOfToolsMeasured) && _cursor.isNull(_cursorIndexOfToolsModule) && _cursor.isNull(_cursorIndexOfToolsSample) && _cursor.isNull(_cursorIndexOfToolsStats) && _cursor.isNull(_cursorIndexOfToolsLargeFiles) && _cursor.isNull(_cursorIndexOfToolsNavigation) && _cursor.isNull(_cursorIndexOfToolsSwitcher) && _cursor.isNull(_cursorIndexOfToolsThreadInterrupted) && _cursor.isNull(_cursorIndexOfToolsSequence)) {
                    _tmpTools = null;
                } else {
                    final boolean _tmpMultiplier_3;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfToolsMultiplier);
                    _tmpMultiplier_3 = _tmp_3 != 0;
                    final long _tmpQuantity_1;
                    _tmpQuantity_1 = _cursor.getLong(_cursorIndexOfToolsQuantity);
                    final boolean _tmpApprovals;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfToolsApprovals);
                    // approvals is the second boolean of the tools group; like the others it is
                    // true for any non-zero integer.
                    _tmpApprovals = _tmp_4 != 0;
                    final long _tmpAppended;
                    _tmpAppended = _cursor.getLong(_cursorIndexOfToolsAppended);
                    final long _tmpAuditor;
                    _tmpAuditor = _cursor.getLong(_cursorIndexOfToolsAuditor);
                    final long _tmpAutomation;
                    _tmpAutomation = _cursor.getLong(_cursorIndexOfToolsAutomation);
                    final float _tmpCamera;
                    // Float columns are read with getFloat; a NULL read this way gives 0.0.
                    _tmpCamera = _cursor.getFloat(_cursorIndexOfToolsCamera);
                    final int _tmpEnforce;
                    _tmpEnforce = _cursor.getInt(_cursorIndexOfToolsEnforce);
                    final long _tmpFirstTime;
                    _tmpFirstTime = _cursor.getLong(_cursorIndexOfToolsFirstTime);
                    final long _tmpFormats;
                    _tmpFormats = _cursor.getLong(_cursorIndexOfToolsFormats);
                    final Integer _tmpHints;
                    // hints and importance_default are boxed Integer and Long, so a NULL stays
                    // null inside a built NetworkConfig, while the primitive fields around them
                    // turn NULL into 0.
                    if (_cursor.isNull(_cursorIndexOfToolsHints)) {
                        _tmpHints = null;
                    } else {
                        // Autoboxed from the int getInt returns; a stored 3 becomes Integer 3.
                        _tmpHints = _cursor.getInt(_cursorIndexOfToolsHints);
                    }
                    final Long _tmpImportanceDefault;
                    if (_cursor.isNull(_cursorIndexOfToolsImportanceDefault)) {
                        _tmpImportanceDefault = null;
                    } else {
                        // Autoboxed from the long getLong returns; only this field and hints can
                        // carry null in a built NetworkConfig.
                        _tmpImportanceDefault = _cursor.getLong(_cursorIndexOfToolsImportanceDefault);
                    }
                    final long _tmpIndexes;
                    _tmpIndexes = _cursor.getLong(_cursorIndexOfToolsIndexes);
                    final float _tmpItalicized;
                    // italicized and measured are the other two float fields of the tools group,
                    // read the same way as camera.
                    _tmpItalicized = _cursor.getFloat(_cursorIndexOfToolsItalicized);
                    final long _tmpLabels;
                    _tmpLabels = _cursor.getLong(_cursorIndexOfToolsLabels);
                    final float _tmpMeasured;
                    _tmpMeasured = _cursor.getFloat(_cursorIndexOfToolsMeasured);
                    final long _tmpModule;
                    _tmpModule = _cursor.getLong(_cursorIndexOfToolsModule);
                    final int _tmpSample;
                    _tmpSample = _cursor.getInt(_cursorIndexOfToolsSample);
                    final boolean _tmpStats;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfToolsStats);
                    // stats converts to a boolean like multiplier, approvals and sequence; these
                    // four are the booleans of the tools group.
                    _tmpStats = _tmp_5 != 0;
                    final long _tmpLargeFiles;
                    _tmpLargeFiles = _cursor.getLong(_cursorIndexOfToolsLargeFiles);
                    final long _tmpNavigation;
                    _tmpNavigation = _cursor.getLong(_cursorIndexOfToolsNavigation);
                    final int _tmpSwitcher;
                    _tmpSwitcher = _cursor.getInt(_cursorIndexOfToolsSwitcher);
                    final long _tmpThreadInterrupted;
                    _tmpThreadInterrupted = _cursor.getLong(_cursorIndexOfToolsThreadInterrupted);
                    final boolean _tmpSequence;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfToolsSequence);
                    _tmpSequence = _tmp_6 != 0;
                    // Twenty-four arguments in read order, with long, int, float and boolean
                    // values interleaved; adjacent arguments of the same type would compile if
                    // swapped, so this list must track NetworkConfig's constructor exactly.
                    _tmpTools = new NetworkConfig(_tmpMultiplier_3, _tmpQuantity_1, _tmpApprovals, _tmpAppended, _tmpAuditor, _tmpAutomation, _tmpCamera, _tmpEnforce, _tmpFirstTime, _tmpFormats, _tmpHints, _tmpImportanceDefault, _tmpIndexes, _tmpItalicized, _tmpLabels, _tmpMeasured, _tmpModule, _tmpSample, _tmpStats, _tmpLargeFiles, _tmpNavigation, _tmpSwitcher, _tmpThreadInterrupted, _tmpSequence);
                }
                final DailyLocally _tmpLocally;
                // A DailyLocally is built when any of its fourteen columns holds a value, so a row
                // with only subscription_status set gives an object whose numbers are 0, whose
                // three flags are false, and whose status text is set.
                if (_cursor.isNull(_cursorIndexOfLocallyMultiplier) && _cursor.isNull(_cursorIndexOfLocallyCancelling) && _cursor.isNull(_cursorIndexOfLocallyComputer) && _cursor.isNull(_cursorIndexOfLocallyLandingScreen) && _cursor.isNull(_cursorIndexOfLocallyListener) && _cursor.isNull(_cursorIndexOfLocallyMemberCount) && _cursor.isNull(_cursorIndexOfLocallyMinimize) && _cursor.isNull(_cursorIndexOfLocallyMouse) && _cursor.isNull(_cursorIndexOfLocallyPairs) && _cursor.isNull(_cursorIndexOfLocallyPermissions) && _cursor.isNull(_cursorIndexOfLocallyRedirect) && _cursor.isNull(_cursorIndexOfLocallySubscriptionCancel) && _cursor.isNull(_cursorIndexOfLocallySubscriptionStatus) && _cursor.isNull(_cursorIndexOfLocallyDecryption)) {
                    _tmpLocally = null;
                } else {
                    final boolean _tmpMultiplier_4;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfLocallyMultiplier);
                    _tmpMultiplier_4 = _tmp_7 != 0;
                    final boolean _tmpCancelling;
                    final int _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfLocallyCancelling);
                    _tmpCancelling = _tmp_8 != 0;
                    final long _tmpComputer;
                    _tmpComputer = _cursor.getLong(_cursorIndexOfLocallyComputer);
                    final boolean _tmpLandingScreen;
                    final int _tmp_9;
                    _tmp_9 = _cursor.getInt(_cursorIndexOfLocallyLandingScreen);
                    // landing_screen is the third boolean of this group after multiplier and
                    // cancelling.
                    _tmpLandingScreen = _tmp_9 != 0;
                    final long _tmpListener;
                    _tmpListener = _cursor.getLong(_cursorIndexOfLocallyListener);
                    final long _tmpMemberCount;
                    _tmpMemberCount = _cursor.getLong(_cursorIndexOfLocallyMemberCount);
                    final long _tmpMinimize;
                    _tmpMinimize = _cursor.getLong(_cursorIndexOfLocallyMinimize);
                    final int _tmpMouse;
                    // mouse and permissions are the int fields of this group; the remaining
                    // numbers are longs except the float read for redirect.
                    _tmpMouse = _cursor.getInt(_cursorIndexOfLocallyMouse);
                    final long _tmpPairs;
                    _tmpPairs = _cursor.getLong(_cursorIndexOfLocallyPairs);
                    final int _tmpPermissions;
                    _tmpPermissions = _cursor.getInt(_cursorIndexOfLocallyPermissions);
                    final float _tmpRedirect;
                    // redirect is the only float of the locally group.
                    _tmpRedirect = _cursor.getFloat(_cursorIndexOfLocallyRedirect);
                    final long _tmpSubscriptionCancel;
                    _tmpSubscriptionCancel = _cursor.getLong(_cursorIndexOfLocallySubscriptionCancel);
                    final String _tmpSubscriptionStatus;
                    if (_cursor.isNull(_cursorIndexOfLocallySubscriptionStatus)) {
                        _tmpSubscriptionStatus = null;
                    } else {
                        // subscription_status is the only text field in the locally group and
                        // keeps NULL as null.
                        _tmpSubscriptionStatus = _cursor.getString(_cursorIndexOfLocallySubscriptionStatus);
                    }
                    final long _tmpDecryption;
                    _tmpDecryption = _cursor.getLong(_cursorIndexOfLocallyDecryption);
                    // Fourteen arguments in read order; subscription_status sits between two
                    // longs, so its position matters when the constructor changes.
                    _tmpLocally = new DailyLocally(_tmpMultiplier_4, _tmpCancelling, _tmpComputer, _tmpLandingScreen, _tmpListener, _tmpMemberCount, _tmpMinimize, _tmpMouse, _tmpPairs, _tmpPermissions, _tmpRedirect, _tmpSubscriptionCancel, _tmpSubscriptionStatus, _tmpDecryption);
                }
                final SyncConfig _tmpAccepted;
                // Seven accepted columns decide whether a SyncConfig exists. A row where only
                // account_id is 42 gives SyncConfig(false, 42, false, 0, 0, false, false).
                if (_cursor.isNull(_cursorIndexOfAcceptedMultiplier) && _cursor.isNull(_cursorIndexOfAcceptedAccountId) && _cursor.isNull(_cursorIndexOfAcceptedAlphabet) && _cursor.isNull(_cursorIndexOfAcceptedDarkTheme) && _cursor.isNull(_cursorIndexOfAcceptedExponential) && _cursor.isNull(_cursorIndexOfAcceptedOffline) && _cursor.isNull(_cursorIndexOfAcceptedStack)) {
                    _tmpAccepted = null;
                } else {
                    final boolean _tmpMultiplier_5;
                    final int _tmp_10;
                    _tmp_10 = _cursor.getInt(_cursorIndexOfAcceptedMultiplier);
                    _tmpMultiplier_5 = _tmp_10 != 0;
                    final long _tmpAccountId;
                    _tmpAccountId = _cursor.getLong(_cursorIndexOfAcceptedAccountId);
                    final boolean _tmpAlphabet;
                    final int _tmp_11;
                    _tmp_11 = _cursor.getInt(_cursorIndexOfAcceptedAlphabet);
                    _tmpAlphabet = _tmp_11 != 0;
                    final int _tmpDarkTheme;
                    // dark_theme stays an int and is not turned into a boolean, unlike the flags
                    // read on either side of it.
                    _tmpDarkTheme = _cursor.getInt(_cursorIndexOfAcceptedDarkTheme);
                    final long _tmpExponential;
                    _tmpExponential = _cursor.getLong(_cursorIndexOfAcceptedExponential);
                    final boolean _tmpOffline;
                    final int _tmp_12;
                    _tmp_12 = _cursor.getInt(_cursorIndexOfAcceptedOffline);
                    _tmpOffline = _tmp_12 != 0;
                    final boolean _tmpStack;
                    final int _tmp_13;
                    _tmp_13 = _cursor.getInt(_cursorIndexOfAcceptedStack);
                    _tmpStack = _tmp_13 != 0;
                    // Arguments in read order: flag, long, flag, int, long, flag, flag.
                    _tmpAccepted = new SyncConfig(_tmpMultiplier_5, _tmpAccountId, _tmpAlphabet, _tmpDarkTheme, _tmpExponential, _tmpOffline, _tmpStack);
                }
                final DailyDeprecation _tmpDeprecation;
                // Three deprecation columns; with only device set to 9, the result is
                // DailyDeprecation(false, 9, 0).
                if (_cursor.isNull(_cursorIndexOfDeprecationMultiplier) && _cursor.isNull(_cursorIndexOfDeprecationDevice) && _cursor.isNull(_cursorIndexOfDeprecationStoreOperator)) {
                    _tmpDeprecation = null;
                } else {
                    final boolean _tmpMultiplier_6;
                    final int _tmp_14;
                    _tmp_14 = _cursor.getInt(_cursorIndexOfDeprecationMultiplier);
                    _tmpMultiplier_6 = _tmp_14 != 0;
                    final long _tmpDevice;
                    _tmpDevice = _cursor.getLong(_cursorIndexOfDeprecationDevice);
                    final long _tmpStoreOperator;
                    _tmpStoreOperator = _cursor.getLong(_cursorIndexOfDeprecationStoreOperator);
                    _tmpDeprecation = new DailyDeprecation(_tmpMultiplier_6, _tmpDevice, _tmpStoreOperator);
                }
                final DailyDifference _tmpAdded;
                // Eighteen difference columns decide whether a DailyDifference exists; sequences
                // set alone is enough to build one with 0 in every long field and false in both
                // flags.
                if (_cursor.isNull(_cursorIndexOfDifferenceMultiplier) && _cursor.isNull(_cursorIndexOfDifferenceInternet) && _cursor.isNull(_cursorIndexOfDifferenceLarge) && _cursor.isNull(_cursorIndexOfDifferenceAccountCreated) && _cursor.isNull(_cursorIndexOfDifferenceAccountDeletion) && _cursor.isNull(_cursorIndexOfDifferenceAddedBadges) && _cursor.isNull(_cursorIndexOfDifferenceAuthorizationCode) && _cursor.isNull(_cursorIndexOfDifferenceCollect) && _cursor.isNull(_cursorIndexOfDifferenceCollected) && _cursor.isNull(_cursorIndexOfDifferenceFixed) && _cursor.isNull(_cursorIndexOfDifferenceFixes) && _cursor.isNull(_cursorIndexOfDifferenceHandlers) && _cursor.isNull(_cursorIndexOfDifferenceHardware) && _cursor.isNull(_cursorIndexOfDifferenceProductId) && _cursor.isNull(_cursorIndexOfDifferenceTransport) && _cursor.isNull(_cursorIndexOfDifferenceUnexpectedHost) && _cursor.isNull(_cursorIndexOfDifferenceUnits) && _cursor.isNull(_cursorIndexOfDifferenceSequences)) {
                    _tmpAdded = null;
                } else {
                    final boolean _tmpMultiplier_7;
                    final int _tmp_15;
                    _tmp_15 = _cursor.getInt(_cursorIndexOfDifferenceMultiplier);
                    _tmpMultiplier_7 = _tmp_15 != 0;
                    final long _tmpInternet;
                    _tmpInternet = _cursor.getLong(_cursorIndexOfDifferenceInternet);
                    final boolean _tmpLarge;
                    final int _tmp_16;
                    _tmp_16 = _cursor.getInt(_cursorIndexOfDifferenceLarge);
                    // large is the second boolean of this group; the other numeric fields are
                    // longs.
                    _tmpLarge = _tmp_16 != 0;
                    final long _tmpAccountCreated;
                    _tmpAccountCreated = _cursor.getLong(_cursorIndexOfDifferenceAccountCreated);
                    final long _tmpAccountDeletion;
                    _tmpAccountDeletion = _cursor.getLong(_cursorIndexOfDifferenceAccountDeletion);
                    final long _tmpAddedBadges;
                    _tmpAddedBadges = _cursor.getLong(_cursorIndexOfDifferenceAddedBadges);
                    final long _tmpAuthorizationCode;
                    _tmpAuthorizationCode = _cursor.getLong(_cursorIndexOfDifferenceAuthorizationCode);
                    final long _tmpCollect;
                    _tmpCollect = _cursor.getLong(_cursorIndexOfDifferenceCollect);
                    final long _tmpCollected;
                    _tmpCollected = _cursor.getLong(_cursorIndexOfDifferenceCollected);
                    final long _tmpFixed;
                    _tmpFixed = _cursor.getLong(_cursorIndexOfDifferenceFixed);
                    final long _tmpFixes;
                    _tmpFixes = _cursor.getLong(_cursorIndexOfDifferenceFixes);
                    final long _tmpHandlers;
                    _tmpHandlers = _cursor.getLong(_cursorIndexOfDifferenceHandlers);
                    final long _tmpHardware;
                    _tmpHardware = _cursor.getLong(_cursorIndexOfDifferenceHardware);
                    final long _tmpProductId;
                    _tmpProductId = _cursor.getLong(_cursorIndexOfDifferenceProductId);
                    final long _tmpTransport;
                    _tmpTransport = _cursor.getLong(_cursorIndexOfDifferenceTransport);
                    final long _tmpUnexpectedHost;
                    _tmpUnexpectedHost = _cursor.getLong(_cursorIndexOfDifferenceUnexpectedHost);
                    final long _tmpUnits;
                    _tmpUnits = _cursor.getLong(_cursorIndexOfDifferenceUnits);
                    final String _tmpSequences;
                    // sequences is the only text field in the difference group and the only one
                    // that stays null for a NULL column.
                    if (_cursor.isNull(_cursorIndexOfDifferenceSequences)) {
                        _tmpSequences = null;
                    } else {
                        _tmpSequences = _cursor.getString(_cursorIndexOfDifferenceSequences);
                    }
                    // Eighteen arguments; fifteen of them are longs read in a fixed order, so
                    // moving a column read changes which field receives the value without any
                    // compile error.
                    _tmpAdded = new DailyDifference(_tmpMultiplier_7, _tmpInternet, _tmpLarge, _tmpAccountCreated, _tmpAccountDeletion, _tmpAddedBadges, _tmpAuthorizationCode, _tmpCollect, _tmpCollected, _tmpFixed, _tmpFixes, _tmpHandlers, _tmpHardware, _tmpProductId, _tmpTransport, _tmpUnexpectedHost, _tmpUnits, _tmpSequences);
                }
                final AccountSettings _tmpStart;
                // Four start columns: one flag and three strings. If only period is set,
                // AccessAccount and notifications stay null and the flag is false.
                if (_cursor.isNull(_cursorIndexOfStartMultiplier) && _cursor.isNull(_cursorIndexOfStartAccessAccount) && _cursor.isNull(_cursorIndexOfStartNotifications) && _cursor.isNull(_cursorIndexOfStartPeriod)) {
                    _tmpStart = null;
                } else {
                    final boolean _tmpMultiplier_8;
                    final int _tmp_17;
                    _tmp_17 = _cursor.getInt(_cursorIndexOfStartMultiplier);
                    _tmpMultiplier_8 = _tmp_17 != 0;
                    final String _tmpAccessAccount;
                    if (_cursor.isNull(_cursorIndexOfStartAccessAccount)) {
                        _tmpAccessAccount = null;
                    } else {
                        _tmpAccessAccount = _cursor.getString(_cursorIndexOfStartAccessAccount);
                    }
                    final String _tmpNotifications;
                    if (_cursor.isNull(_cursorIndexOfStartNotifications)) {
                        _tmpNotifications = null;
                    } else {
                        _tmpNotifications = _cursor.getString(_cursorIndexOfStartNotifications);
                    }
                    final String _tmpPeriod;
                    if (_cursor.isNull(_cursorIndexOfStartPeriod)) {
                        _tmpPeriod = null;
                    } else {
                        _tmpPeriod = _cursor.getString(_cursorIndexOfStartPeriod);
                    }
                    // The three strings are passed in read order; they share a type, so their
                    // order here is not checked by the compiler.
                    _tmpStart = new AccountSettings(_tmpMultiplier_8, _tmpAccessAccount, _tmpNotifications, _tmpPeriod);
                }
                // The entity takes accepts, accounts_retrieval and add_deadline, then the ten
                // nested objects from subtype to start, each of which may be null.
                _item = new DailyEntity(_tmpAccepts, _tmpAccountsRetrieval, _tmpAddDeadline, _tmpSubtype, _tmpIndividual, _tmpOnline, _tmpShopTags, _tmpTools, _tmpLocally, _tmpAccepted, _tmpDeprecation, _tmpAdded, _tmpStart);
                // Rows are appended in cursor order, so the list keeps the order in which SQLite
                // returned them.
                _result.add(_item);
            }
            // Holds one entity per row read, at most limit entries when the limit is not negative.
            return _result;
        } finally {
            // Close and release run even when mapping throws; the pooled query goes back to Room
            // only after the cursor that used it is closed.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final int countFor(final long acceptedLocal) {
        return 0;
    }

    @Override
    public final List getFirst(final int limit, final String sort) {
        // Wraps the read in an outer transaction; since only a SELECT runs inside, ending it
        // changes no data.
        this.db.beginTransaction();
        try {
            // Reads a single row whatever the arguments are.
            final List _result = getLatest(1);
            // Success must be marked even for a read: a nested transaction ended without it marks
            // the outer transaction as failed, which would roll back a caller's pending writes.
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on every exit path, including when the read throws, so the transaction opened
            // above is never left open.
            this.db.endTransaction();
        }
    }

    @Override
    public final int countList(final ArrayList keys) {
        return 0;
    }

    @Override
    public final long insertDaily(final Record source) {
        // The cast runs before any database call, so a Record that is not a DailyEntity throws
        // ClassCastException with no transaction opened; a null Record passes the cast unchanged.
        final DailyEntity _entity = (DailyEntity) source;
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The adapter binds the entity's fields to its insert statement and returns the new
            // row's id.
            final long _result = this.insertAdapter.insertAndReturnId(_entity);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final long insertDailyReplace(final Record source) {
        final DailyEntity _entity = (DailyEntity) source;
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The id comes from the second adapter; the transaction and rollback rules are the
            // same as in insertDaily.
            final long _result = this.upsertAdapter.insertAndReturnId(_entity);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final Record findClosest(final String sort, final long needle) {
        this.db.beginTransaction();
        try {
            // The nested call runs its own not-suspending check and query while the transaction
            // opened here is already active.
            final DailyEntity _result = findClosestByRetrieval(needle);
            // Marked successful so this read does not mark an enclosing transaction as failed when
            // the two are nested.
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final Record findByKey(final String key, final int key_size) {
        this.db.beginTransaction();
        try {
            // The cast throws ClassCastException if the base method returns another Record type;
            // that happens before success is marked, so the transaction rolls back. A null result
            // casts without error.
            final DailyEntity _result = (DailyEntity) super.findByKey(key, key_size);
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final int deleteByAccepts(final List accepts) {
        this.db.assertNotSuspendingTransaction();
        // The builder comes from Room's StringUtil and collects the SQL text for this one call.
        final StringBuilder _stringBuilder = androidx.room.util.StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM daily WHERE accepts IN (");
        // The list size fixes the number of placeholders, and the loop below must bind exactly
        // that many values.
        final int _inputSize = accepts.size();
        // Writes as many question marks as the size, separated by commas; for an empty list
        // nothing is written and no value is bound.
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled for each call because the placeholder count depends on the list size, unlike
        // the shared statements that deleteAll and deleteById reuse.
        final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
        int _argIndex = 1;
        // The raw list is treated as a List of Long; an element of another type throws
        // ClassCastException during this loop, before the transaction opens.
        for (Long _item : (List<Long>) accepts) {
            // A null element binds SQL NULL; since accepts IN (NULL) is never true in SQL, it
            // matches no row, though it still takes one placeholder.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            // Advances once per element, so element n of the list fills placeholder n.
            _argIndex++;
        }
        this.db.beginTransaction();
        try {
            // Returns the number of rows deleted; values in the list that match no row add nothing
            // to it.
            final int _result = _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final List getLimited(final int limit) {
        this.db.beginTransaction();
        try {
            final List _result = getLatest(limit);
            // Marked successful so this read does not mark an enclosing transaction as failed.
            this.db.setTransactionSuccessful();
            return _result;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final int updateRecord(final SortingEntity source) {
        // The cast passes through Object so the compiler accepts a cast between types it sees as
        // unrelated; at run time it still throws ClassCastException unless source is a
        // DailyEntity.
        final DailyEntity _entity = (DailyEntity) (Object) source;
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handle binds the entity's fields to the adapter's update statement and returns the
            // changed-row count.
            final int _resultCount = this.updateAdapter.handle(_entity);
            this.db.setTransactionSuccessful();
            return _resultCount;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final DailyEntity findClosestByRetrieval(final long needle) {
        // Sorts rows by the distance between accounts_retrieval and the needle and keeps the
        // first. With values 100, 140 and 170 and needle 150 the distances are 50, 10 and 20, so
        // the row holding 140 is returned. Two rows at equal distance, such as 140 and 160, have
        // no tie-breaker in the query, so either may come back.
        final String _sql = "SELECT * FROM daily ORDER BY ABS(accounts_retrieval - ?) ASC LIMIT 1";
        // Pooled query with one argument slot, handed back through release in the finally block.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The same needle fills the single placeholder inside ABS, so the distance is measured
        // from it for every row.
        _statement.bindLong(_argIndex, needle);
        // Throws before any cursor exists when called from a suspending transaction.
        this.db.assertNotSuspendingTransaction();
        // No copy of the cursor and no cancellation signal, as in getLatest; the cursor stays open
        // until the finally block closes it.
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.db, _statement, false, null);
        try {
            // The values taken here are used as column positions for the one row mapped below; the
            // full set is collected even though LIMIT 1 means at most one row.
            final int _cursorIndexOfAccepts = androidx.room.util.CursorUtil.d(_cursor, "accepts");
            final int _cursorIndexOfAccountsRetrieval = androidx.room.util.CursorUtil.d(_cursor, "accounts_retrieval");
            final int _cursorIndexOfAddDeadline = androidx.room.util.CursorUtil.d(_cursor, "add_deadline");
            final int _cursorIndexOfSubtypeManaged = androidx.room.util.CursorUtil.d(_cursor, "subtypemanaged");
            final int _cursorIndexOfSubtypeMenu = androidx.room.util.CursorUtil.d(_cursor, "subtypemenu");
            final int _cursorIndexOfIndividualMultiplier = androidx.room.util.CursorUtil.d(_cursor, "individualmultiplier");
            final int _cursorIndexOfOnlineMultiplier = androidx.room.util.CursorUtil.d(_cursor, "onlinemultiplier");
            final int _cursorIndexOfOnlineDivider = androidx.room.util.CursorUtil.d(_cursor, "onlinedivider");
            final int _cursorIndexOfOnlinePersonalNotes = androidx.room.util.CursorUtil.d(_cursor, "onlinepersonal_notes");
            final int _cursorIndexOfOnlineQuantity = androidx.room.util.CursorUtil.d(_cursor, "onlinequantity");
            final int _cursorIndexOfShopTagsMultiplier = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsmultiplier");
            final int _cursorIndexOfShopTagsActual = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsactual");
            final int _cursorIndexOfShopTagsAnnotated = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsannotated");
            final int _cursorIndexOfShopTagsBoundary = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsboundary");
            final int _cursorIndexOfShopTagsClients = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsclients");
            final int _cursorIndexOfShopTagsGeneric = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsgeneric");
            final int _cursorIndexOfShopTagsHolder = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsholder");
            final int _cursorIndexOfShopTagsPlayback = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsplayback");
            final int _cursorIndexOfShopTagsScheduled = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsscheduled");
            final int _cursorIndexOfShopTagsReturnDate = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsreturn_date");
            final int _cursorIndexOfShopTagsAppId = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsappId");
            final int _cursorIndexOfToolsMultiplier = androidx.room.util.CursorUtil.d(_cursor, "toolsmultiplier");
            final int _cursorIndexOfToolsQuantity = androidx.room.util.CursorUtil.d(_cursor, "toolsquantity");
            final int _cursorIndexOfToolsApprovals = androidx.room.util.CursorUtil.d(_cursor, "toolsapprovals");
            final int _cursorIndexOfToolsAppended = androidx.room.util.CursorUtil.d(_cursor, "toolsappended");
            final int _cursorIndexOfToolsAuditor = androidx.room.util.CursorUtil.d(_cursor, "toolsauditor");
            final int _cursorIndexOfToolsAutomation = androidx.room.util.CursorUtil.d(_cursor, "toolsautomation");
            final int _cursorIndexOfToolsCamera = androidx.room.util.CursorUtil.d(_cursor, "toolscamera");
            final int _cursorIndexOfToolsEnforce = androidx.room.util.CursorUtil.d(_cursor, "toolsenforce");
            final int _cursorIndexOfToolsFirstTime = androidx.room.util.CursorUtil.d(_cursor, "toolsfirst_time");
            final int _cursorIndexOfToolsFormats = androidx.room.util.CursorUtil.d(_cursor, "toolsformats");
            final int _cursorIndexOfToolsHints = androidx.room.util.CursorUtil.d(_cursor, "toolshints");
            final int _cursorIndexOfToolsImportanceDefault = androidx.room.util.CursorUtil.d(_cursor, "toolsimportance_default");
            final int _cursorIndexOfToolsIndexes = androidx.room.util.CursorUtil.d(_cursor, "toolsindexes");
            final int _cursorIndexOfToolsItalicized = androidx.room.util.CursorUtil.d(_cursor, "toolsitalicized");
            final int _cursorIndexOfToolsLabels = androidx.room.util.CursorUtil.d(_cursor, "toolslabels");
            final int _cursorIndexOfToolsMeasured = androidx.room.util.CursorUtil.d(_cursor, "toolsmeasured");
            final int _cursorIndexOfToolsModule = androidx.room.util.CursorUtil.d(_cursor, "toolsmodule");
            final int _cursorIndexOfToolsSample = androidx.room.util.CursorUtil.d(_cursor, "toolssample");
            final int _cursorIndexOfToolsStats = androidx.room.util.CursorUtil.d(_cursor, "toolsstats");
            final int _cursorIndexOfToolsLargeFiles = androidx.room.util.CursorUtil.d(_cursor, "toolslarge_files");
            final int _cursorIndexOfToolsNavigation = androidx.room.util.CursorUtil.d(_cursor, "toolsnavigation");
            final int _cursorIndexOfToolsSwitcher = androidx.room.util.CursorUtil.d(_cursor, "toolsswitcher");
            final int _cursorIndexOfToolsThreadInterrupted = androidx.room.util.CursorUtil.d(_cursor, "toolsthread_interrupted");
            final int _cursorIndexOfToolsSequence = androidx.room.util.CursorUtil.d(_cursor, "toolssequence");
            final int _cursorIndexOfLocallyMultiplier = androidx.room.util.CursorUtil.d(_cursor, "locallymultiplier");
            final int _cursorIndexOfLocallyCancelling = androidx.room.util.CursorUtil.d(_cursor, "locallycancelling");
            final int _cursorIndexOfLocallyComputer = androidx.room.util.CursorUtil.d(_cursor, "locallycomputer");
            final int _cursorIndexOfLocallyLandingScreen = androidx.room.util.CursorUtil.d(_cursor, "locallylanding_screen");
            final int _cursorIndexOfLocallyListener = androidx.room.util.CursorUtil.d(_cursor, "locallylistener");
            final int _cursorIndexOfLocallyMemberCount = androidx.room.util.CursorUtil.d(_cursor, "locallymember_count");
            final int _cursorIndexOfLocallyMinimize = androidx.room.util.CursorUtil.d(_cursor, "locallyminimize");
            final int _cursorIndexOfLocallyMouse = androidx.room.util.CursorUtil.d(_cursor, "locallymouse");
            final int _cursorIndexOfLocallyPairs = androidx.room.util.CursorUtil.d(_cursor, "locallypairs");
            final int _cursorIndexOfLocallyPermissions = androidx.room.util.CursorUtil.d(_cursor, "locallypermissions");
            final int _cursorIndexOfLocallyRedirect = androidx.room.util.CursorUtil.d(_cursor, "locallyredirect");
            final int _cursorIndexOfLocallySubscriptionCancel = androidx.room.util.CursorUtil.d(_cursor, "locallysubscription_cancel");
            final int _cursorIndexOfLocallySubscriptionStatus = androidx.room.util.CursorUtil.d(_cursor, "locallysubscription_status");
            final int _cursorIndexOfLocallyDecryption = androidx.room.util.CursorUtil.d(_cursor, "locallydecryption");
            final int _cursorIndexOfAcceptedMultiplier = androidx.room.util.CursorUtil.d(_cursor, "acceptedmultiplier");
            final int _cursorIndexOfAcceptedAccountId = androidx.room.util.CursorUtil.d(_cursor, "acceptedaccount_id");
            final int _cursorIndexOfAcceptedAlphabet = androidx.room.util.CursorUtil.d(_cursor, "acceptedalphabet");
            final int _cursorIndexOfAcceptedDarkTheme = androidx.room.util.CursorUtil.d(_cursor, "accepteddark_theme");
            final int _cursorIndexOfAcceptedExponential = androidx.room.util.CursorUtil.d(_cursor, "acceptedexponential");
            final int _cursorIndexOfAcceptedOffline = androidx.room.util.CursorUtil.d(_cursor, "acceptedoffline");
            final int _cursorIndexOfAcceptedStack = androidx.room.util.CursorUtil.d(_cursor, "acceptedstack");
            final int _cursorIndexOfDeprecationMultiplier = androidx.room.util.CursorUtil.d(_cursor, "deprecationmultiplier");
            final int _cursorIndexOfDeprecationDevice = androidx.room.util.CursorUtil.d(_cursor, "deprecationdevice");
            final int _cursorIndexOfDeprecationStoreOperator = androidx.room.util.CursorUtil.d(_cursor, "deprecationstore_operator");
            final int _cursorIndexOfDifferenceMultiplier = androidx.room.util.CursorUtil.d(_cursor, "differencemultiplier");
            final int _cursorIndexOfDifferenceInternet = androidx.room.util.CursorUtil.d(_cursor, "differenceinternet");
            final int _cursorIndexOfDifferenceLarge = androidx.room.util.CursorUtil.d(_cursor, "differencelarge");
            final int _cursorIndexOfDifferenceAccountCreated = androidx.room.util.CursorUtil.d(_cursor, "differenceaccount_created");
            final int _cursorIndexOfDifferenceAccountDeletion = androidx.room.util.CursorUtil.d(_cursor, "differenceaccount_deletion");
            final int _cursorIndexOfDifferenceAddedBadges = androidx.room.util.CursorUtil.d(_cursor, "differenceadded_badges");
            final int _cursorIndexOfDifferenceAuthorizationCode = androidx.room.util.CursorUtil.d(_cursor, "differenceauthorization_code");
            final int _cursorIndexOfDifferenceCollect = androidx.room.util.CursorUtil.d(_cursor, "differencecollect");
            final int _cursorIndexOfDifferenceCollected = androidx.room.util.CursorUtil.d(_cursor, "differencecollected");
            final int _cursorIndexOfDifferenceFixed = androidx.room.util.CursorUtil.d(_cursor, "differencefixed");
            final int _cursorIndexOfDifferenceFixes = androidx.room.util.CursorUtil.d(_cursor, "differencefixes");
            final int _cursorIndexOfDifferenceHandlers = androidx.room.util.CursorUtil.d(_cursor, "differencehandlers");
            final int _cursorIndexOfDifferenceHardware = androidx.room.util.CursorUtil.d(_cursor, "differencehardware");
            final int _cursorIndexOfDifferenceProductId = androidx.room.util.CursorUtil.d(_cursor, "differenceproduct_id");
            final int _cursorIndexOfDifferenceTransport = androidx.room.util.CursorUtil.d(_cursor, "differencetransport");
            final int _cursorIndexOfDifferenceUnexpectedHost = androidx.room.util.CursorUtil.d(_cursor, "differenceunexpected_host");
            final int _cursorIndexOfDifferenceUnits = androidx.room.util.CursorUtil.d(_cursor, "differenceunits");
            final int _cursorIndexOfDifferenceSequences = androidx.room.util.CursorUtil.d(_cursor, "differencesequences");
            final int _cursorIndexOfStartMultiplier = androidx.room.util.CursorUtil.d(_cursor, "startmultiplier");
            final int _cursorIndexOfStartAccessAccount = androidx.room.util.CursorUtil.d(_cursor, "startaccess_account");
            final int _cursorIndexOfStartNotifications = androidx.room.util.CursorUtil.d(_cursor, "startnotifications");
            final int _cursorIndexOfStartPeriod = androidx.room.util.CursorUtil.d(_cursor, "startperiod");
            // Declared without a value so each branch below must assign it exactly once, which
            // Java's definite assignment rules check.
            final DailyEntity _result;
            // moveToFirst returns false when the query finds no row, which happens only on an
            // empty table since LIMIT 1 keeps one row whenever any exists.
            if (_cursor.moveToFirst()) {
                final long _tmpAccepts;
                // Primitive read without a null check; a NULL would come back as 0.
                _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
                final long _tmpAccountsRetrieval;
                _tmpAccountsRetrieval = _cursor.getLong(_cursorIndexOfAccountsRetrieval);
                final String _tmpAddDeadline;
                if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
                    _tmpAddDeadline = null;
                } else {
                    _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
                }
                final DailySubtype _tmpSubtype;
                // The subtype object stays null only when both of its columns are NULL; one value
                // is enough to build it.
                if (_cursor.isNull(_cursorIndexOfSubtypeManaged) && _cursor.isNull(_cursorIndexOfSubtypeMenu)) {
                    _tmpSubtype = null;
                } else {
                    final String _tmpManaged;
                    if (_cursor.isNull(_cursorIndexOfSubtypeManaged)) {
                        _tmpManaged = null;
                    } else {
                        _tmpManaged = _cursor.getString(_cursorIndexOfSubtypeManaged);
                    }
                    final String _tmpMenu;
                    if (_cursor.isNull(_cursorIndexOfSubtypeMenu)) {
                        _tmpMenu = null;
                    } else {
                        _tmpMenu = _cursor.getString(_cursorIndexOfSubtypeMenu);
                    }
                    _tmpSubtype = new DailySubtype(_tmpManaged, _tmpMenu);
                }
                final DailyIndividual _tmpIndividual;
                // A non-NULL individual multiplier builds the DailyIndividual; zero gives false
                // and any other integer true.
                if (!(_cursor.isNull(_cursorIndexOfIndividualMultiplier))) {
                    final boolean _tmpMultiplier;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIndividualMultiplier);
                    _tmpMultiplier = _tmp != 0;
                    _tmpIndividual = new DailyIndividual(_tmpMultiplier);
                } else {
                    _tmpIndividual = null;
                }
                final DailyOnline _tmpOnline;
                // Online is left null only when all four of its columns are NULL; a lone
                // personal_notes value builds a DailyOnline with false, 0, that text and 0.
                if (_cursor.isNull(_cursorIndexOfOnlineMultiplier) && _cursor.isNull(_cursorIndexOfOnlineDivider) && _cursor.isNull(_cursorIndexOfOnlinePersonalNotes) && _cursor.isNull(_cursorIndexOfOnlineQuantity)) {
                    _tmpOnline = null;
                } else {
                    final boolean _tmpMultiplier_1;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfOnlineMultiplier);
                    _tmpMultiplier_1 = _tmp_1 != 0;
                    final int _tmpDivider;
                    _tmpDivider = _cursor.getInt(_cursorIndexOfOnlineDivider);
                    final String _tmpPersonalNotes;
                    if (_cursor.isNull(_cursorIndexOfOnlinePersonalNotes)) {
                        _tmpPersonalNotes = null;
                    } else {
                        _tmpPersonalNotes = _cursor.getString(_cursorIndexOfOnlinePersonalNotes);
                    }
                    final long _tmpQuantity;
                    _tmpQuantity = _cursor.getLong(_cursorIndexOfOnlineQuantity);
                    _tmpOnline = new DailyOnline(_tmpMultiplier_1, _tmpDivider, _tmpPersonalNotes, _tmpQuantity);
                }
                final ScanConfig _tmpShopTags;
                // Eleven-column test for ScanConfig; a row with only clients set to 4 builds one
                // with 4 in clients and 0, false or null in everything else.
                if (_cursor.isNull(_cursorIndexOfShopTagsMultiplier) && _cursor.isNull(_cursorIndexOfShopTagsActual) && _cursor.isNull(_cursorIndexOfShopTagsAnnotated) && _cursor.isNull(_cursorIndexOfShopTagsBoundary) && _cursor.isNull(_cursorIndexOfShopTagsClients) && _cursor.isNull(_cursorIndexOfShopTagsGeneric) && _cursor.isNull(_cursorIndexOfShopTagsHolder) && _cursor.isNull(_cursorIndexOfShopTagsPlayback) && _cursor.isNull(_cursorIndexOfShopTagsScheduled) && _cursor.isNull(_cursorIndexOfShopTagsReturnDate) && _cursor.isNull(_cursorIndexOfShopTagsAppId)) {
                    _tmpShopTags = null;
                } else {
                    final boolean _tmpMultiplier_2;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfShopTagsMultiplier);
                    _tmpMultiplier_2 = _tmp_2 != 0;
                    final long _tmpActual;
                    _tmpActual = _cursor.getLong(_cursorIndexOfShopTagsActual);
                    final long _tmpAnnotated;
                    _tmpAnnotated = _cursor.getLong(_cursorIndexOfShopTagsAnnotated);
                    final long _tmpBoundary;
                    _tmpBoundary = _cursor.getLong(_cursorIndexOfShopTagsBoundary);
                    final int _tmpClients;
                    _tmpClients = _cursor.getInt(_cursorIndexOfShopTagsClients);
                    final long _tmpGeneric;
                    _tmpGeneric = _cursor.getLong(_cursorIndexOfShopTagsGeneric);
                    final long _tmpHolder;
                    _tmpHolder = _cursor.getLong(_cursorIndexOfShopTagsHolder);
                    final long _tmpPlayback;
                    _tmpPlayback = _cursor.getLong(_cursorIndexOfShopTagsPlayback);
                    final int _tmpScheduled;
                    _tmpScheduled = _cursor.getInt(_cursorIndexOfShopTagsScheduled);
                    final String _tmpReturnDate;
                    if (_cursor.isNull(_cursorIndexOfShopTagsReturnDate)) {
                        _tmpReturnDate = null;
                    } else {
                        _tmpReturnDate = _cursor.getString(_cursorIndexOfShopTagsReturnDate);
                    }
                    final String _tmpAppId;
                    if (_cursor.isNull(_cursorIndexOfShopTagsAppId)) {
                        _tmpAppId = null;
                    } else {
                        _tmpAppId = _cursor.getString(_cursorIndexOfShopTagsAppId);
                    }
                    _tmpShopTags = new ScanConfig(_tmpMultiplier_2, _tmpActual, _tmpAnnotated, _tmpBoundary, _tmpClients, _tmpGeneric, _tmpHolder, _tmpPlayback, _tmpScheduled, _tmpReturnDate, _tmpAppId);
                }
                final NetworkConfig _tmpTools;
                // NetworkConfig stays null only when all twenty-four tools columns are NULL; a
                // single value in camera, for example, builds the whole object with zeros and
                // false in the other primitive fields.
                if (_cursor.isNull(_cursorIndexOfToolsMultiplier) && _cursor.isNull(_cursorIndexOfToolsQuantity) && _cursor.isNull(_cursorIndexOfToolsApprovals) && _cursor.isNull(_cursorIndexOfToolsAppended) && _cursor.isNull(_cursorIndexOfToolsAuditor) && _cursor.isNull(_cursorIndexOfToolsAutomation) && _cursor.isNull(_cursorIndexOfToolsCamera) && _cursor.isNull(_cursorIndexOfToolsEnforce) && _cursor.isNull(_cursorIndexOfToolsFirstTime) && _cursor.isNull(_cursorIndexOfToolsFormats) && _cursor.isNull(_cursorIndexOfToolsHints) && _cursor.isNull(_cursorIndexOfToolsImportanceDefault) && _cursor.isNull(_cursorIndexOfToolsIndexes) && _cursor.isNull(_cursorIndexOfToolsItalicized) && _cursor.isNull(_cursorIndexOfToolsLabels) && _cursor.isNull(_cursorIndexOfToolsMeasured) && _cursor.isNull(_cursorIndexOfToolsModule) && _cursor.isNull(_cursorIndexOfToolsSample) && _cursor.isNull(_cursorIndexOfToolsStats) && _cursor.isNull(_cursorIndexOfToolsLargeFiles) && _cursor.isNull(_cursorIndexOfToolsNavigation) && _cursor.isNull(_cursorIndexOfToolsSwitcher) && _cursor.isNull(_cursorIndexOfToolsThreadInterrupted) && _cursor.isNull(_cursorIndexOfToolsSequence)) {
                    _tmpTools = null;
                } else {
                    final boolean _tmpMultiplier_3;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfToolsMultiplier);
                    _tmpMultiplier_3 = _tmp_3 != 0;
                    final long _tmpQuantity_1;
                    _tmpQuantity_1 = _cursor.getLong(_cursorIndexOfToolsQuantity);
                    final boolean _tmpApprovals;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfToolsApprovals);
                    _tmpApprovals = _tmp_4 != 0;
                    final long _tmpAppended;
                    _tmpAppended = _cursor.getLong(_cursorIndexOfToolsAppended);
                    final long _tmpAuditor;
                    _tmpAuditor = _cursor.getLong(_cursorIndexOfToolsAuditor);
                    final long _tmpAutomation;
                    _tmpAutomation = _cursor.getLong(_cursorIndexOfToolsAutomation);
                    final float _tmpCamera;
                    _tmpCamera = _cursor.getFloat(_cursorIndexOfToolsCamera);
                    final int _tmpEnforce;
                    _tmpEnforce = _cursor.getInt(_cursorIndexOfToolsEnforce);
                    final long _tmpFirstTime;
                    _tmpFirstTime = _cursor.getLong(_cursorIndexOfToolsFirstTime);
                    final long _tmpFormats;
                    _tmpFormats = _cursor.getLong(_cursorIndexOfToolsFormats);
                    final Integer _tmpHints;
                    // As in getLatest, hints and importance_default stay boxed so NULL keeps its
                    // meaning inside a built NetworkConfig.
                    if (_cursor.isNull(_cursorIndexOfToolsHints)) {
                        _tmpHints = null;
                    } else {
                        _tmpHints = _cursor.getInt(_cursorIndexOfToolsHints);
                    }
                    final Long _tmpImportanceDefault;
                    if (_cursor.isNull(_cursorIndexOfToolsImportanceDefault)) {
                        _tmpImportanceDefault = null;
                    } else {
                        _tmpImportanceDefault = _cursor.getLong(_cursorIndexOfToolsImportanceDefault);
                    }
                    final long _tmpIndexes;
                    _tmpIndexes = _cursor.getLong(_cursorIndexOfToolsIndexes);
                    final float _tmpItalicized;
                    _tmpItalicized = _cursor.getFloat(_cursorIndexOfToolsItalicized);
                    final long _tmpLabels;
                    _tmpLabels = _cursor.getLong(_cursorIndexOfToolsLabels);
                    final float _tmpMeasured;
                    _tmpMeasured = _cursor.getFloat(_cursorIndexOfToolsMeasured);
                    final long _tmpModule;
                    _tmpModule = _cursor.getLong(_cursorIndexOfToolsModule);
                    final int _tmpSample;
                    _tmpSample = _cursor.getInt(_cursorIndexOfToolsSample);
                    final boolean _tmpStats;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfToolsStats);
                    _tmpStats = _tmp_5 != 0;
                    final long _tmpLargeFiles;
                    _tmpLargeFiles = _cursor.getLong(_cursorIndexOfToolsLargeFiles);
                    final long _tmpNavigation;
                    _tmpNavigation = _cursor.getLong(_cursorIndexOfToolsNavigation);
                    final int _tmpSwitcher;
                    _tmpSwitcher = _cursor.getInt(_cursorIndexOfToolsSwitcher);
                    final long _tmpThreadInterrupted;
                    _tmpThreadInterrupted = _cursor.getLong(_cursorIndexOfToolsThreadInterrupted);
                    final boolean _tmpSequence;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfToolsSequence);
                    _tmpSequence = _tmp_6 != 0;
                    // Same twenty-four arguments in the same order as the list mapping, so a
                    // change to NetworkConfig must be made in all three readers.
                    _tmpTools = new NetworkConfig(_tmpMultiplier_3, _tmpQuantity_1, _tmpApprovals, _tmpAppended, _tmpAuditor, _tmpAutomation, _tmpCamera, _tmpEnforce, _tmpFirstTime, _tmpFormats, _tmpHints, _tmpImportanceDefault, _tmpIndexes, _tmpItalicized, _tmpLabels, _tmpMeasured, _tmpModule, _tmpSample, _tmpStats, _tmpLargeFiles, _tmpNavigation, _tmpSwitcher, _tmpThreadInterrupted, _tmpSequence);
                }
                final DailyLocally _tmpLocally;
                // Fourteen locally columns must all be NULL for DailyLocally to stay null.
                if (_cursor.isNull(_cursorIndexOfLocallyMultiplier) && _cursor.isNull(_cursorIndexOfLocallyCancelling) && _cursor.isNull(_cursorIndexOfLocallyComputer) && _cursor.isNull(_cursorIndexOfLocallyLandingScreen) && _cursor.isNull(_cursorIndexOfLocallyListener) && _cursor.isNull(_cursorIndexOfLocallyMemberCount) && _cursor.isNull(_cursorIndexOfLocallyMinimize) && _cursor.isNull(_cursorIndexOfLocallyMouse) && _cursor.isNull(_cursorIndexOfLocallyPairs) && _cursor.isNull(_cursorIndexOfLocallyPermissions) && _cursor.isNull(_cursorIndexOfLocallyRedirect) && _cursor.isNull(_cursorIndexOfLocallySubscriptionCancel) && _cursor.isNull(_cursorIndexOfLocallySubscriptionStatus) && _cursor.isNull(_cursorIndexOfLocallyDecryption)) {
                    _tmpLocally = null;
                } else {
                    final boolean _tmpMultiplier_4;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfLocallyMultiplier);
                    _tmpMultiplier_4 = _tmp_7 != 0;
                    final boolean _tmpCancelling;
                    final int _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfLocallyCancelling);
                    _tmpCancelling = _tmp_8 != 0;
                    final long _tmpComputer;
                    _tmpComputer = _cursor.getLong(_cursorIndexOfLocallyComputer);
                    final boolean _tmpLandingScreen;
                    final int _tmp_9;
                    _tmp_9 = _cursor.getInt(_cursorIndexOfLocallyLandingScreen);
                    _tmpLandingScreen = _tmp_9 != 0;
                    final long _tmpListener;
                    _tmpListener = _cursor.getLong(_cursorIndexOfLocallyListener);
                    final long _tmpMemberCount;
                    _tmpMemberCount = _cursor.getLong(_cursorIndexOfLocallyMemberCount);
                    final long _tmpMinimize;
                    _tmpMinimize = _cursor.getLong(_cursorIndexOfLocallyMinimize);
                    final int _tmpMouse;
                    _tmpMouse = _cursor.getInt(_cursorIndexOfLocallyMouse);
                    final long _tmpPairs;
                    _tmpPairs = _cursor.getLong(_cursorIndexOfLocallyPairs);
                    final int _tmpPermissions;
                    _tmpPermissions = _cursor.getInt(_cursorIndexOfLocallyPermissions);
                    final float _tmpRedirect;
                    _tmpRedirect = _cursor.getFloat(_cursorIndexOfLocallyRedirect);
                    final long _tmpSubscriptionCancel;
                    _tmpSubscriptionCancel = _cursor.getLong(_cursorIndexOfLocallySubscriptionCancel);
                    final String _tmpSubscriptionStatus;
                    if (_cursor.isNull(_cursorIndexOfLocallySubscriptionStatus)) {
                        _tmpSubscriptionStatus = null;
                    } else {
                        _tmpSubscriptionStatus = _cursor.getString(_cursorIndexOfLocallySubscriptionStatus);
                    }
                    final long _tmpDecryption;
                    _tmpDecryption = _cursor.getLong(_cursorIndexOfLocallyDecryption);
                    _tmpLocally = new DailyLocally(_tmpMultiplier_4, _tmpCancelling, _tmpComputer, _tmpLandingScreen, _tmpListener, _tmpMemberCount, _tmpMinimize, _tmpMouse, _tmpPairs, _tmpPermissions, _tmpRedirect, _tmpSubscriptionCancel, _tmpSubscriptionStatus, _tmpDecryption);
                }
                final SyncConfig _tmpAccepted;
                // Seven accepted columns; with only offline set to 1 the SyncConfig holds false,
                // 0, false, 0, 0, true, false.
                if (_cursor.isNull(_cursorIndexOfAcceptedMultiplier) && _cursor.isNull(_cursorIndexOfAcceptedAccountId) && _cursor.isNull(_cursorIndexOfAcceptedAlphabet) && _cursor.isNull(_cursorIndexOfAcceptedDarkTheme) && _cursor.isNull(_cursorIndexOfAcceptedExponential) && _cursor.isNull(_cursorIndexOfAcceptedOffline) && _cursor.isNull(_cursorIndexOfAcceptedStack)) {
                    _tmpAccepted = null;
                } else {
                    final boolean _tmpMultiplier_5;
                    final int _tmp_10;
                    _tmp_10 = _cursor.getInt(_cursorIndexOfAcceptedMultiplier);
                    _tmpMultiplier_5 = _tmp_10 != 0;
                    final long _tmpAccountId;
                    _tmpAccountId = _cursor.getLong(_cursorIndexOfAcceptedAccountId);
                    final boolean _tmpAlphabet;
                    final int _tmp_11;
                    _tmp_11 = _cursor.getInt(_cursorIndexOfAcceptedAlphabet);
                    _tmpAlphabet = _tmp_11 != 0;
                    final int _tmpDarkTheme;
                    _tmpDarkTheme = _cursor.getInt(_cursorIndexOfAcceptedDarkTheme);
                    final long _tmpExponential;
                    _tmpExponential = _cursor.getLong(_cursorIndexOfAcceptedExponential);
                    final boolean _tmpOffline;
                    final int _tmp_12;
                    _tmp_12 = _cursor.getInt(_cursorIndexOfAcceptedOffline);
                    _tmpOffline = _tmp_12 != 0;
                    final boolean _tmpStack;
                    final int _tmp_13;
                    _tmp_13 = _cursor.getInt(_cursorIndexOfAcceptedStack);
                    _tmpStack = _tmp_13 != 0;
                    _tmpAccepted = new SyncConfig(_tmpMultiplier_5, _tmpAccountId, _tmpAlphabet, _tmpDarkTheme, _tmpExponential, _tmpOffline, _tmpStack);
                }
                final DailyDeprecation _tmpDeprecation;
                // With only store_operator set to 3 the result is DailyDeprecation(false, 0, 3).
                if (_cursor.isNull(_cursorIndexOfDeprecationMultiplier) && _cursor.isNull(_cursorIndexOfDeprecationDevice) && _cursor.isNull(_cursorIndexOfDeprecationStoreOperator)) {
                    _tmpDeprecation = null;
                } else {
                    final boolean _tmpMultiplier_6;
                    final int _tmp_14;
                    _tmp_14 = _cursor.getInt(_cursorIndexOfDeprecationMultiplier);
                    _tmpMultiplier_6 = _tmp_14 != 0;
                    final long _tmpDevice;
                    _tmpDevice = _cursor.getLong(_cursorIndexOfDeprecationDevice);
                    final long _tmpStoreOperator;
                    _tmpStoreOperator = _cursor.getLong(_cursorIndexOfDeprecationStoreOperator);
                    _tmpDeprecation = new DailyDeprecation(_tmpMultiplier_6, _tmpDevice, _tmpStoreOperator);
                }
                final DailyDifference _tmpAdded;
                // Eighteen difference columns; a single value in any one builds the
                // DailyDifference.
                if (_cursor.isNull(_cursorIndexOfDifferenceMultiplier) && _cursor.isNull(_cursorIndexOfDifferenceInternet) && _cursor.isNull(_cursorIndexOfDifferenceLarge) && _cursor.isNull(_cursorIndexOfDifferenceAccountCreated) && _cursor.isNull(_cursorIndexOfDifferenceAccountDeletion) && _cursor.isNull(_cursorIndexOfDifferenceAddedBadges) && _cursor.isNull(_cursorIndexOfDifferenceAuthorizationCode) && _cursor.isNull(_cursorIndexOfDifferenceCollect) && _cursor.isNull(_cursorIndexOfDifferenceCollected) && _cursor.isNull(_cursorIndexOfDifferenceFixed) && _cursor.isNull(_cursorIndexOfDifferenceFixes) && _cursor.isNull(_cursorIndexOfDifferenceHandlers) && _cursor.isNull(_cursorIndexOfDifferenceHardware) && _cursor.isNull(_cursorIndexOfDifferenceProductId) && _cursor.isNull(_cursorIndexOfDifferenceTransport) && _cursor.isNull(_cursorIndexOfDifferenceUnexpectedHost) && _cursor.isNull(_cursorIndexOfDifferenceUnits) && _cursor.isNull(_cursorIndexOfDifferenceSequences)) {
                    _tmpAdded = null;
                } else {
                    final boolean _tmpMultiplier_7;
                    final int _tmp_15;
                    _tmp_15 = _cursor.getInt(_cursorIndexOfDifferenceMultiplier);
                    _tmpMultiplier_7 = _tmp_15 != 0;
                    final long _tmpInternet;
                    _tmpInternet = _cursor.getLong(_cursorIndexOfDifferenceInternet);
                    final boolean _tmpLarge;
                    final int _tmp_16;
                    _tmp_16 = _cursor.getInt(_cursorIndexOfDifferenceLarge);
                    _tmpLarge = _tmp_16 != 0;
                    final long _tmpAccountCreated;
                    _tmpAccountCreated = _cursor.getLong(_cursorIndexOfDifferenceAccountCreated);
                    final long _tmpAccountDeletion;
                    _tmpAccountDeletion = _cursor.getLong(_cursorIndexOfDifferenceAccountDeletion);
                    final long _tmpAddedBadges;
                    _tmpAddedBadges = _cursor.getLong(_cursorIndexOfDifferenceAddedBadges);
                    final long _tmpAuthorizationCode;
                    _tmpAuthorizationCode = _cursor.getLong(_cursorIndexOfDifferenceAuthorizationCode);
                    final long _tmpCollect;
                    _tmpCollect = _cursor.getLong(_cursorIndexOfDifferenceCollect);
                    final long _tmpCollected;
                    _tmpCollected = _cursor.getLong(_cursorIndexOfDifferenceCollected);
                    final long _tmpFixed;
                    _tmpFixed = _cursor.getLong(_cursorIndexOfDifferenceFixed);
                    final long _tmpFixes;
                    _tmpFixes = _cursor.getLong(_cursorIndexOfDifferenceFixes);
                    final long _tmpHandlers;
                    _tmpHandlers = _cursor.getLong(_cursorIndexOfDifferenceHandlers);
                    final long _tmpHardware;
                    _tmpHardware = _cursor.getLong(_cursorIndexOfDifferenceHardware);
                    final long _tmpProductId;
                    _tmpProductId = _cursor.getLong(_cursorIndexOfDifferenceProductId);
                    final long _tmpTransport;
                    _tmpTransport = _cursor.getLong(_cursorIndexOfDifferenceTransport);
                    final long _tmpUnexpectedHost;
                    _tmpUnexpectedHost = _cursor.getLong(_cursorIndexOfDifferenceUnexpectedHost);
                    final long _tmpUnits;
                    _tmpUnits = _cursor.getLong(_cursorIndexOfDifferenceUnits);
                    final String _tmpSequences;
                    if (_cursor.isNull(_cursorIndexOfDifferenceSequences)) {
                        _tmpSequences = null;
                    } else {
                        _tmpSequences = _cursor.getString(_cursorIndexOfDifferenceSequences);
                    }
                    _tmpAdded = new DailyDifference(_tmpMultiplier_7, _tmpInternet, _tmpLarge, _tmpAccountCreated, _tmpAccountDeletion, _tmpAddedBadges, _tmpAuthorizationCode, _tmpCollect, _tmpCollected, _tmpFixed, _tmpFixes, _tmpHandlers, _tmpHardware, _tmpProductId, _tmpTransport, _tmpUnexpectedHost, _tmpUnits, _tmpSequences);
                }
                final AccountSettings _tmpStart;
                // The start object is built when any of its four columns has a value; an unset
                // flag column gives false.
                if (_cursor.isNull(_cursorIndexOfStartMultiplier) && _cursor.isNull(_cursorIndexOfStartAccessAccount) && _cursor.isNull(_cursorIndexOfStartNotifications) && _cursor.isNull(_cursorIndexOfStartPeriod)) {
                    _tmpStart = null;
                } else {
                    final boolean _tmpMultiplier_8;
                    final int _tmp_17;
                    _tmp_17 = _cursor.getInt(_cursorIndexOfStartMultiplier);
                    _tmpMultiplier_8 = _tmp_17 != 0;
                    final String _tmpAccessAccount;
                    if (_cursor.isNull(_cursorIndexOfStartAccessAccount)) {
                        _tmpAccessAccount = null;
                    } else {
                        _tmpAccessAccount = _cursor.getString(_cursorIndexOfStartAccessAccount);
                    }
                    final String _tmpNotifications;
                    if (_cursor.isNull(_cursorIndexOfStartNotifications)) {
                        _tmpNotifications = null;
                    } else {
                        _tmpNotifications = _cursor.getString(_cursorIndexOfStartNotifications);
                    }
                    final String _tmpPeriod;
                    if (_cursor.isNull(_cursorIndexOfStartPeriod)) {
                        _tmpPeriod = null;
                    } else {
                        _tmpPeriod = _cursor.getString(_cursorIndexOfStartPeriod);
                    }
                    _tmpStart = new AccountSettings(_tmpMultiplier_8, _tmpAccessAccount, _tmpNotifications, _tmpPeriod);
                }
                // Same constructor order as in getLatest: the three plain columns, then the ten
                // nested objects.
                _result = new DailyEntity(_tmpAccepts, _tmpAccountsRetrieval, _tmpAddDeadline, _tmpSubtype, _tmpIndividual, _tmpOnline, _tmpShopTags, _tmpTools, _tmpLocally, _tmpAccepted, _tmpDeprecation, _tmpAdded, _tmpStart);
            } else {
                // Reached when the table is empty; findClosest passes this null to its own caller.
                _result = null;
            }
            // Returned after the finally block closes the cursor and releases the query.
            return _result;
        } finally {
            // Closing first and releasing second matches the other readers, so the pooled query is
            // reused only after its cursor is gone.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final DailyEntity findByAccepts(final long accepts) {
        // IN with a single placeholder matches the same rows as accepts = ?. There is no ORDER BY
        // or LIMIT, so if several rows share the value, which one comes first is left to SQLite
        // and the rest are skipped.
        final String _sql = "SELECT * FROM daily WHERE accepts IN (?)";
        // Pooled query with one argument slot; released in the finally block.
        final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The long value fills the only placeholder; for accepts 12 the query runs as IN (12).
        _statement.bindLong(_argIndex, accepts);
        // Throws before the query runs when called from a suspending transaction.
        this.db.assertNotSuspendingTransaction();
        // Same DBUtil call as the other readers: no cursor copy, no cancellation signal.
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.db, _statement, false, null);
        try {
            // These positions are taken once and then used by the single-row mapping below.
            final int _cursorIndexOfAccepts = androidx.room.util.CursorUtil.d(_cursor, "accepts");
            final int _cursorIndexOfAccountsRetrieval = androidx.room.util.CursorUtil.d(_cursor, "accounts_retrieval");
            final int _cursorIndexOfAddDeadline = androidx.room.util.CursorUtil.d(_cursor, "add_deadline");
            final int _cursorIndexOfSubtypeManaged = androidx.room.util.CursorUtil.d(_cursor, "subtypemanaged");
            final int _cursorIndexOfSubtypeMenu = androidx.room.util.CursorUtil.d(_cursor, "subtypemenu");
            final int _cursorIndexOfIndividualMultiplier = androidx.room.util.CursorUtil.d(_cursor, "individualmultiplier");
            final int _cursorIndexOfOnlineMultiplier = androidx.room.util.CursorUtil.d(_cursor, "onlinemultiplier");
            final int _cursorIndexOfOnlineDivider = androidx.room.util.CursorUtil.d(_cursor, "onlinedivider");
            final int _cursorIndexOfOnlinePersonalNotes = androidx.room.util.CursorUtil.d(_cursor, "onlinepersonal_notes");
            final int _cursorIndexOfOnlineQuantity = androidx.room.util.CursorUtil.d(_cursor, "onlinequantity");
            final int _cursorIndexOfShopTagsMultiplier = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsmultiplier");
            final int _cursorIndexOfShopTagsActual = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsactual");
            final int _cursorIndexOfShopTagsAnnotated = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsannotated");
            final int _cursorIndexOfShopTagsBoundary = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsboundary");
            final int _cursorIndexOfShopTagsClients = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsclients");
            final int _cursorIndexOfShopTagsGeneric = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsgeneric");
            final int _cursorIndexOfShopTagsHolder = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsholder");
            final int _cursorIndexOfShopTagsPlayback = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsplayback");
            final int _cursorIndexOfShopTagsScheduled = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsscheduled");
            final int _cursorIndexOfShopTagsReturnDate = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsreturn_date");
            final int _cursorIndexOfShopTagsAppId = androidx.room.util.CursorUtil.d(_cursor, "shop_tagsappId");
            final int _cursorIndexOfToolsMultiplier = androidx.room.util.CursorUtil.d(_cursor, "toolsmultiplier");
            final int _cursorIndexOfToolsQuantity = androidx.room.util.CursorUtil.d(_cursor, "toolsquantity");
            final int _cursorIndexOfToolsApprovals = androidx.room.util.CursorUtil.d(_cursor, "toolsapprovals");
            final int _cursorIndexOfToolsAppended = androidx.room.util.CursorUtil.d(_cursor, "toolsappended");
            final int _cursorIndexOfToolsAuditor = androidx.room.util.CursorUtil.d(_cursor, "toolsauditor");
            final int _cursorIndexOfToolsAutomation = androidx.room.util.CursorUtil.d(_cursor, "toolsautomation");
            final int _cursorIndexOfToolsCamera = androidx.room.util.CursorUtil.d(_cursor, "toolscamera");
            final int _cursorIndexOfToolsEnforce = androidx.room.util.CursorUtil.d(_cursor, "toolsenforce");
            final int _cursorIndexOfToolsFirstTime = androidx.room.util.CursorUtil.d(_cursor, "toolsfirst_time");
            final int _cursorIndexOfToolsFormats = androidx.room.util.CursorUtil.d(_cursor, "toolsformats");
            final int _cursorIndexOfToolsHints = androidx.room.util.CursorUtil.d(_cursor, "toolshints");
            final int _cursorIndexOfToolsImportanceDefault = androidx.room.util.CursorUtil.d(_cursor, "toolsimportance_default");
            final int _cursorIndexOfToolsIndexes = androidx.room.util.CursorUtil.d(_cursor, "toolsindexes");
            final int _cursorIndexOfToolsItalicized = androidx.room.util.CursorUtil.d(_cursor, "toolsitalicized");
            final int _cursorIndexOfToolsLabels = androidx.room.util.CursorUtil.d(_cursor, "toolslabels");
            final int _cursorIndexOfToolsMeasured = androidx.room.util.CursorUtil.d(_cursor, "toolsmeasured");
            final int _cursorIndexOfToolsModule = androidx.room.util.CursorUtil.d(_cursor, "toolsmodule");
            final int _cursorIndexOfToolsSample = androidx.room.util.CursorUtil.d(_cursor, "toolssample");
            final int _cursorIndexOfToolsStats = androidx.room.util.CursorUtil.d(_cursor, "toolsstats");
            final int _cursorIndexOfToolsLargeFiles = androidx.room.util.CursorUtil.d(_cursor, "toolslarge_files");
            final int _cursorIndexOfToolsNavigation = androidx.room.util.CursorUtil.d(_cursor, "toolsnavigation");
            final int _cursorIndexOfToolsSwitcher = androidx.room.util.CursorUtil.d(_cursor, "toolsswitcher");
            final int _cursorIndexOfToolsThreadInterrupted = androidx.room.util.CursorUtil.d(_cursor, "toolsthread_interrupted");
            final int _cursorIndexOfToolsSequence = androidx.room.util.CursorUtil.d(_cursor, "toolssequence");
            final int _cursorIndexOfLocallyMultiplier = androidx.room.util.CursorUtil.d(_cursor, "locallymultiplier");
            final int _cursorIndexOfLocallyCancelling = androidx.room.util.CursorUtil.d(_cursor, "locallycancelling");
            final int _cursorIndexOfLocallyComputer = androidx.room.util.CursorUtil.d(_cursor, "locallycomputer");
            final int _cursorIndexOfLocallyLandingScreen = androidx.room.util.CursorUtil.d(_cursor, "locallylanding_screen");
            final int _cursorIndexOfLocallyListener = androidx.room.util.CursorUtil.d(_cursor, "locallylistener");
            final int _cursorIndexOfLocallyMemberCount = androidx.room.util.CursorUtil.d(_cursor, "locallymember_count");
            final int _cursorIndexOfLocallyMinimize = androidx.room.util.CursorUtil.d(_cursor, "locallyminimize");
            final int _cursorIndexOfLocallyMouse = androidx.room.util.CursorUtil.d(_cursor, "locallymouse");
            final int _cursorIndexOfLocallyPairs = androidx.room.util.CursorUtil.d(_cursor, "locallypairs");
            final int _cursorIndexOfLocallyPermissions = androidx.room.util.CursorUtil.d(_cursor, "locallypermissions");
            final int _cursorIndexOfLocallyRedirect = androidx.room.util.CursorUtil.d(_cursor, "locallyredirect");
            final int _cursorIndexOfLocallySubscriptionCancel = androidx.room.util.CursorUtil.d(_cursor, "locallysubscription_cancel");
            final int _cursorIndexOfLocallySubscriptionStatus = androidx.room.util.CursorUtil.d(_cursor, "locallysubscription_status");
            final int _cursorIndexOfLocallyDecryption = androidx.room.util.CursorUtil.d(_cursor, "locallydecryption");
            final int _cursorIndexOfAcceptedMultiplier = androidx.room.util.CursorUtil.d(_cursor, "acceptedmultiplier");
            final int _cursorIndexOfAcceptedAccountId = androidx.room.util.CursorUtil.d(_cursor, "acceptedaccount_id");
            final int _cursorIndexOfAcceptedAlphabet = androidx.room.util.CursorUtil.d(_cursor, "acceptedalphabet");
            final int _cursorIndexOfAcceptedDarkTheme = androidx.room.util.CursorUtil.d(_cursor, "accepteddark_theme");
            final int _cursorIndexOfAcceptedExponential = androidx.room.util.CursorUtil.d(_cursor, "acceptedexponential");
            final int _cursorIndexOfAcceptedOffline = androidx.room.util.CursorUtil.d(_cursor, "acceptedoffline");
            final int _cursorIndexOfAcceptedStack = androidx.room.util.CursorUtil.d(_cursor, "acceptedstack");
            final int _cursorIndexOfDeprecationMultiplier = androidx.room.util.CursorUtil.d(_cursor, "deprecationmultiplier");
            final int _cursorIndexOfDeprecationDevice = androidx.room.util.CursorUtil.d(_cursor, "deprecationdevice");
            final int _cursorIndexOfDeprecationStoreOperator = androidx.room.util.CursorUtil.d(_cursor, "deprecationstore_operator");
            final int _cursorIndexOfDifferenceMultiplier = androidx.room.util.CursorUtil.d(_cursor, "differencemultiplier");
            final int _cursorIndexOfDifferenceInternet = androidx.room.util.CursorUtil.d(_cursor, "differenceinternet");
            final int _cursorIndexOfDifferenceLarge = androidx.room.util.CursorUtil.d(_cursor, "differencelarge");
            final int _cursorIndexOfDifferenceAccountCreated = androidx.room.util.CursorUtil.d(_cursor, "differenceaccount_created");
            final int _cursorIndexOfDifferenceAccountDeletion = androidx.room.util.CursorUtil.d(_cursor, "differenceaccount_deletion");
            final int _cursorIndexOfDifferenceAddedBadges = androidx.room.util.CursorUtil.d(_cursor, "differenceadded_badges");
            final int _cursorIndexOfDifferenceAuthorizationCode = androidx.room.util.CursorUtil.d(_cursor, "differenceauthorization_code");
            final int _cursorIndexOfDifferenceCollect = androidx.room.util.CursorUtil.d(_cursor, "differencecollect");
            final int _cursorIndexOfDifferenceCollected = androidx.room.util.CursorUtil.d(_cursor, "differencecollected");
            final int _cursorIndexOfDifferenceFixed = androidx.room.util.CursorUtil.d(_cursor, "differencefixed");
            final int _cursorIndexOfDifferenceFixes = androidx.room.util.CursorUtil.d(_cursor, "differencefixes");
            final int _cursorIndexOfDifferenceHandlers = androidx.room.util.CursorUtil.d(_cursor, "differencehandlers");
            final int _cursorIndexOfDifferenceHardware = androidx.room.util.CursorUtil.d(_cursor, "differencehardware");
            final int _cursorIndexOfDifferenceProductId = androidx.room.util.CursorUtil.d(_cursor, "differenceproduct_id");
            final int _cursorIndexOfDifferenceTransport = androidx.room.util.CursorUtil.d(_cursor, "differencetransport");
            final int _cursorIndexOfDifferenceUnexpectedHost = androidx.room.util.CursorUtil.d(_cursor, "differenceunexpected_host");
            final int _cursorIndexOfDifferenceUnits = androidx.room.util.CursorUtil.d(_cursor, "differenceunits");
            final int _cursorIndexOfDifferenceSequences = androidx.room.util.CursorUtil.d(_cursor, "differencesequences");
            final int _cursorIndexOfStartMultiplier = androidx.room.util.CursorUtil.d(_cursor, "startmultiplier");
            final int _cursorIndexOfStartAccessAccount = androidx.room.util.CursorUtil.d(_cursor, "startaccess_account");
            final int _cursorIndexOfStartNotifications = androidx.room.util.CursorUtil.d(_cursor, "startnotifications");
            final int _cursorIndexOfStartPeriod = androidx.room.util.CursorUtil.d(_cursor, "startperiod");
            // Assigned in exactly one of the two branches below.
            final DailyEntity _result;
            // Maps only the first row; moveToFirst is false when no row has the requested accepts
            // value.
            if (_cursor.moveToFirst()) {
                final long _tmpAccepts;
                // The accepts value read back equals the requested one, since only matching rows
                // reach this cursor.
                _tmpAccepts = _cursor.getLong(_cursorIndexOfAccepts);
                final long _tmpAccountsRetrieval;
                _tmpAccountsRetrieval = _cursor.getLong(_cursorIndexOfAccountsRetrieval);
                final String _tmpAddDeadline;
                if (_cursor.isNull(_cursorIndexOfAddDeadline)) {
                    _tmpAddDeadline = null;
                } else {
                    _tmpAddDeadline = _cursor.getString(_cursorIndexOfAddDeadline);
                }
                final DailySubtype _tmpSubtype;
                // Subtype is built if either of its two columns holds a value.
                if (_cursor.isNull(_cursorIndexOfSubtypeManaged) && _cursor.isNull(_cursorIndexOfSubtypeMenu)) {
                    _tmpSubtype = null;
                } else {
                    final String _tmpManaged;
                    if (_cursor.isNull(_cursorIndexOfSubtypeManaged)) {
                        _tmpManaged = null;
                    } else {
                        _tmpManaged = _cursor.getString(_cursorIndexOfSubtypeManaged);
                    }
                    final String _tmpMenu;
                    if (_cursor.isNull(_cursorIndexOfSubtypeMenu)) {
                        _tmpMenu = null;
                    } else {
                        _tmpMenu = _cursor.getString(_cursorIndexOfSubtypeMenu);
                    }
                    _tmpSubtype = new DailySubtype(_tmpManaged, _tmpMenu);
                }
                final DailyIndividual _tmpIndividual;
                // A single column decides whether DailyIndividual exists.
                if (!(_cursor.isNull(_cursorIndexOfIndividualMultiplier))) {
                    final boolean _tmpMultiplier;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfIndividualMultiplier);
                    _tmpMultiplier = _tmp != 0;
                    _tmpIndividual = new DailyIndividual(_tmpMultiplier);
                } else {
                    _tmpIndividual = null;
                }
                final DailyOnline _tmpOnline;
                // Four online columns; all NULL leaves DailyOnline null.
                if (_cursor.isNull(_cursorIndexOfOnlineMultiplier) && _cursor.isNull(_cursorIndexOfOnlineDivider) && _cursor.isNull(_cursorIndexOfOnlinePersonalNotes) && _cursor.isNull(_cursorIndexOfOnlineQuantity)) {
                    _tmpOnline = null;
                } else {
                    final boolean _tmpMultiplier_1;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfOnlineMultiplier);
                    _tmpMultiplier_1 = _tmp_1 != 0;
                    final int _tmpDivider;
                    _tmpDivider = _cursor.getInt(_cursorIndexOfOnlineDivider);
                    final String _tmpPersonalNotes;
                    if (_cursor.isNull(_cursorIndexOfOnlinePersonalNotes)) {
                        _tmpPersonalNotes = null;
                    } else {
                        _tmpPersonalNotes = _cursor.getString(_cursorIndexOfOnlinePersonalNotes);
                    }
                    final long _tmpQuantity;
                    _tmpQuantity = _cursor.getLong(_cursorIndexOfOnlineQuantity);
                    _tmpOnline = new DailyOnline(_tmpMultiplier_1, _tmpDivider, _tmpPersonalNotes, _tmpQuantity);
                }
                final ScanConfig _tmpShopTags;
                // Eleven shop_tags columns; all NULL leaves ScanConfig null.
                if (_cursor.isNull(_cursorIndexOfShopTagsMultiplier) && _cursor.isNull(_cursorIndexOfShopTagsActual) && _cursor.isNull(_cursorIndexOfShopTagsAnnotated) && _cursor.isNull(_cursorIndexOfShopTagsBoundary) && _cursor.isNull(_cursorIndexOfShopTagsClients) && _cursor.isNull(_cursorIndexOfShopTagsGeneric) && _cursor.isNull(_cursorIndexOfShopTagsHolder) && _cursor.isNull(_cursorIndexOfShopTagsPlayback) && _cursor.isNull(_cursorIndexOfShopTagsScheduled) && _cursor.isNull(_cursorIndexOfShopTagsReturnDate) && _cursor.isNull(_cursorIndexOfShopTagsAppId)) {
                    _tmpShopTags = null;
                } else {
                    final boolean _tmpMultiplier_2;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfShopTagsMultiplier);
                    _tmpMultiplier_2 = _tmp_2 != 0;
                    final long _tmpActual;
                    _tmpActual = _cursor.getLong(_cursorIndexOfShopTagsActual);
                    final long _tmpAnnotated;
                    _tmpAnnotated = _cursor.getLong(_cursorIndexOfShopTagsAnnotated);
                    final long _tmpBoundary;
                    _tmpBoundary = _cursor.getLong(_cursorIndexOfShopTagsBoundary);
                    final int _tmpClients;
                    _tmpClients = _cursor.getInt(_cursorIndexOfShopTagsClients);
                    final long _tmpGeneric;
                    _tmpGeneric = _cursor.getLong(_cursorIndexOfShopTagsGeneric);
                    final long _tmpHolder;
                    _tmpHolder = _cursor.getLong(_cursorIndexOfShopTagsHolder);
                    final long _tmpPlayback;
                    _tmpPlayback = _cursor.getLong(_cursorIndexOfShopTagsPlayback);
                    final int _tmpScheduled;
                    _tmpScheduled = _cursor.getInt(_cursorIndexOfShopTagsScheduled);
                    final String _tmpReturnDate;
                    if (_cursor.isNull(_cursorIndexOfShopTagsReturnDate)) {
                        _tmpReturnDate = null;
                    } else {
                        _tmpReturnDate = _cursor.getString(_cursorIndexOfShopTagsReturnDate);
                    }
                    final String _tmpAppId;
                    if (_cursor.isNull(_cursorIndexOfShopTagsAppId)) {
                        _tmpAppId = null;
                    } else {
                        _tmpAppId = _cursor.getString(_cursorIndexOfShopTagsAppId);
                    }
                    _tmpShopTags = new ScanConfig(_tmpMultiplier_2, _tmpActual, _tmpAnnotated, _tmpBoundary, _tmpClients, _tmpGeneric, _tmpHolder, _tmpPlayback, _tmpScheduled, _tmpReturnDate, _tmpAppId);
                }
                final NetworkConfig _tmpTools;
                // Twenty-four tools columns; all NULL leaves NetworkConfig null.
                if (_cursor.isNull(_cursorIndexOfToolsMultiplier) && _cursor.isNull(_cursorIndexOfToolsQuantity) && _cursor.isNull(_cursorIndexOfToolsApprovals) && _cursor.isNull(_cursorIndexOfToolsAppended) && _cursor.isNull(_cursorIndexOfToolsAuditor) && _cursor.isNull(_cursorIndexOfToolsAutomation) && _cursor.isNull(_cursorIndexOfToolsCamera) && _cursor.isNull(_cursorIndexOfToolsEnforce) && _cursor.isNull(_cursorIndexOfToolsFirstTime) && _cursor.isNull(_cursorIndexOfToolsFormats) && _cursor.isNull(_cursorIndexOfToolsHints) && _cursor.isNull(_cursorIndexOfToolsImportanceDefault) && _cursor.isNull(_cursorIndexOfToolsIndexes) && _cursor.isNull(_cursorIndexOfToolsItalicized) && _cursor.isNull(_cursorIndexOfToolsLabels) && _cursor.isNull(_cursorIndexOfToolsMeasured) && _cursor.isNull(_cursorIndexOfToolsModule) && _cursor.isNull(_cursorIndexOfToolsSample) && _cursor.isNull(_cursorIndexOfToolsStats) && _cursor.isNull(_cursorIndexOfToolsLargeFiles) && _cursor.isNull(_cursorIndexOfToolsNavigation) && _cursor.isNull(_cursorIndexOfToolsSwitcher) && _cursor.isNull(_cursorIndexOfToolsThreadInterrupted) && _cursor.isNull(_cursorIndexOfToolsSequence)) {
                    _tmpTools = null;
                } else {
                    final boolean _tmpMultiplier_3;
                    final int _tmp_3;
                    _tmp_3 = _cursor.getInt(_cursorIndexOfToolsMultiplier);
                    _tmpMultiplier_3 = _tmp_3 != 0;
                    final long _tmpQuantity_1;
                    _tmpQuantity_1 = _cursor.getLong(_cursorIndexOfToolsQuantity);
                    final boolean _tmpApprovals;
                    final int _tmp_4;
                    _tmp_4 = _cursor.getInt(_cursorIndexOfToolsApprovals);
                    _tmpApprovals = _tmp_4 != 0;
                    final long _tmpAppended;
                    _tmpAppended = _cursor.getLong(_cursorIndexOfToolsAppended);
                    final long _tmpAuditor;
                    _tmpAuditor = _cursor.getLong(_cursorIndexOfToolsAuditor);
                    final long _tmpAutomation;
                    _tmpAutomation = _cursor.getLong(_cursorIndexOfToolsAutomation);
                    final float _tmpCamera;
                    _tmpCamera = _cursor.getFloat(_cursorIndexOfToolsCamera);
                    final int _tmpEnforce;
                    _tmpEnforce = _cursor.getInt(_cursorIndexOfToolsEnforce);
                    final long _tmpFirstTime;
                    _tmpFirstTime = _cursor.getLong(_cursorIndexOfToolsFirstTime);
                    final long _tmpFormats;
                    _tmpFormats = _cursor.getLong(_cursorIndexOfToolsFormats);
                    final Integer _tmpHints;
                    // hints stays a boxed Integer so NULL survives inside a built NetworkConfig.
                    if (_cursor.isNull(_cursorIndexOfToolsHints)) {
                        _tmpHints = null;
                    } else {
                        _tmpHints = _cursor.getInt(_cursorIndexOfToolsHints);
                    }
                    final Long _tmpImportanceDefault;
                    if (_cursor.isNull(_cursorIndexOfToolsImportanceDefault)) {
                        _tmpImportanceDefault = null;
                    } else {
                        _tmpImportanceDefault = _cursor.getLong(_cursorIndexOfToolsImportanceDefault);
                    }
                    final long _tmpIndexes;
                    _tmpIndexes = _cursor.getLong(_cursorIndexOfToolsIndexes);
                    final float _tmpItalicized;
                    _tmpItalicized = _cursor.getFloat(_cursorIndexOfToolsItalicized);
                    final long _tmpLabels;
                    _tmpLabels = _cursor.getLong(_cursorIndexOfToolsLabels);
                    final float _tmpMeasured;
                    _tmpMeasured = _cursor.getFloat(_cursorIndexOfToolsMeasured);
                    final long _tmpModule;
                    _tmpModule = _cursor.getLong(_cursorIndexOfToolsModule);
                    final int _tmpSample;
                    _tmpSample = _cursor.getInt(_cursorIndexOfToolsSample);
                    final boolean _tmpStats;
                    final int _tmp_5;
                    _tmp_5 = _cursor.getInt(_cursorIndexOfToolsStats);
                    _tmpStats = _tmp_5 != 0;
                    final long _tmpLargeFiles;
                    _tmpLargeFiles = _cursor.getLong(_cursorIndexOfToolsLargeFiles);
                    final long _tmpNavigation;
                    _tmpNavigation = _cursor.getLong(_cursorIndexOfToolsNavigation);
                    final int _tmpSwitcher;
                    _tmpSwitcher = _cursor.getInt(_cursorIndexOfToolsSwitcher);
                    final long _tmpThreadInterrupted;
                    _tmpThreadInterrupted = _cursor.getLong(_cursorIndexOfToolsThreadInterrupted);
                    final boolean _tmpSequence;
                    final int _tmp_6;
                    _tmp_6 = _cursor.getInt(_cursorIndexOfToolsSequence);
                    _tmpSequence = _tmp_6 != 0;
                    _tmpTools = new NetworkConfig(_tmpMultiplier_3, _tmpQuantity_1, _tmpApprovals, _tmpAppended, _tmpAuditor, _tmpAutomation, _tmpCamera, _tmpEnforce, _tmpFirstTime, _tmpFormats, _tmpHints, _tmpImportanceDefault, _tmpIndexes, _tmpItalicized, _tmpLabels, _tmpMeasured, _tmpModule, _tmpSample, _tmpStats, _tmpLargeFiles, _tmpNavigation, _tmpSwitcher, _tmpThreadInterrupted, _tmpSequence);
                }
                final DailyLocally _tmpLocally;
                // Fourteen locally columns; all NULL leaves DailyLocally null.
                if (_cursor.isNull(_cursorIndexOfLocallyMultiplier) && _cursor.isNull(_cursorIndexOfLocallyCancelling) && _cursor.isNull(_cursorIndexOfLocallyComputer) && _cursor.isNull(_cursorIndexOfLocallyLandingScreen) && _cursor.isNull(_cursorIndexOfLocallyListener) && _cursor.isNull(_cursorIndexOfLocallyMemberCount) && _cursor.isNull(_cursorIndexOfLocallyMinimize) && _cursor.isNull(_cursorIndexOfLocallyMouse) && _cursor.isNull(_cursorIndexOfLocallyPairs) && _cursor.isNull(_cursorIndexOfLocallyPermissions) && _cursor.isNull(_cursorIndexOfLocallyRedirect) && _cursor.isNull(_cursorIndexOfLocallySubscriptionCancel) && _cursor.isNull(_cursorIndexOfLocallySubscriptionStatus) && _cursor.isNull(_cursorIndexOfLocallyDecryption)) {
                    _tmpLocally = null;
                } else {
                    final boolean _tmpMultiplier_4;
                    final int _tmp_7;
                    _tmp_7 = _cursor.getInt(_cursorIndexOfLocallyMultiplier);
                    _tmpMultiplier_4 = _tmp_7 != 0;
                    final boolean _tmpCancelling;
                    final int _tmp_8;
                    _tmp_8 = _cursor.getInt(_cursorIndexOfLocallyCancelling);
                    _tmpCancelling = _tmp_8 != 0;
                    final long _tmpComputer;
                    _tmpComputer = _cursor.getLong(_cursorIndexOfLocallyComputer);
                    final boolean _tmpLandingScreen;
                    final int _tmp_9;
                    _tmp_9 = _cursor.getInt(_cursorIndexOfLocallyLandingScreen);
                    _tmpLandingScreen = _tmp_9 != 0;
                    final long _tmpListener;
                    _tmpListener = _cursor.getLong(_cursorIndexOfLocallyListener);
                    final long _tmpMemberCount;
                    _tmpMemberCount = _cursor.getLong(_cursorIndexOfLocallyMemberCount);
                    final long _tmpMinimize;
                    _tmpMinimize = _cursor.getLong(_cursorIndexOfLocallyMinimize);
                    final int _tmpMouse;
                    _tmpMouse = _cursor.getInt(_cursorIndexOfLocallyMouse);
                    final long _tmpPairs;
                    _tmpPairs = _cursor.getLong(_cursorIndexOfLocallyPairs);
                    final int _tmpPermissions;
                    _tmpPermissions = _cursor.getInt(_cursorIndexOfLocallyPermissions);
                    final float _tmpRedirect;
                    _tmpRedirect = _cursor.getFloat(_cursorIndexOfLocallyRedirect);
                    final long _tmpSubscriptionCancel;
                    _tmpSubscriptionCancel = _cursor.getLong(_cursorIndexOfLocallySubscriptionCancel);
                    final String _tmpSubscriptionStatus;
                    if (_cursor.isNull(_cursorIndexOfLocallySubscriptionStatus)) {
                        _tmpSubscriptionStatus = null;
                    } else {
                        _tmpSubscriptionStatus = _cursor.getString(_cursorIndexOfLocallySubscriptionStatus);
                    }
                    final long _tmpDecryption;
                    _tmpDecryption = _cursor.getLong(_cursorIndexOfLocallyDecryption);
                    _tmpLocally = new DailyLocally(_tmpMultiplier_4, _tmpCancelling, _tmpComputer, _tmpLandingScreen, _tmpListener, _tmpMemberCount, _tmpMinimize, _tmpMouse, _tmpPairs, _tmpPermissions, _tmpRedirect, _tmpSubscriptionCancel, _tmpSubscriptionStatus, _tmpDecryption);
                }
                final SyncConfig _tmpAccepted;
                // Seven accepted columns; all NULL leaves SyncConfig null.
                if (_cursor.isNull(_cursorIndexOfAcceptedMultiplier) && _cursor.isNull(_cursorIndexOfAcceptedAccountId) && _cursor.isNull(_cursorIndexOfAcceptedAlphabet) && _cursor.isNull(_cursorIndexOfAcceptedDarkTheme) && _cursor.isNull(_cursorIndexOfAcceptedExponential) && _cursor.isNull(_cursorIndexOfAcceptedOffline) && _cursor.isNull(_cursorIndexOfAcceptedStack)) {
                    _tmpAccepted = null;
                } else {
                    final boolean _tmpMultiplier_5;
                    final int _tmp_10;
                    _tmp_10 = _cursor.getInt(_cursorIndexOfAcceptedMultiplier);
                    _tmpMultiplier_5 = _tmp_10 != 0;
                    final long _tmpAccountId;
                    _tmpAccountId = _cursor.getLong(_cursorIndexOfAcceptedAccountId);
                    final boolean _tmpAlphabet;
                    final int _tmp_11;
                    _tmp_11 = _cursor.getInt(_cursorIndexOfAcceptedAlphabet);
                    _tmpAlphabet = _tmp_11 != 0;
                    final int _tmpDarkTheme;
                    _tmpDarkTheme = _cursor.getInt(_cursorIndexOfAcceptedDarkTheme);
                    final long _tmpExponential;
                    _tmpExponential = _cursor.getLong(_cursorIndexOfAcceptedExponential);
                    final boolean _tmpOffline;
                    final int _tmp_12;
                    _tmp_12 = _cursor.getInt(_cursorIndexOfAcceptedOffline);
                    _tmpOffline = _tmp_12 != 0;
                    final boolean _tmpStack;
                    final int _tmp_13;
                    _tmp_13 = _cursor.getInt(_cursorIndexOfAcceptedStack);
                    _tmpStack = _tmp_13 != 0;
                    _tmpAccepted = new SyncConfig(_tmpMultiplier_5, _tmpAccountId, _tmpAlphabet, _tmpDarkTheme, _tmpExponential, _tmpOffline, _tmpStack);
                }
                final DailyDeprecation _tmpDeprecation;
                // Three deprecation columns; all NULL leaves DailyDeprecation null.
                if (_cursor.isNull(_cursorIndexOfDeprecationMultiplier) && _cursor.isNull(_cursorIndexOfDeprecationDevice) && _cursor.isNull(_cursorIndexOfDeprecationStoreOperator)) {
                    _tmpDeprecation = null;
                } else {
                    final boolean _tmpMultiplier_6;
                    final int _tmp_14;
                    _tmp_14 = _cursor.getInt(_cursorIndexOfDeprecationMultiplier);
                    _tmpMultiplier_6 = _tmp_14 != 0;
                    final long _tmpDevice;
                    _tmpDevice = _cursor.getLong(_cursorIndexOfDeprecationDevice);
                    final long _tmpStoreOperator;
                    _tmpStoreOperator = _cursor.getLong(_cursorIndexOfDeprecationStoreOperator);
                    _tmpDeprecation = new DailyDeprecation(_tmpMultiplier_6, _tmpDevice, _tmpStoreOperator);
                }
                final DailyDifference _tmpAdded;
                // Eighteen difference columns; all NULL leaves DailyDifference null, and it is
                // passed to the entity in the added position.
                if (_cursor.isNull(_cursorIndexOfDifferenceMultiplier) && _cursor.isNull(_cursorIndexOfDifferenceInternet) && _cursor.isNull(_cursorIndexOfDifferenceLarge) && _cursor.isNull(_cursorIndexOfDifferenceAccountCreated) && _cursor.isNull(_cursorIndexOfDifferenceAccountDeletion) && _cursor.isNull(_cursorIndexOfDifferenceAddedBadges) && _cursor.isNull(_cursorIndexOfDifferenceAuthorizationCode) && _cursor.isNull(_cursorIndexOfDifferenceCollect) && _cursor.isNull(_cursorIndexOfDifferenceCollected) && _cursor.isNull(_cursorIndexOfDifferenceFixed) && _cursor.isNull(_cursorIndexOfDifferenceFixes) && _cursor.isNull(_cursorIndexOfDifferenceHandlers) && _cursor.isNull(_cursorIndexOfDifferenceHardware) && _cursor.isNull(_cursorIndexOfDifferenceProductId) && _cursor.isNull(_cursorIndexOfDifferenceTransport) && _cursor.isNull(_cursorIndexOfDifferenceUnexpectedHost) && _cursor.isNull(_cursorIndexOfDifferenceUnits) && _cursor.isNull(_cursorIndexOfDifferenceSequences)) {
                    _tmpAdded = null;
                } else {
                    final boolean _tmpMultiplier_7;
                    final int _tmp_15;
                    _tmp_15 = _cursor.getInt(_cursorIndexOfDifferenceMultiplier);
                    _tmpMultiplier_7 = _tmp_15 != 0;
                    final long _tmpInternet;
                    _tmpInternet = _cursor.getLong(_cursorIndexOfDifferenceInternet);
                    final boolean _tmpLarge;
                    final int _tmp_16;
                    _tmp_16 = _cursor.getInt(_cursorIndexOfDifferenceLarge);
                    _tmpLarge = _tmp_16 != 0;
                    final long _tmpAccountCreated;
                    _tmpAccountCreated = _cursor.getLong(_cursorIndexOfDifferenceAccountCreated);
                    final long _tmpAccountDeletion;
                    _tmpAccountDeletion = _cursor.getLong(_cursorIndexOfDifferenceAccountDeletion);
                    final long _tmpAddedBadges;
                    _tmpAddedBadges = _cursor.getLong(_cursorIndexOfDifferenceAddedBadges);
                    final long _tmpAuthorizationCode;
                    _tmpAuthorizationCode = _cursor.getLong(_cursorIndexOfDifferenceAuthorizationCode);
                    final long _tmpCollect;
                    _tmpCollect = _cursor.getLong(_cursorIndexOfDifferenceCollect);
                    final long _tmpCollected;
                    _tmpCollected = _cursor.getLong(_cursorIndexOfDifferenceCollected);
                    final long _tmpFixed;
                    _tmpFixed = _cursor.getLong(_cursorIndexOfDifferenceFixed);
                    final long _tmpFixes;
                    _tmpFixes = _cursor.getLong(_cursorIndexOfDifferenceFixes);
                    final long _tmpHandlers;
                    _tmpHandlers = _cursor.getLong(_cursorIndexOfDifferenceHandlers);
                    final long _tmpHardware;
                    _tmpHardware = _cursor.getLong(_cursorIndexOfDifferenceHardware);
                    final long _tmpProductId;
                    _tmpProductId = _cursor.getLong(_cursorIndexOfDifferenceProductId);
                    final long _tmpTransport;
                    _tmpTransport = _cursor.getLong(_cursorIndexOfDifferenceTransport);
                    final long _tmpUnexpectedHost;
                    _tmpUnexpectedHost = _cursor.getLong(_cursorIndexOfDifferenceUnexpectedHost);
                    final long _tmpUnits;
                    _tmpUnits = _cursor.getLong(_cursorIndexOfDifferenceUnits);
                    final String _tmpSequences;
                    if (_cursor.isNull(_cursorIndexOfDifferenceSequences)) {
                        _tmpSequences = null;
                    } else {
                        _tmpSequences = _cursor.getString(_cursorIndexOfDifferenceSequences);
                    }
                    _tmpAdded = new DailyDifference(_tmpMultiplier_7, _tmpInternet, _tmpLarge, _tmpAccountCreated, _tmpAccountDeletion, _tmpAddedBadges, _tmpAuthorizationCode, _tmpCollect, _tmpCollected, _tmpFixed, _tmpFixes, _tmpHandlers, _tmpHardware, _tmpProductId, _tmpTransport, _tmpUnexpectedHost, _tmpUnits, _tmpSequences);
                }
                final AccountSettings _tmpStart;
                // Four start columns; all NULL leaves AccountSettings null.
                if (_cursor.isNull(_cursorIndexOfStartMultiplier) && _cursor.isNull(_cursorIndexOfStartAccessAccount) && _cursor.isNull(_cursorIndexOfStartNotifications) && _cursor.isNull(_cursorIndexOfStartPeriod)) {
                    _tmpStart = null;
                } else {
                    final boolean _tmpMultiplier_8;
                    final int _tmp_17;
                    _tmp_17 = _cursor.getInt(_cursorIndexOfStartMultiplier);
                    _tmpMultiplier_8 = _tmp_17 != 0;
                    final String _tmpAccessAccount;
                    if (_cursor.isNull(_cursorIndexOfStartAccessAccount)) {
                        _tmpAccessAccount = null;
                    } else {
                        _tmpAccessAccount = _cursor.getString(_cursorIndexOfStartAccessAccount);
                    }
                    final String _tmpNotifications;
                    if (_cursor.isNull(_cursorIndexOfStartNotifications)) {
                        _tmpNotifications = null;
                    } else {
                        _tmpNotifications = _cursor.getString(_cursorIndexOfStartNotifications);
                    }
                    final String _tmpPeriod;
                    if (_cursor.isNull(_cursorIndexOfStartPeriod)) {
                        _tmpPeriod = null;
                    } else {
                        _tmpPeriod = _cursor.getString(_cursorIndexOfStartPeriod);
                    }
                    _tmpStart = new AccountSettings(_tmpMultiplier_8, _tmpAccessAccount, _tmpNotifications, _tmpPeriod);
                }
                // Built in the same argument order as the other two readers, so all three must
                // change together if DailyEntity's constructor changes.
                _result = new DailyEntity(_tmpAccepts, _tmpAccountsRetrieval, _tmpAddDeadline, _tmpSubtype, _tmpIndividual, _tmpOnline, _tmpShopTags, _tmpTools, _tmpLocally, _tmpAccepted, _tmpDeprecation, _tmpAdded, _tmpStart);
            } else {
                // No row holds the requested accepts value.
                _result = null;
            }
            return _result;
        } finally {
            // Closes the cursor and then returns the pooled query, on success and on any exception
            // during mapping.
            _cursor.close();
            _statement.release();
        }
    }
}
