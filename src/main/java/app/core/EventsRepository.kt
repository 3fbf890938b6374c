/*
 * Builds the batch header for a client's events from the current user, the client's settings on
 * the clock syncer and facts about the device. header() checks for a user first. It then zips six
 * asynchronous device lookups with that user into one Header2. The header is emitted once every
 * source has succeeded, and the Single fails if any of them fails.
 */
package app.core

import app.clock.DeviceInfo
import com.melmerio.streamfully.MissingUserException
import event.Header2
import io.reactivex.Single
import io.reactivex.functions.Function7
import sync.ClockSyncer
import timing.Command
import timing.Outcome
import timing.PackageInfoResult

/**
 * Builds the batch header of a client's events from its settings and the device facts.
 */
class EventsRepository(
    private val clockSyncer: ClockSyncer,
    private val deviceInfo: DeviceInfo,
) {

    /** Fails with [MissingUserException] while the client has no user. */
    fun header(): Single<Header2> {
        // The user is read once, before any lookup starts. Single.just below hands that same
        // snapshot to the combiner, even if clockSyncer.user changes while the lookups run.
        val user = clockSyncer.user ?: return Single.error(MissingUserException())
        return Single.zip(
            deviceInfo.getHelper(),
            deviceInfo.getAppInfo(),
            deviceInfo.getDensity(),
            deviceInfo.getCarrierName(),
            deviceInfo.getScreenHeight(),
            deviceInfo.getScreenWidth(),
            Single.just(user),
            Function7 { adId, appInfo, density, carrier, height, width, currentUser ->
                val app = appInfo as? PackageInfoResult.Available
                // Results that did not succeed fall back to nulls. An app info result other than
                // Available leaves bundle id, version and build number null, and a carrier result
                // other than Message2 leaves carrier null. A missing country becomes an empty
                // string.
                Header2(
                    appId = clockSyncer.tag,
                    serverUserId = currentUser.serverUserId,
                    clientUserId = currentUser.clientUserId,
                    country = clockSyncer.country.orEmpty(),
                    // The advertising id lookup hands the id over as its Failure message.
                    advertisingId = (adId as? Outcome.Failure)?.message,
                    installationSource = deviceInfo.getStoreName(),
                    deviceModel = deviceInfo.getModel(),
                    deviceManufacturer = deviceInfo.getManufacturer(),
                    systemName = deviceInfo.getOsName(),
                    systemVersion = deviceInfo.getOsVersion(),
                    type = deviceInfo.getPlatformId(),
                    deviceDensity = density,
                    deviceWidth = width,
                    deviceHeight = height,
                    bundleIdentifier = app?.packageName,
                    appVersion = app?.versionName,
                    buildNumber = app?.versionCode,
                    carrier = (carrier as? Command.Message2)?.text,
                )
            },
        )
    }
}
