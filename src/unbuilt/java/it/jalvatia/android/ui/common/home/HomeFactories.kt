/*
 * Builds a HomeRepository and a HighlightViewModel from injected factories. createHomeRepository
 * creates the remote and offers repositories for the given tracking origin. It also creates a
 * flyer gibs repository, wraps it in a sync repository, and hands all of these, with two
 * callbacks, to the view model provider factory. createHighlightViewModel takes an existing
 * HomeRepository, so a home repository is normally built first.
 */
package it.jalvatia.android.ui.common.home

import android.content.Context
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.dvc.playlist.PlaylistTracker
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.remote.coroutines.NativeAdRepository
import it.jalvatia.android.ui.common.repositories.HighlightDataSource
import it.jalvatia.android.ui.common.repositories.coroutines.HomeRepository
import it.jalvatia.android.ui.common.repositories.coroutines.HomeViewModelProvider
import it.jalvatia.android.ui.common.repositories.coroutines.OffersRepository
import it.jalvatia.android.ui.common.repositories.coroutines.RemoteRepository
import it.jalvatia.android.ui.common.repositories.coroutines.RepositoryFactory
import it.jalvatia.android.ui.common.repositories.coroutines.SyncRepository
import it.jalvatia.android.ui.flyergibs.coroutines.FlyerGibsRepository
import it.jalvatia.android.ui.mainscreen.highlight.data.DefaultHighlightRepository
import it.jalvatia.android.ui.mainscreen.highlight.view.coroutines.HighlightViewModel

/**
 * Both callbacks default to no-ops and are passed straight to the provider factory. That factory's
 * result is returned as the HomeRepository.
 */
fun createHomeRepository(
    context: Context,
    remoteRepositoryFactory: RemoteRepository.Factory,
    trackingOrigin: TrackingOrigin,
    offersRepositoryFactory: OffersRepository.Factory,
    flyerGibsRepositoryFactory: FlyerGibsRepository.Factory,
    syncRepositoryFactory: SyncRepository.Factory,
    homeViewModelProviderFactory: HomeViewModelProvider.Factory,
    playlistTracker: PlaylistTracker,
    onFirst: () -> Unit = {},
    onSecond: () -> Unit = {}
): HomeRepository {
    // Both repositories share the same tracking origin.
    val remoteRepository = remoteRepositoryFactory.create(trackingOrigin)
    val offersRepository = offersRepositoryFactory.create(trackingOrigin)
    return homeViewModelProviderFactory.create(
        onFirst,
        onSecond,
        syncRepositoryFactory.create(
            flyerGibsRepositoryFactory.create(context, playlistTracker)
        ),
        offersRepository,
        remoteRepository
    )
}

/**
 * A single highlight repository instance is both passed directly and wrapped in a
 * HighlightDataSource. The view model and the combined repository therefore read from the same
 * object.
 */
fun createHighlightViewModel(
    context: Context,
    highlightViewModelFactory: HighlightViewModel.Factory,
    defaultHighlightRepositoryFactory: DefaultHighlightRepository.Factory,
    homeRepository: HomeRepository,
    nativeAdRepositoryFactory: NativeAdRepository.Factory,
    repositoryFactory: RepositoryFactory.Factory,
    trackingOrigin: TrackingOrigin,
    category: Category? = null
): HighlightViewModel {
    // A null category is passed through unchanged to the native ad factory.
    val nativeAdRepository = nativeAdRepositoryFactory.create(context, category)
    val highlightRepository = defaultHighlightRepositoryFactory.create(trackingOrigin)
    return highlightViewModelFactory.create(
        highlightRepository,
        repositoryFactory.create(
            HighlightDataSource(highlightRepository),
            nativeAdRepository
        ),
        homeRepository
    )
}
