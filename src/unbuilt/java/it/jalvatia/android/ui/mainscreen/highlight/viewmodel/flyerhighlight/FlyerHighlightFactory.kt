/*
 * Builds a HighlightProvider by first assembling one home repository from the given factories,
 * context, tracking origin and callbacks, then passing that same repository to both the highlight
 * view model and the highlight data source. Control runs top to bottom through two helper calls
 * and the factories' create methods. No state is kept between calls, so each invocation produces a
 * new repository and view model. The home repository is always created with PlaylistTracker.HOME
 * and the view model with SessionIdentifier, so callers cannot choose those values.
 */
package it.jalvatia.android.ui.mainscreen.highlight.viewmodel.flyerhighlight

import android.content.Context
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.dvc.playlist.PlaylistTracker
import com.melretec.sftracker.dvc.session.identifiers.SessionIdentifier
import it.jalvatia.android.ui.common.home.createHighlightViewModel
import it.jalvatia.android.ui.common.home.createHomeRepository
import it.jalvatia.android.ui.common.repositories.coroutines.HomeViewModelProvider
import it.jalvatia.android.ui.common.repositories.coroutines.OffersRepository
import it.jalvatia.android.ui.common.repositories.coroutines.RemoteRepository
import it.jalvatia.android.ui.common.repositories.coroutines.RepositoryFactory
import it.jalvatia.android.ui.common.repositories.coroutines.SyncRepository
import it.jalvatia.android.ui.flyergibs.coroutines.FlyerGibsRepository
import it.jalvatia.android.ui.mainscreen.highlight.data.DefaultHighlightRepository
import it.jalvatia.android.ui.mainscreen.data.HighlightDataSource
import it.jalvatia.android.ui.mainscreen.highlight.view.coroutines.HighlightProvider
import it.jalvatia.android.ui.mainscreen.highlight.view.coroutines.HighlightViewModel
import it.jalvatia.android.data.remote.coroutines.NativeAdRepository

/**
 * adEvent and source are passed unchanged to createHomeRepository, while context goes to both
 * helper calls.
 */
fun create(
        highlightProviderFactory: HighlightProvider.Factory,
        highlightViewModelFactory: HighlightViewModel.Factory,
        dataSourceFactory: HighlightDataSource.Factory,
        highlightRepositoryFactory: DefaultHighlightRepository.Factory,
        repositoryFactory: RepositoryFactory.Factory,
        nativeAdFactory: NativeAdRepository.Factory,
        homeViewModelProviderFactory: HomeViewModelProvider.Factory,
        syncRepositoryFactory: SyncRepository.Factory,
        flyerGibsRepositoryFactory: FlyerGibsRepository.Factory,
        offersRepositoryFactory: OffersRepository.Factory,
        remoteRepositoryFactory: RemoteRepository.Factory,
        context: Context,
        adEvent: () -> Unit,
        source: () -> Unit,
        trackingContext: TrackingOrigin
) : HighlightProvider {

    // Created once and reused below, so the view model and the data source work on the same
    // repository instance rather than on two separate ones.
    val homeRepository = createHomeRepository(
            context,
            remoteRepositoryFactory,
            trackingContext,
            offersRepositoryFactory,
            flyerGibsRepositoryFactory,
            syncRepositoryFactory,
            homeViewModelProviderFactory,
            PlaylistTracker.HOME,
            adEvent,
            source)

    // Kotlin evaluates arguments left to right, so the view model is built before the data source,
    // and both receive homeRepository.
    return highlightProviderFactory.create(
            createHighlightViewModel(
                    context,
                    highlightViewModelFactory,
                    highlightRepositoryFactory,
                    homeRepository,
                    nativeAdFactory,
                    repositoryFactory,
                    SessionIdentifier
            ),
            dataSourceFactory.create(homeRepository)
    )

}
