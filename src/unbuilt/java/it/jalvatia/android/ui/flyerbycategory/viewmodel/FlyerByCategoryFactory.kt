/*
 * Builds the highlight view model for the flyer-by-category screen by wiring the injected
 * factories together. One home repository is assembled first from the remote, offers, flyer gibs,
 * sync and home provider factories, tagged with PlaylistTracker.CATEGORY and given the two
 * position-check callbacks. That repository is then handed to createHighlightViewModel along with
 * the highlight, native ad and repository factories, CategoryIdentifier and the optional category.
 */
package it.jalvatia.android.ui.flyerbycategory.viewmodel

import android.content.Context
import com.melretec.core.sftracker.TrackingOrigin
import com.melretec.sftracker.dvc.playlist.PlaylistTracker
import com.melretec.sftracker.dvc.session.identifiers.CategoryIdentifier
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.remote.coroutines.NativeAdRepository
import it.jalvatia.android.ui.common.home.createHighlightViewModel
import it.jalvatia.android.ui.common.home.createHomeRepository
import it.jalvatia.android.ui.common.repositories.coroutines.HomeViewModelProvider
import it.jalvatia.android.ui.common.repositories.coroutines.OffersRepository
import it.jalvatia.android.ui.common.repositories.coroutines.RemoteRepository
import it.jalvatia.android.ui.common.repositories.coroutines.RepositoryFactory
import it.jalvatia.android.ui.common.repositories.coroutines.SyncRepository
import it.jalvatia.android.ui.flyergibs.coroutines.FlyerGibsRepository
import it.jalvatia.android.ui.mainscreen.highlight.data.DefaultHighlightRepository
import it.jalvatia.android.ui.mainscreen.highlight.view.coroutines.HighlightViewModel

/**
 * Holds no state, so each createViewModel call builds a fresh home repository and view model from
 * its arguments.
 */
object FlyerByCategoryFactory {

    /**
     * Every argument is forwarded as received; a null category is passed on unchanged rather than
     * rejected here.
     */
    fun createViewModel(
        highlightViewModelFactory: HighlightViewModel.Factory,
        highlightRepositoryFactory: DefaultHighlightRepository.Factory,
        repositoryFactoryCreator: RepositoryFactory.Creator,
        nativeAdRepositoryFactory: NativeAdRepository.Factory,
        homeViewModelProviderFactory: HomeViewModelProvider.Factory,
        synchRepositoryFactory: SyncRepository.Factory,
        flyerGibsRepositoryFactory: FlyerGibsRepository.Factory,
        offersRepositoryFactory: OffersRepository.Factory,
        remoteRepositoryFactory: RemoteRepository.Factory,
        context: Context,
        startHomePositionCheck: () -> Unit,
        stopHomePositionCheck: () -> Unit,
        source: TrackingOrigin,
        category: Category?,
    ): HighlightViewModel {

        // The home repository is created inline as an argument, so a new one exists before the
        // view model and is never shared. Source and the start/stop callbacks reach only that
        // repository.
        return createHighlightViewModel(
            context,
            highlightViewModelFactory,
            highlightRepositoryFactory,
            createHomeRepository(
                context,
                remoteRepositoryFactory,
                source,
                offersRepositoryFactory,
                flyerGibsRepositoryFactory,
                synchRepositoryFactory,
                homeViewModelProviderFactory,
                PlaylistTracker.CATEGORY,
                startHomePositionCheck,
                stopHomePositionCheck
            ),
            nativeAdRepositoryFactory,
            repositoryFactoryCreator,
            CategoryIdentifier,
            category
        )
    }
}
