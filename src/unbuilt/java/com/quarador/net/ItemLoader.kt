package com.quarador.net

import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import androidx.room.util.StringUtil
import com.quarador.sync.model.ConfigTable
import com.quarador.sync.model.SyncRecord
import com.quarador.data.CounterDao
import com.quarador.records.GroupingUtil
import com.quarador.records.Record
import com.quarador.model.success.SuccessRecord
import com.quarador.scan.CallFailure
import com.quarador.scan.ScanState
import com.quarador.prefs.ShoppingAccountDao
import com.quarador.state.AcceptStateAccepted
import com.quarador.state.AcceptStateRejected
import com.quarador.database.PageCacheStore
import com.quarador.database.SuccessDao
import com.quarador.coroutine2.ConfigLookup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class ItemLoader(
    private val repository: MelmerioRepository,
    private val sinceMillis: Long,
    private val limit: Int,
    private val exclusions: List<String>?,
    private val options: PageCacheStore,
    private val startMillis: Long,
    private val thresholdMillis: Long,
    private val collected: MutableList<ScanState>,
    private val forceRefresh: Boolean,
    private val onProgress: (Any?) -> Unit,
    private val maxResults: Int,
) {
    /**
     * Repeats whole passes until the scope is cancelled, a pass finds no records, the tracked
     * total reaches the threshold, or enough failures have been collected.
     */
    suspend fun load(scope: CoroutineScope) {
        while (scope.isActive) {
            repository.saveDeviceInfo()

            val direct = ArrayList<Record>()

            // Recent successes, each followed by the counters of its scope
            // that are not flagged as attributes, until the limit is reached.
            for (success in MelmerioRepository.filterByTime(sinceMillis, repository.database().locationDao().reader.latest(limit))) {
                direct.add(success)
                val remaining = limit - direct.size
                // The check runs after each add, so a success that fills the limit gets no
                // counters. With limit 0 or less, one success still gets in before the break.
                if (remaining <= 0) break
                // Fetches at most the room left, and the attribute filter can only shrink that, so
                // direct never grows past limit here.
                val counters = countersInScope(repository.database().counterStore().counterDao, success.acrossDevices, remaining)
                direct.addAll(counters.filterNot { it.attributes })
            }

            val remaining = limit - direct.size

            // Recent counters not listed yet, grouped by scope; each group is
            // followed by the first success recorded for that scope.
            val piggybacked = ArrayList<Record>()
            // This is computed even when the piggyback step is skipped. Only its keys are used, to
            // tell whether a counter is already listed.
            val directAds = direct.filterIsInstance<ConfigTable>()
            if (remaining > 0) {
                val directServerIds = directAds.map { it.key() }
                // The fetch is capped at remaining, but each group also adds one success, so
                // piggybacked can hold up to remaining plus one row per scope.
                val fetched = repository.database().counterStore().reader.latest(remaining)
                val sourceFilteredSuccesses = MelmerioRepository.filterByTime(sinceMillis, fetched)
                // This drops counters whose accepts value matches the key of a counter already
                // taken in the direct pass.
                val successes = sourceFilteredSuccesses.filterNot { it.accepts in directServerIds }

                if (successes.isNotEmpty()) {
                    val serverGroups = successes.groupBy { it.scope }
                    for ((groupServerId, successesInGroup) in serverGroups) {
                        piggybacked.addAll(successesInGroup)
                        val first = successesAcrossDevices(repository.database().locationDao().successDao, groupServerId, 1).firstOrNull()
                        if (first != null) {
                            piggybacked.add(first)
                        }
                        val totalSoFar = direct.size + piggybacked.size
                        // The check runs only after a whole group has been added, so the total can
                        // pass limit. For example, with limit 10 and 8 direct rows, a group of 3
                        // counters plus its success gives 12.
                        if (totalSoFar >= limit) break
                    }
                }
            }

            // Merge, then drop repeated keys within each group.
            val merged = (direct + piggybacked)
            // Repeated keys are removed within each group only, so flat may be shorter than
            // merged.
            val flat = GroupingUtil.groupByKey(merged).values.flatMap { grouped -> grouped.distinctBy { it.key() } }

            // Fall back to defaults if the limit is not reached. Walk all
            // default descriptors in descriptor order and accumulate matches
            // until the limit is hit. When exclusions are given, only items
            // whose resolved key they contain are kept; the others are handed
            // to storeTimestamps.
            val defaultRemaining = limit - flat.size
            // If piggybacking went past the limit, this is negative and no defaults are read.
            val defaults = if (defaultRemaining > 0) {
                val descriptorList = repository.defaultDescriptors
                val accumulated = ArrayList<SyncRecord>()
                descriptors@ for (descriptor in descriptorList) {
                    val source = repository.database().descriptorItems(descriptor)
                    // Each descriptor is asked for the full defaultRemaining, not what is still
                    // free. The cap is applied while accumulating.
                    val descriptorItems = MelmerioRepository.filterByTime(sinceMillis, source.latest(defaultRemaining))
                    val candidates = if (exclusions == null) descriptorItems else {
                        val kept = descriptorItems.filter { ConfigLookup.resolve(it.configKey(), options) in exclusions }
                        val dropped = descriptorItems.filterNot { it in kept }
                        // Dropped items of every descriptor visited are stored, even when the cap
                        // later cuts that descriptor's kept items. Descriptors after the cap are
                        // never read.
                        repository.storeTimestamps(dropped)
                        kept
                    }
                    for (record in candidates) {
                        // Checked before adding, so accumulated holds at most defaultRemaining
                        // records. The label leaves both loops at once.
                        if (accumulated.size >= defaultRemaining) break@descriptors
                        accumulated.add(record)
                    }
                }
                accumulated
            } else {
                emptyList()
            }

            val all = flat + defaults
            // An empty pass ends the loop without recording any scan.
            if (all.isEmpty()) break

            // The session state is read once per pass and used for both the threshold check and
            // the fetch.
            val authState = repository.sessionProvider.invoke()
            val monitoringStart: Long? = startMillis
            val monitoringThreshold: Long? = thresholdMillis
            if (monitoringStart != null && monitoringThreshold != null) {
                when (authState) {
                    AcceptStateAccepted -> {
                        // This is the time elapsed since startMillis. It is passed to trackedTotal
                        // as the lower bound on accounts_retrieval.
                        val monitoringDelta = System.currentTimeMillis() - monitoringStart
                        val tracked =
                            trackedTotal(repository.database().accounts().accountDao, monitoringDelta)
                        if (tracked >= monitoringThreshold) {
                            // The threshold stop is recorded as a failure in collected. No fetch
                            // is made for this pass.
                            collected.add(
                                CallFailure(
                                    0L,
                                    IllegalStateException(),
                                    System.currentTimeMillis(),
                                    "",
                                    null,
                                ),
                            )
                            break
                        }
                    }
                    // When the session is rejected, the threshold check is skipped and the fetch
                    // goes ahead.
                    AcceptStateRejected -> {}
                }
            }

            val scan = repository.fetchCheckoutItems(
                sessionState = authState,
                items = all,
                options = options,
                forceRefresh = forceRefresh,
                onProgress = onProgress,
            )

            collected.add(scan)
            // collected is shared with the caller, so failures already in it count too. With
            // maxResults 0 or less, the loop stops after the first fetch.
            if (collected.count { it is CallFailure } >= maxResults) break
        }
    }

    // Rows of the counters table in the given scope, at most [limit] of them.
    private fun countersInScope(dao: CounterDao, scope: Long, limit: Int): List<ConfigTable> {
        val scopes: List<Long?> = listOf(scope)
        val builder = StringUtil.newStringBuilder()
        builder.append("SELECT * FROM counters WHERE scope IN (")
        val size = scopes.size
        StringUtil.appendPlaceholders(builder, size)
        // The LIMIT placeholder follows the IN list, so it is bound last at index size + 1.
        val sql = builder.append(") LIMIT ").append("?").toString()
        val argCount = size + 1
        // Taken from Room's query pool. It is released in finally after the cursor is closed.
        val query = RoomSQLiteQuery.acquire(sql, argCount)
        var index = 1
        for (item in scopes) {
            if (item == null) {
                query.bindNull(index)
            } else {
                query.bindLong(index, item)
            }
            index++
        }
        // Callers pass a positive limit. SQLite treats a negative LIMIT as no limit.
        query.bindLong(argCount, limit.toLong())
        // This read is blocking, so it must not run inside a suspending transaction.
        dao.__db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(dao.__db, query, false, null)
        try {
            // Columns are looked up by name, so table column order does not matter. A missing
            // column throws.
            val acceptsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accepts")
            val accountsRetrievalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accounts_retrieval")
            val authorizedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "authorized")
            val cardsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cards")
            val collapseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "collapse")
            val componentsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "components")
            val silentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "silent")
            val storeConnectionsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "store_connections")
            val scopeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "scope")
            val signalsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "signals")
            val studyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "study")
            val attributesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attributes")
            val addDeadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_deadline")
            // Integer flag columns signals and attributes become true for any nonzero value.
            val rows = ArrayList<ConfigTable>(cursor.count)
            while (cursor.moveToNext()) {
                rows.add(
                    ConfigTable(
                        cursor.getLong(acceptsIndex),
                        cursor.getLong(accountsRetrievalIndex),
                        if (cursor.isNull(authorizedIndex)) null else cursor.getString(authorizedIndex),
                        if (cursor.isNull(cardsIndex)) null else cursor.getString(cardsIndex),
                        if (cursor.isNull(collapseIndex)) null else cursor.getInt(collapseIndex),
                        if (cursor.isNull(componentsIndex)) null else cursor.getString(componentsIndex),
                        if (cursor.isNull(silentIndex)) null else cursor.getLong(silentIndex),
                        cursor.getLong(storeConnectionsIndex),
                        cursor.getLong(scopeIndex),
                        cursor.getInt(signalsIndex) != 0,
                        if (cursor.isNull(studyIndex)) null else cursor.getString(studyIndex),
                        cursor.getInt(attributesIndex) != 0,
                        if (cursor.isNull(addDeadlineIndex)) null else cursor.getString(addDeadlineIndex),
                    ),
                )
            }
            return rows
        } finally {
            cursor.close()
            query.release()
        }
    }

    // Rows of the success table for the given across_devices value, at most [limit] of them.
    private fun successesAcrossDevices(dao: SuccessDao, acrossDevices: Long, limit: Int): List<SuccessRecord> {
        val values: List<Long?> = listOf(acrossDevices)
        val builder = StringUtil.newStringBuilder()
        builder.append("SELECT * FROM success WHERE across_devices IN (")
        val size = values.size
        StringUtil.appendPlaceholders(builder, size)
        val sql = builder.append(") LIMIT ").append("?").toString()
        val argCount = size + 1
        val query = RoomSQLiteQuery.acquire(sql, argCount)
        var index = 1
        for (item in values) {
            if (item == null) {
                query.bindNull(index)
            } else {
                query.bindLong(index, item)
            }
            index++
        }
        // Bound after the single across_devices value. ItemLoader always passes 1 here, so only
        // the first matching row is read.
        query.bindLong(argCount, limit.toLong())
        dao.__db.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(dao.__db, query, false, null)
        try {
            val acceptsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "accepts")
            val adaptiveIndex = CursorUtil.getColumnIndexOrThrow(cursor, "adaptive")
            val acrossDevicesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "across_devices")
            val acrossStoresIndex = CursorUtil.getColumnIndexOrThrow(cursor, "across_stores")
            val decodersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "decoders")
            val gridIndex = CursorUtil.getColumnIndexOrThrow(cursor, "grid")
            val holdingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "holding")
            val mimeTypesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mime_types")
            val opacityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "opacity")
            val operationalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "operational")
            val partialIndex = CursorUtil.getColumnIndexOrThrow(cursor, "partial")
            val attributesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "attributes")
            val addDeadlineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "add_deadline")
            val rows = ArrayList<SuccessRecord>(cursor.count)
            while (cursor.moveToNext()) {
                rows.add(
                    SuccessRecord(
                        cursor.getLong(acceptsIndex),
                        cursor.getLong(adaptiveIndex),
                        cursor.getLong(acrossDevicesIndex),
                        cursor.getDouble(acrossStoresIndex),
                        cursor.getDouble(decodersIndex),
                        if (cursor.isNull(gridIndex)) null else cursor.getString(gridIndex),
                        if (cursor.isNull(holdingIndex)) null else cursor.getDouble(holdingIndex),
                        if (cursor.isNull(mimeTypesIndex)) null else cursor.getFloat(mimeTypesIndex),
                        if (cursor.isNull(opacityIndex)) null else cursor.getFloat(opacityIndex),
                        if (cursor.isNull(operationalIndex)) null else cursor.getFloat(operationalIndex),
                        if (cursor.isNull(partialIndex)) null else cursor.getFloat(partialIndex),
                        cursor.getInt(attributesIndex) != 0,
                        if (cursor.isNull(addDeadlineIndex)) null else cursor.getString(addDeadlineIndex),
                    ),
                )
            }
            return rows
        } finally {
            cursor.close()
            query.release()
        }
    }

    // Sum of the tracked time in shopping accounts newer than [since], read in a transaction.
    private fun trackedTotal(dao: ShoppingAccountDao, since: Long): Long {
        // Wraps the single read in a transaction. It commits only if the read finishes, and
        // endTransaction always runs.
        dao.__db.beginTransaction()
        try {
            val query = RoomSQLiteQuery.acquire(
                "SELECT SUM(horizontally) FROM shopping_account WHERE accounts_retrieval > ? AND added_comment = ?",
                2,
            )
            query.bindLong(1, since)
            // Only rows with added_comment equal to 0 are summed.
            query.bindLong(2, 0)
            dao.__db.assertNotSuspendingTransaction()
            val cursor = DBUtil.query(dao.__db, query, false, null)
            val total: Long
            try {
                // SUM over no matching rows still returns one NULL row, so moveToFirst succeeds.
                // The 0L branch covers a cursor with no row at all.
                total = if (cursor.moveToFirst()) cursor.getLong(0) else 0L
            } finally {
                cursor.close()
                query.release()
            }
            // Marked successful only after the cursor is closed and the total is read.
            dao.__db.setTransactionSuccessful()
            return total
        } finally {
            dao.__db.endTransaction()
        }
    }
}
