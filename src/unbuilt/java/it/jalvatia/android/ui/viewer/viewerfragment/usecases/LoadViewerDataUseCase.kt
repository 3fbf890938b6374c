/*
 * Turns connectivity changes into a stream of viewer screen states. Each connectivity value
 * restarts the inner flow: offline gives NoConnection, while online reads the viewer data, rejects
 * expired, inactive or page-less flyers, and otherwise attaches flyer inserts fetched for the
 * current location. Cached data, inserts and the loaded flag live in the instance and persist
 * across collections.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.usecases

import com.melretec.location.position.PositionCore
import com.melretec.location.position.behaviors.IDCLocation
import com.melretec.networking.coroutines.service.flyerinsert.FlyerInsertServiceDao
import com.melretec.sftracker.dvc.session.identifiers.PushIdf
import it.jalvatia.android.data.mapper.toFlyerInsertList
import it.jalvatia.android.data.model.flyerinsert.FlyerInsert
import it.jalvatia.android.data.remote.ApiOrchestratorProvider
import it.jalvatia.android.ui.viewer.shared.viewmodel.ViewerFullData
import it.jalvatia.android.ui.viewer.viewerfragment.event.ViewerEventHandler
import it.jalvatia.android.utils.bus.coroutines.NetworkConnectionCoroutinesEventBus
import it.jalvatia.android.viewer.contract.model.flyer.Flyer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class LoadViewerDataUseCase(
    private val observeViewerFullData: Flow<Result<ViewerFullData>>,
    private val hasConnection: () -> Boolean,
    private val viewerEventHandler: ViewerEventHandler,
    private val observeNetworkConnection: Flow<Boolean> = NetworkConnectionCoroutinesEventBus.observeNetworkConnectionBus,
    private val getCurrentLocation: () -> IDCLocation = PositionCoreLocationProvider(PositionCore),
    private val flyerInsertServiceDao: FlyerInsertServiceDao = ApiOrchestratorProvider.apiOrchestration
        .flyerInsertServiceDaoCoroutines
) {

    private var cachedViewerData: ViewerFullData? = null
    private var flyerInserts: List<FlyerInsert> = emptyList()
    private var contentLoaded: Boolean = false

    operator fun invoke(): Flow<ViewerContent> {
        // flatMapLatest cancels the running content flow on each connectivity change, so going
        // offline replaces content with NoConnection.
        return connectionFlow().flatMapLatest {
            viewerContentFlow(it)
        }
    }

    private fun connectionFlow(): Flow<Boolean> {
        // Emitting the current state first means collectors get a value without waiting for the
        // first bus event.
        return observeNetworkConnection.onStart {
            emit(hasConnection())
        }
    }

    internal fun viewerContentFlow(hasConnection: Boolean): Flow<ViewerContent> {
        if (!hasConnection) return flowOf(ViewerContent.NoConnection)

        // A failed Result throws here and terminates the whole flow.
        return viewerDataFlow().flatMapMerge { result ->
            flowOf(buildContent(result.getOrThrow()))
        }.onEach { content ->
            if (content is ViewerContent.Content) {
                // The flag is set after the element is built, so the first Content carries false
                // and later ones carry true until reset.
                contentLoaded = true
            }
        }
    }

    private fun viewerDataFlow(): Flow<Result<ViewerFullData>> {
        // The local copy allows a smart cast of the mutable property.
        val cachedViewerData = cachedViewerData
        if (cachedViewerData != null) {
            return flowOf(Result.success(cachedViewerData))
        }

        return observeViewerFullData
            .onEach { result ->
                val data = result.getOrNull()
                if (data != null) {
                    // Once cached, later reconnections use the cached data and skip
                    // observeViewerFullData and onCreateViewer.
                    this.cachedViewerData = data
                    viewerEventHandler.onCreateViewer(data)
                }
            }
    }

    private suspend fun buildContent(data: ViewerFullData): ViewerContent {
        // Staleness is checked before emptiness, so an expired flyer with no pages reports
        // expired, not Error.
        if (isFlyerStale(data.flyer)) {
            return expiredContent(data)
        }
        if (data.publication.isEmpty()) {
            return ViewerContent.Error
        }

        val inserts = loadFlyerInserts(data.flyer.id, data.publication.size)
        return ViewerContent.Content(data, inserts, contentLoaded)
    }

    private suspend fun loadFlyerInserts(flyerId: Int, publicationSize: Int): List<FlyerInsert> {
        // An empty list means not loaded, so a failed or empty fetch is retried on the next build.
        if (flyerInserts.isNotEmpty()) return flyerInserts

        // A null position is sent as latitude and longitude 0.0.
        val latLng = getCurrentLocation().latLng
        flyerInserts = flyerInsertServiceDao
            .getFlyerInsertsForFlyerId(
                flyerId,
                latLng?.latitude ?: 0.0,
                latLng?.longitude ?: 0.0
            )
            .map { it.toFlyerInsertList(publicationSize) }
            .getOrNull()
            ?: emptyList()
        return flyerInserts
    }

    private fun expiredContent(data: ViewerFullData): ViewerContent =
        if (data.source is PushIdf) {
            ViewerContent.ExpiredFlyerFromPush(data.category)
        } else {
            ViewerContent.ExpiredFlyer(data.category)
        }

    /**
     * Any isActive value other than 1, such as 0 or 2, counts as stale.
     */
    private fun isFlyerStale(flyer: Flyer): Boolean =
        flyer.isExpired || flyer.isActive != 1

    /**
     * Cached data and inserts are kept.
     */
    fun reset() {
        contentLoaded = false
    }
}
