/*
 * Forwards SDK session changes and analytics events to a StreamFullyClient. trackSession turns
 * start and end types into events through EventFactory and ignores a type equal to the last one
 * sent. The privacy and permission types only update the client's user or profiling permission.
 * trackEvents and trackEventList stamp each event with the current time and send the batch. Every
 * send goes through runWithClient, which drops the work when the configuration is missing or
 * StreamFully is disabled. Before the first send it attaches a user built from the client id, the
 * installation and its network id.
 */
package com.melmerio.engage

import com.melmerio.sdk.model.AnalyticsEvent
import com.melmerio.sdk.model.AnalyticsSessionEventType
import com.melmerio.streamfully.StreamFullyClient
import com.melmerio.streamfully.User
import com.melmerio.streamfully.events.StreamFullyEvent

internal class AnalyticsTracker constructor(
    private val streamFullyClient: StreamFullyClient,
    private val userStore: ClientIdHolder,
    private val installationStore: InstallationHolder,
    private val permissionProvider: PermissionStore,
    private val eventFactory: LocationFetcher,
    private val configurationProvider: AppContext,
    private val logger: Logger,
) : AnalyticsSink {

    /**
     * Last start or end type handed to sendEvent; privacy and permission types return early and
     * never change it.
     */
    private var lastSessionEventType: AnalyticsSessionEventType? = null

    override fun trackSession(eventType: AnalyticsSessionEventType) {
        logger.debug("trackSession lastSessionTracked=[${lastSessionEventType}] " +
                "newSession = [${eventType}]")

        // A null configuration or null extras gives false here, so start and end are skipped only
        // when the flag is explicitly true.
        val isStEventTypeDisabled =
            configurationProvider.getConfiguration()?.extras?.isStEventTypeDisabled == true
        if (isStEventTypeDisabled && (
                eventType === AnalyticsSessionEventType.SESSION_END ||
                        eventType === AnalyticsSessionEventType.SESSION_START)
        ) return

        // Suppresses repeats: a second SESSION_START in a row is ignored until a SESSION_END has
        // been tracked, and the same holds the other way round.
        if (lastSessionEventType === eventType) return

        val event: StreamFullyEvent = when (eventType) {
            AnalyticsSessionEventType.SESSION_START -> EventFactory.createEventS(eventFactory)
            AnalyticsSessionEventType.SESSION_END -> EventFactory.createEventE(eventFactory)
            AnalyticsSessionEventType.PRIVACY -> {
                // Does nothing while the client has no user yet; runWithClient builds a fresh one
                // on the next send.
                streamFullyClient.user?.let { currentUser ->
                    val newUserHolder = buildUser()
                    val shouldBreakPreviousSession = shouldBreakSession(currentUser, newUserHolder)
                    // The nested calls pass through the same checks. The end is skipped if it was
                    // already the last type, and both calls are skipped when start and end are
                    // disabled, although the user is still replaced.
                    if (shouldBreakPreviousSession) {
                        trackSession(AnalyticsSessionEventType.SESSION_END)
                    }
                    // The user is swapped after the end event has been handed to the client and
                    // before the new start is handed over.
                    streamFullyClient.user = newUserHolder
                    if (shouldBreakPreviousSession) {
                        trackSession(AnalyticsSessionEventType.SESSION_START)
                    }
                }
                return
            }
            AnalyticsSessionEventType.PERMISSION_CHANGE -> {
                streamFullyClient.profilingPermission = permissionProvider.getPermissions().profilingPermission
                return
            }
        }

        sendEvent(event)
        // Recorded after sendEvent returns, whatever runWithClient did with the event.
        lastSessionEventType = eventType
    }

    private fun sendEvents(events: ArrayList<TrackedAnalyticsEvent>) {
        val job = processEvents(events, this)
        runWithClient(job)
    }

    private fun sendEvent(event: StreamFullyEvent) {
        runWithClient(processEvent(event, this))
    }

    private fun runWithClient(block: StreamFullyClient.() -> Unit) {
        val configuration = configurationProvider.getConfiguration()
        if (configuration == null) {
            logger.warn(
                "null configuration: StreamFully is disabled by default, the event will be lost"
            )
            return
        }

        if (!configuration.streamFullyEnabled) {
            logger.warn(
                "StreamFull disabled by configuration, the event will be lost"
            )
            return
        }

        // The lock makes concurrent first sends build and attach only one user; the block itself
        // runs outside the lock.
        synchronized(this) {
            if (streamFullyClient.user == null) {
                configureUser(buildUser())
                logger.debug("SFAnalytics initialized")
            }
        }

        // Read again after the lock; a user that is still null means the event is dropped with a
        // warning.
        if (streamFullyClient.user != null) {
            streamFullyClient.block()
        } else {
            logger.warn(
                "it has not been possible to initialize StreamFully, the event will be lost"
            )
        }
    }

    private fun buildUser(): User {
        val clientUserId = userStore.clientId
        // Falls back to a user with only the client id when there is no installation or it has no
        // network id; otherwise the network id becomes the server user id.
        val installation = installationStore.getInstallation() ?: run {
            logger.warn("no installation to fetch, StreamFully user has only clientId")
            return User.Factory.buildWithOnlyClientUserId(clientUserId)
        }
        val serverUserId = installation.networkId ?: run {
            logger.warn("null network id, StreamFully user has only clientId")
            return User.Factory.buildWithOnlyClientUserId(clientUserId)
        }
        return User.Factory.build(serverUserId, clientUserId)
    }

    private fun configureUser(user: User) {
        logger.debug("configureSFAnalytics() called with: user = [$user]")
        streamFullyClient.profilingPermission = permissionProvider.getPermissions().profilingPermission
        streamFullyClient.user = user
    }

    /**
    * Compares the current user with the new one by server id and client id.
    * The session is kept when an id that was empty in the current user is set in the new one,
    * or when every non-empty id of the current user equals the one of the new user.
    * In any other case the session should be broken.
    *
    * @param user1 Current user.
    * @param user2 New user.
    * @return True if the opened session should be terminated; the decision is also logged.
    */
    private fun shouldBreakSession(user1: User, user2: User): Boolean {
        val user1ServerUserId = user1.serverUserId
        val user1ClientUserId = user1.clientUserId
        val user2ServerUserId = user2.serverUserId
        val user2ClientUserId = user2.clientUserId

        // Example: current server id empty and client id "c", new server id "s" and client id "c"
        // keeps the session because an empty id was filled. Current server "s" and client "c"
        // against new server "t" and client "c" breaks it because a non-empty server id changed.
        val shouldBreakPreviousSession = !((user1ServerUserId == "" && user2ServerUserId != "") ||
                (user1ClientUserId == "" && user2ClientUserId != "") ||
                !(
                        (user1ClientUserId != "" && user2ClientUserId != user1ClientUserId) ||
                                (user1ServerUserId != "" && user2ServerUserId != user1ServerUserId)
                        ))

        logger.debug("should break the current StreamFully session = [$shouldBreakPreviousSession]")
        return shouldBreakPreviousSession
    }

    override fun trackEvents(vararg events: AnalyticsEvent) {
        // Each event gets its own System.currentTimeMillis reading, so timestamps within one call
        // can differ.
        val eventList = ArrayList<TrackedAnalyticsEvent>(events.size)
        events.forEach { event ->
            val nowTimestampMs = System.currentTimeMillis()
            eventList.add(TrackedAnalyticsEvent(event, nowTimestampMs))
        }
        sendEvents(eventList)
    }

    override fun trackEventList(events: List<AnalyticsEvent>) {
        val eventList = ArrayList<TrackedAnalyticsEvent>(events.size)
        events.forEach { event ->
            val nowTimestampMs = System.currentTimeMillis()
            eventList.add(TrackedAnalyticsEvent(event, nowTimestampMs))
        }
        sendEvents(eventList)
    }

    companion object {

        /**
         * Builds a lambda with receiver without running it; runWithClient invokes it on the
         * client, and the debug log runs only after process returns.
         */
        private fun processEvents(
            events: List<TrackedAnalyticsEvent>,
            tracker: AnalyticsTracker
        ): StreamFullyClient.() -> Unit {
            return {
                process(events)
                tracker.logger.debug("send event to SFAnalytics: $events")
            }
        }

        private fun processEvent(
            event: StreamFullyEvent, tracker: AnalyticsTracker
        ): StreamFullyClient.() -> Unit {
            return {
                process(event)
                tracker.logger.debug("send event to SFAnalytics: $event")
            }
        }
    }
}
