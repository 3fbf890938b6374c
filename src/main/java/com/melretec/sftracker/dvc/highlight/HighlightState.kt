/*
 * Defines the mutable highlight payload, a categories count and a location bar flag, with Impl as
 * the plain in-memory holder.
 */
package com.melretec.sftracker.dvc.highlight

import com.melretec.sftracker.base.session.payload.Payload

interface HighlightState: Payload {

    fun setCategoriesShown(categoriesShown: Int)

    fun isLocationBarShown(): Boolean

    fun setLocationBarShown(locationBarShown: Boolean)

    fun getCategoriesShown(): Int

    /**
     * Impl starts with zero categories and the bar hidden when no arguments are given; its setters
     * overwrite values without checks, so a negative count is kept as passed.
     */
    class Impl(
            private var categoriesShown: Int = 0,
            private var locationBarShown: Boolean = false
    ) : HighlightState {

        override fun setCategoriesShown(categoriesShown: Int) {
            this.categoriesShown = categoriesShown
        }

        override fun isLocationBarShown(): Boolean {
            return locationBarShown
        }

        override fun setLocationBarShown(locationBarShown: Boolean) {
            this.locationBarShown = locationBarShown
        }

        override fun getCategoriesShown(): Int {
            return categoriesShown
        }
    }
}
