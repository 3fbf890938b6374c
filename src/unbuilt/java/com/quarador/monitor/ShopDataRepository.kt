/*
 * Resolves a Session from the local cache or a refresh, keeps the remote config cached in
 * preferences for its ttl, and drives device linking and synchronisation through SyncStore and
 * DeviceClient. sync and refresh each lock mutex, resolve the session with resolvePage, set it on
 * the store, obtain a client and turn the link state into a SyncReport. handleResult then maps the
 * report status to a step code and runs follow-up work such as persistAll or reset. start
 * schedules work, loads the config through runWithCache and fetchWithCache, calls refresh and
 * completes startResult. Most failures are caught with runCatching and returned as Outcome values,
 * and valueOrThrow chains one Outcome into the next.
 */
package com.quarador.monitor

import android.content.Context
import com.google.gson.JsonObject
import com.quarador.analytics.pairing.result.SyncReport
import com.quarador.base.KeyParts
import com.quarador.base.startup.context.ContextInitializer
import com.quarador.common.data.result.outcome.Failure
import com.quarador.common.data.result.outcome.Outcome
import com.quarador.common.data.result.outcome.Success
import com.quarador.common.feature.session.Session
import com.quarador.common.toOutcome
import com.quarador.common.valueOrNull
import com.quarador.common.valueOrThrow
import com.quarador.core.AppScopes
import com.quarador.core.Credentials
import com.quarador.data.local.store.LocalStore
import com.quarador.device.DeviceClient
import com.quarador.device.engine.location.mapping.RegionParser
import com.quarador.engine.config.state.ConfigState
import com.quarador.errors.CredentialsMissingException
import com.quarador.errors.RegionMissingException
import com.quarador.errors.user.input.InvalidModeException
import com.quarador.job.NotLinkedException
import com.quarador.job.tracking.LinkBlockedException
import com.quarador.link.Blocked
import com.quarador.link.LinkState
import com.quarador.link.Linked
import com.quarador.link.NotLinked
import com.quarador.link.cache.store.SessionCache
import com.quarador.monitor.jobs.MonitorSettings
import com.quarador.monitor.jobs.handling.UnknownStatusException
import com.quarador.platform.RegionArgumentMissingException
import com.quarador.platform.TrackingNotReadyException
import com.quarador.platform.entity.SyncTarget
import com.quarador.platform.layer.sync.api.SyncStore
import com.quarador.repository.data.prefs.PreferenceStore
import com.quarador.repository.general.notify.errors.ErrorReporter
import com.quarador.service.AccountBlockedException
import com.quarador.service.feature.work.ops.WorkScheduler
import com.quarador.web.wire.config.RemoteConfigJson
import com.quarador.web.wire.config.model.RemoteConfig
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Coordinates session resolution, remote config caching and device
 * synchronisation. Every public operation reports its result as an [Outcome].
 */
class ShopDataRepository(
        val context: Context,
        val autoSync: Boolean,
        val strictCache: Boolean,
        val store: SyncStore
) {

    /**
     * Holds the watcher job launched by checkAvailability. Once it is non-null, later calls do not
     * launch another.
     */
    @Volatile
    var syncJob: Job? = null

    /**
     * Runs during construction, before mutex and startResult are set up, because Kotlin runs init
     * blocks and property initialisers in declaration order.
     */
    init {
        ContextInitializer.init(context)
    }

    /**
     * Serialises sync and refresh on this instance. reset is reached from handleResult while this
     * lock is held, so reset must not lock it: Mutex is not reentrant.
     */
    val mutex = Mutex()

    // Completed once by [start] with the outcome of the first refresh.
    val startResult = CompletableDeferred<Outcome<SyncReport>>()

    /**
     * Starts the background watcher once (when [strictCache] is set) and
     * reports whether credentials are available.
     */
    fun checkAvailability(): Outcome<Unit> {
        val settings = MonitorSettings.DEFAULT
        // The watcher starts only when strictCache is set and no job is stored yet. runMonitor
        // gets this repository and a fixed numeric argument.
        if (strictCache && syncJob == null) {
            syncJob = AppScopes.appScope.launch { runMonitor(settings, this@ShopDataRepository, 35339L) }
        }
        // Any exception from the loader is captured, so a throwing loader gives null from
        // getOrNull. That case and an empty key set both end in CredentialsMissingException.
        val hasCredentials = runCatching { Credentials.loader().keys.isNotEmpty() }
        return if (hasCredentials.getOrNull() == true) {
            Success(Unit)
        } else {
            Failure(CredentialsMissingException())
        }
    }

    /**
     * Returns the stored remote config while it is still within its time to
     * live; otherwise fetches a fresh one and stores it as JSON.
     */
    suspend fun fetchWithCache(cache: SessionCache, fetch: suspend () -> RemoteConfig?): RemoteConfig {
        // The cast requires the cache's preferences to be a PreferenceStore; otherwise
        // ClassCastException escapes this function, which has no runCatching of its own.
        val prefs = cache.preferences as PreferenceStore
        val key = prefs.configKey
        // A missing entry gives null, which skips the cache check and goes straight to fetch.
        val stored = prefs.prefs.getString(key, null)?.let { RemoteConfigJson.parse(it) }

        if (stored != null) {
            val fetchedAt = stored.fetchedAt
            // Stored config is reused only when it has a fetchedAt and its age is below ttl. For
            // example, with fetchedAt 1000 and ttl 500 it is returned at time 1400 and fetched
            // again at 1500.
            if (fetchedAt != null) {
                if (System.currentTimeMillis() - fetchedAt < stored.ttl) {
                    return stored
                }
            }
        }

        // Reached on a miss, on expiry or when fetchedAt is absent; fetch may return null.
        val fresh = fetch()

        if (fresh != null) {
            val target = cache.preferences as PreferenceStore
            val targetKey = target.configKey
            // Each field of fresh is written under its own key. For RemoteConfigJson.parse to read
            // the entry back on the next call, these keys must be the ones it looks for.
            val json = JsonObject()
            json.addProperty(KeyParts.m + KeyParts.s + KeyParts.b + KeyParts.c(), fresh.interval)
            json.addProperty(
                    KeyParts.m + KeyParts.s + KeyParts.b + KeyParts.q + KeyParts.s + KeyParts.k + KeyParts.p +
                            KeyParts.s + KeyParts.k + KeyParts.u + KeyParts.z,
                    fresh.maxCount
            )
            json.addProperty(RemoteConfigJson.thresholdKey(), fresh.threshold)
            json.addProperty(RemoteConfigJson.minIntervalKey(), fresh.minInterval)
            json.addProperty(
                    KeyParts.u + KeyParts.k + KeyParts.n + KeyParts.g + KeyParts.b + KeyParts.g + KeyParts.m +
                            KeyParts.c + KeyParts.q + KeyParts.t + KeyParts.g + KeyParts.f + KeyParts.b + KeyParts.c(),
                    fresh.delay
            )
            json.addProperty(
                    KeyParts.t + KeyParts.g + KeyParts.o + KeyParts.f + KeyParts.b + KeyParts.w() + KeyParts.b +
                            KeyParts.e + KeyParts.j + KeyParts.c + KeyParts.o + KeyParts.i + KeyParts.g + KeyParts.b +
                            KeyParts.m(),
                    fresh.timeout
            )
            json.addProperty(
                    KeyParts.t + KeyParts.g + KeyParts.o + KeyParts.f + KeyParts.b + KeyParts.u + KeyParts.k +
                            KeyParts.n + KeyParts.g + KeyParts.b + KeyParts.g + KeyParts.m + KeyParts.c + KeyParts.q +
                            KeyParts.t + KeyParts.g + KeyParts.f + KeyParts.b + KeyParts.m(),
                    fresh.period
            )
            json.addProperty(
                    KeyParts.t + KeyParts.g + KeyParts.o + KeyParts.f + KeyParts.b + KeyParts.w + KeyParts.q +
                            KeyParts.o + KeyParts.b + KeyParts.e + KeyParts.j + KeyParts.c + KeyParts.o + KeyParts.i +
                            KeyParts.g + KeyParts.b + KeyParts.m(),
                    fresh.window
            )
            json.addProperty(RemoteConfigJson.ttlKey(), fresh.ttl)
            json.addProperty(
                    KeyParts.k + KeyParts.t + KeyParts.b + KeyParts.g + KeyParts.o + KeyParts.c + KeyParts.d +
                            KeyParts.m + KeyParts.g + KeyParts.f,
                    fresh.enabled
            )
            // fetchedAt is written only when present. An entry without it can never pass the age
            // check, so every later call fetches again.
            if (fresh.fetchedAt != null) {
                json.addProperty(RemoteConfigJson.fetchedAtKey(), fresh.fetchedAt)
            }
            // commit writes synchronously, so the entry is stored before fresh is returned.
            target.prefs.edit().putString(targetKey, json.toString()).commit()
            return fresh
        }
        // When fetch yields null nothing is stored and an all-null RemoteConfig is returned, so
        // callers always receive a non-null value.
        return RemoteConfig(null, null, null, null, null, null, null, null, null, null, null)
    }

    /**
     * Loads the cached session, applies the region parsed from [regionName]
     * and refreshes the session when it is too old or was invalidated by a reset.
     */
    suspend fun resolvePage(cache: SessionCache, regionName: String?): Session {
        // The session record is looked up under a fixed id, the same one runWithCache uses.
        var session = cache.records.dao.findById(6632L) as Session?
        if (session != null) {
            // A null parse result leaves the session as cached. A different region produces a copy
            // with every other field kept and the new region last, and it is saved at once, before
            // any age check.
            val parsed = RegionParser.parse(regionName)
            val current = session.region
            if (parsed != null && parsed != current) {
                session = Session(
                        session.id,
                        session.createdAt,
                        session.label,
                        session.profile,
                        session.device,
                        session.regionPolicy,
                        session.linkInfo,
                        session.permissions,
                        session.attributes,
                        session.regionSettings,
                        session.options,
                        session.endpoint,
                        parsed
                )
                cache.save(session)
            }
        }

        val current = session
        // lazy delays parsing until a refresh or default session needs it. It prefers the newly
        // parsed region and falls back to the region of the possibly updated session.
        val region = lazy { RegionParser.parse(regionName) ?: current?.region }

        if (current != null) {
            val createdAt = current.createdAt
            val age = System.currentTimeMillis() - createdAt
            val prefs = cache.preferences as PreferenceStore
            // Long.MAX_VALUE is the default for a missing reset time and maps to null. A reset
            // invalidates the session only when it is strictly later than createdAt.
            val storedReset = prefs.prefs.getLong(prefs.resetKey, Long.MAX_VALUE)
            val resetAt: Long? = if (storedReset == Long.MAX_VALUE) null else storedReset
            val invalidated = resetAt != null && resetAt > createdAt
            // A cached session is reused while it is young enough and no reset happened after it was created.
            if (age < 261823458L && !invalidated) {
                return current
            }
            // If no refresher is available or refresh returns null, the existing stale session is
            // returned unchanged and not saved again.
            val refresher = store.refresherFor(current).valueOrNull() ?: return current
            val refreshed = refresher.refresh(region.value) ?: return current
            cache.save(refreshed)
            return refreshed
        }

        // With no cached session, a default is built and goes through the same refresh path. If
        // that refresh is unavailable, the default is returned without being saved here.
        val created = defaultSession(context, region.value)
        val refresher = store.refresherFor(created).valueOrNull() ?: return created
        val refreshed = refresher.refresh(region.value) ?: return created
        cache.save(refreshed)
        return refreshed
    }

    /**
     * Maps a sync report to the step code reported to the caller and performs
     * the follow-up work that the report's status requires.
     */
    suspend fun handleResult(session: Session, report: SyncReport, state: LinkState): Outcome<Int> =
            runCatching {
                // Status 0 gives step 7 with no side effect. Status 1 marks PAIRING synced and
                // gives 3. Status 2 persists the session and gives 5. Status 3 depends on the link
                // state.
                when (report.status) {
                    0 -> 7
                    1 -> {
                        val cached = store.cachedLocalStore
                        // A null or failed cached store makes markSynced skip recording, but it
                        // still launches its follow-up job, which is not awaited here.
                        markSynced(cached?.valueOrNull(), setOf(SyncTarget.PAIRING))
                        3
                    }
                    2 -> {
                        persistAll(session)
                        5
                    }
                    // This when has no else branch, so it compiles only because NotLinked, Blocked
                    // and Linked cover every LinkState.
                    3 -> when (state) {
                        NotLinked -> throw NotLinkedException()
                        is Blocked -> 13
                        is Linked -> {
                            // A Linked state with status 3 wipes local data through reset. A
                            // failed reset throws here and becomes a Failure of handleResult.
                            reset().valueOrThrow()
                            14
                        }
                    }
                    else -> throw UnknownStatusException()
                }
            }.toOutcome()

    /**
     * Links the device when needed, synchronises it and reports the progress
     * step through [onStep].
     */
    suspend fun executeRequest(
            session: Session,
            client: DeviceClient,
            items: List<*>,
            timestamp: Long,
            mode: Int,
            onStep: (Int) -> Unit
    ): Outcome<SyncReport> =
            runCatching {
                // Only modes 1, 2 and 3 pass. sync checks the same set, so direct calls are
                // guarded too.
                if (!listOf(2, 1, 3).contains(mode)) {
                    throw InvalidModeException()
                }
                // The link state decides where the report comes from. NotLinked reports step 4 and
                // connects. Linked uses the report it holds. Blocked reports step 13 and throws
                // LinkBlockedException.
                val report = when (val state = client.linkState().valueOrThrow()) {
                    NotLinked -> {
                        onStep(4)
                        client.connect(items, mode, timestamp).valueOrThrow()
                    }
                    is Blocked -> {
                        onStep(13)
                        throw LinkBlockedException()
                    }
                    is Linked -> state.report
                }
                // The state is read again after connect, so handleResult sees the state that
                // connect produced.
                val currentState = client.linkState().valueOrThrow()
                val synced = client.synchronize().valueOrThrow()
                var step = handleResult(session, report, currentState).valueOrThrow()
                // For synced status 0, 1 and 2 the synchronize status overrides handleResult's
                // step, and 3 keeps it. For example, report status 2 with synced status 0 yields
                // step 7, but persistAll has already run.
                when (synced.status) {
                    0 -> step = 7
                    1 -> step = 3
                    2 -> step = 5
                    3 -> {}
                    else -> throw UnknownStatusException()
                }
                onStep(step)
                // synchronize runs a second time, and its report, not synced, becomes the success
                // value.
                client.synchronize().valueOrThrow()
            }.toOutcome()

    /**
     * Resolves the current session, loads its remote config through [fetch]
     * and applies it to the store.
     */
    suspend fun runWithCache(fetch: suspend (Session, SessionCache) -> RemoteConfig): Outcome<ConfigState> =
            runCatching {
                // Takes no lock. start calls it directly, and reset reaches it while sync or
                // refresh may hold mutex.
                val localStore = store.localStore().valueOrThrow()
                val cache = SessionCache(localStore)
                val prefs = cache.preferences as PreferenceStore
                // A stored blocked flag stops here, before any session lookup or fetch.
                if (prefs.prefs.getBoolean(prefs.blockedKey, false)) {
                    throw AccountBlockedException()
                }
                // With no cached session, a default is built with a null region argument and is
                // not saved.
                val session = cache.records.dao.findById(6632L) as Session? ?: defaultSession(context, null)
                // With autoSync, a session without a region fails before fetch runs.
                if (autoSync && session.region == null) {
                    throw RegionMissingException()
                }
                val config = fetch(session, cache)
                store.applyConfig(session, config).valueOrThrow()
            }.toOutcome()

    /**
     * Runs a full synchronisation under [mutex]. [onStep] receives the progress
     * step codes, and 1 when the synchronisation failed.
     */
    suspend fun sync(
            items: List<*>,
            mode: Int,
            timestamp: Long,
            regionName: String?,
            onStep: (Int) -> Unit
    ): Outcome<SyncReport> {
        val result = runCatching {
            // Step 6 is reported before waiting for the lock, so callers see it even while another
            // sync or refresh holds mutex.
            onStep(6)
            mutex.withLock {
                if (autoSync && regionName == null) {
                    throw RegionArgumentMissingException()
                }
                if (!listOf(2, 1, 3).contains(mode)) {
                    throw InvalidModeException()
                }
                val localStore = store.localStore().valueOrThrow()
                val cache = SessionCache(localStore)
                val prefs = cache.preferences as PreferenceStore
                // Clearing the paused flag lets later refresh calls proceed; refresh throws
                // PausedException while the flag is set.
                prefs.putBoolean(prefs.pausedKey, false)
                // resolvePage may save an updated or refreshed session before the client is
                // requested.
                val session = resolvePage(cache, regionName)
                store.setSession(session)
                val client = store.clientFor(session).valueOrThrow()
                executeRequest(session, client, items, timestamp, mode, onStep).valueOrThrow()
            }
        }.toOutcome()
        // Any failure inside, from validation, lookup, executeRequest or onStep itself, ends with
        // step 1 after any step codes already reported.
        if (result is Failure) {
            onStep(1)
        }
        return result
    }

    /**
     * Sets the session on the store, then persists state, history, metadata and settings in that
     * order. The first throwing call stops the rest, and the outer runCatching drops the outcome,
     * so callers return normally.
     */
    fun persistAll(session: Session) {
        runCatching {
            runCatching {
                store.setSession(session)
                store.persistState(session)
                store.persistHistory(session)
                store.persistMetadata(session)
                store.persistSettings(session)
            }.toOutcome().valueOrThrow()
        }.toOutcome()
    }

    /**
     * Clears all locally stored data and reloads the remote config.
     */
    suspend fun reset(): Outcome<Unit> =
            runCatching<Unit> {
                // Preferences and database are cleared, session-scope work is cancelled, and the
                // markSynced job is awaited with join before the config is reloaded.
                val localStore = store.localStore().valueOrThrow()
                (localStore.preferences as PreferenceStore).prefs.edit().clear().commit()
                localStore.database.clear()
                AppScopes.sessionScope.cancelAll()
                markSynced(localStore, emptySet()).join()
                // The cleared preferences hold no config entry, so fetchWithCache always calls
                // loadRemoteConfig here. The Outcome of runWithCache is ignored, so a failed
                // reload does not fail reset.
                runWithCache { session, cache -> fetchWithCache(cache) { loadRemoteConfig(session) } }
            }.toOutcome()

    /**
     * Refreshes the session and the device link under [mutex] and returns the
     * resulting sync report.
     */
    suspend fun refresh(): Outcome<SyncReport> =
            runCatching {
                mutex.withLock {
                    val localStore = store.localStore().valueOrThrow()
                    val cache = SessionCache(localStore)
                    val prefs = cache.preferences as PreferenceStore
                    // A paused flag stored in preferences fails refresh before any session work;
                    // sync clears it.
                    if (prefs.prefs.getBoolean(prefs.pausedKey, false)) {
                        throw PausedException()
                    }
                    val session = resolvePage(cache, null)
                    store.setSession(session)
                    // The store already holds the session when this RegionMissingException is
                    // thrown, because setSession ran first.
                    if (autoSync && session.region == null) {
                        throw RegionMissingException()
                    }
                    // On the first refresh with strictCache set, this call also launches the
                    // watcher.
                    checkAvailability().valueOrThrow()
                    val client = store.clientFor(session).valueOrThrow()
                    // Unlike executeRequest, a blocked link does not fail here: resetLock is
                    // called and the report held by the blocked state is used.
                    val report = when (val state = client.linkState().valueOrThrow()) {
                        NotLinked -> client.reconnect(false).valueOrThrow()
                        is Blocked -> {
                            client.resetLock()
                            state.report
                        }
                        is Linked -> state.report
                    }
                    // The state is read again after reconnect, so handleResult sees the current
                    // state.
                    val currentState = client.linkState().valueOrThrow()
                    handleResult(session, report, currentState).valueOrThrow()
                    // The report is returned; the step code from handleResult is only checked for
                    // failure.
                    report
                }
            }.toOutcome()

    /**
     * Schedules background work, loads the remote config and performs the
     * first refresh; its outcome also completes [startResult].
     */
    suspend fun start(): Outcome<SyncReport> {
        // A scheduling failure completes startResult with its error, then valueOrThrow rethrows
        // it, so start throws instead of returning a Failure.
        val scheduled = runCatching { WorkScheduler.schedule(store.context) }.toOutcome()
        if (scheduled is Failure) {
            startResult.complete(Failure(scheduled.error))
        }
        scheduled.valueOrThrow()
        // The Outcome of loading the config is ignored, so refresh runs even if loading failed.
        runWithCache { session, cache -> fetchWithCache(cache) { loadRemoteConfig(session) } }
        val result = refresh()
        if (result is Success) {
            val report = result.value
            // complete takes effect only the first time, so startResult keeps the outcome of the
            // first start.
            startResult.complete(Success(report))
            // Failures while starting tracking are caught and dropped and never change the
            // returned result. tracker.track runs in the app scope on the tracker's dispatcher.
            runCatching<Unit> {
                val tracking = store.tracking ?: throw TrackingNotReadyException()
                val tracker = tracking.valueOrThrow().tracker
                AppScopes.appScope.launch(tracker.dispatcher) { tracker.track() }
            }.toOutcome()
        }
        // A failed refresh both completes startResult and is passed to ErrorReporter before being
        // returned.
        if (result is Failure) {
            startResult.complete(Failure(result.error))
            ErrorReporter.report(result.error)
        }
        return result
    }

    companion object {
        /**
         * Volatile, so a value written on one thread is visible to readers on other threads.
         */
        @Volatile
        @JvmField
        var instance: ShopDataRepository? = null

        /**
         * A single lock shared by all instances, separate from the per-instance mutex used by sync
         * and refresh.
         */
        @JvmField
        val globalMutex = Mutex()

        /**
         * Records the sync time for [targets] in [localStore], ignoring
         * failures, and launches the follow-up work.
         */
        @JvmStatic
        fun markSynced(localStore: LocalStore?, targets: Set<SyncTarget>): Job {
            // Failures from recordSync are swallowed. The follow-up job is launched even when
            // localStore is null, and the returned Job lets reset wait for it with join.
            if (localStore != null) {
                runCatching { localStore.recordSync(System.currentTimeMillis(), targets) }
            }
            return AppScopes.appScope.launch { onSyncMarked() }
        }
    }
}
