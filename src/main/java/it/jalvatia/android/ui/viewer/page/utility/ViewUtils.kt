/*
 * List helpers for views and enrichments that compare with equals: whether a view or a tag is
 * present, and removing every element found in another list while keeping order.
 */
package it.jalvatia.android.ui.viewer.page.utility

import android.view.View
import androidx.annotation.VisibleForTesting
import it.jalvatia.android.data.model.publication.Enrichment

@VisibleForTesting
fun List<View>.containsView(view: View): Boolean =
    any { it == view }

internal fun List<View>.hasViewWithTag(tag: String): Boolean =
    any { it.tag == tag }


@VisibleForTesting
fun List<Enrichment>.subtractEnrichments(other: List<Enrichment>) =
    filterNot { other.contains(it) }
