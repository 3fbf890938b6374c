/*
 * Declares the single entry point that turns a clicked resource, with its impression source and
 * category id, into navigation.
 */
package it.jalvatia.android.router

import android.content.Context

import com.melretec.core.sftracker.ImpressionIdentifier

import it.jalvatia.android.data.model.interfaces.IGenericResource

interface RouterHandler {

    fun openRoute(
        context: Context,
        resource: IGenericResource,
        source: ImpressionIdentifier,
        categoryId: Int
    )
}
