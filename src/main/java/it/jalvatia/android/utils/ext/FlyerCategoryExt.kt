/*
 * List helpers for feed content. One stamps a shared position onto every Flyer in a mixed resource
 * list in place. The other turns categories into a slug-to-preference map.
 */
package it.jalvatia.android.utils.ext

import it.jalvatia.android.category.contract.model.Category
import it.jalvatia.android.data.model.interfaces.IGenericResource
import it.jalvatia.android.viewer.contract.model.flyer.Flyer

/**
 * Flyers extensions
 */
fun List<IGenericResource>.setPosition(position: Int): List<IGenericResource> {
    // Mutates the Flyer objects themselves and returns the same list, not a copy. Items that are
    // not Flyer are left untouched.
    forEach {
        if (it is Flyer) {
            it.position = position
        }
    }

    return this
}

/**
 * Categories extensions
 */
fun List<Category>.mapCategories(): Map<String, Boolean> =
    this.distinct()
        .filter { it.isPreferenceMobile }
        .associate { it.slug to it.isActivePreference }
