/*
 * Sealed set of item kinds the viewer can place: three fixed kinds with fixed toString text.
 */
package it.jalvatia.android.ui.viewer.viewerfragment.viewmodel

sealed interface InsertionType {
    data object FlyerInsert : InsertionType {
        override fun toString(): String {
            return "FlyerInsert"
        }
    }

    data object FlyerAdv : InsertionType {
        override fun toString(): String {
            return "FlyerAdv"
        }
    }

    data object CrossSell : InsertionType {
        override fun toString(): String {
            return "CrossSell"
        }
    }

    /**
     * The one kind with data: a flyer page carrying its realPage number.
     */
    data class FlyerPage(
        val realPage: Int
    ) : InsertionType
}
