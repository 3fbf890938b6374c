/*
 * Builds the combined repository for the feed. It makes a native ad repository from the context
 * and the optional category, and a highlight repository from the tracking origin. It wraps the
 * highlight repository in a HighlightDataSource, passes both to the repository factory, and
 * returns the resulting CoroutineRepository.
 */
package it.jalvatia.android.ui.viewer.crossell

import android.content.Context
import com.melretec.core.sftracker.TrackingOrigin
import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.remote.coroutines.NativeAdRepository
import it.jalvatia.android.ui.common.repositories.HighlightDataSource
import it.jalvatia.android.ui.common.repositories.coroutines.CoroutineRepository
import it.jalvatia.android.ui.common.repositories.coroutines.RepositoryFactory
import it.jalvatia.android.ui.mainscreen.highlight.data.DefaultHighlightRepository

fun createRepository(
    nativeAdFactory: NativeAdRepository.Factory,
    highlightFactory: DefaultHighlightRepository.Factory,
    repositoryFactory: RepositoryFactory.Factory,
    origin: TrackingOrigin,
    context: Context,
    category: Category?
): CoroutineRepository {
    // A null category is passed to the ad factory as it is.
    val nativeAdRepository = nativeAdFactory.create(
        context = context, category = category
    )

    val highlightRepository = highlightFactory.create(
        origin = origin
    )
    return repositoryFactory.create(
        HighlightDataSource(highlightRepository), nativeAdRepository
    )
}
