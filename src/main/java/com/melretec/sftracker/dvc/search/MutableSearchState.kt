/*
 * Defines the search fields a session collects and can change. The default implementation starts
 * with empty text, zero retailers, an empty city and clearRecent false.
 */
package com.melretec.sftracker.dvc.search

import com.melretec.sftracker.base.session.payload.Payload

interface MutableSearchState : Payload {
    var searchedText: String
    var numberRetailers: Int
    var city: String
    var clearRecent: Boolean

    class SearchStateImpl(
        override var searchedText: String = "",
        override var numberRetailers: Int = 0,
        override var city: String = "",
        override var clearRecent: Boolean = false
    ) : MutableSearchState
}
